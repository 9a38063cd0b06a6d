package app.activity.banner

/**
 * The activity banner under the name the family hall uses: BannerController, built from the same
 * arguments (context, root view, items, page, click type), with BannerPageConsumer turning its pages.
 */
typealias ActivityBanner = BannerController
