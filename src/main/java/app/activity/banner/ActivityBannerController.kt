package app.activity.banner

import app.activity.model.CommonActivityItem

/**
 * The activity banner under the name its pager pieces and the chat screen use: BannerController
 * takes the same arguments (context, root view, items, page, click type, extra).
 */
typealias ActivityBannerController = BannerController

/** Shows the banner (again) from its visible items. */
fun BannerController.show() = setupBanner()

/** Takes a new list; its items pass the same show and sex filter as the first list's. */
fun BannerController.update(list: List<CommonActivityItem>) {
    visibleList = BannerController(context, rootView, list, clickType = clickType).visibleList
}

/** The chat room's name for [update]. */
fun BannerController.updateData(list: List<CommonActivityItem>) = update(list)
