/*
 * Pages the likes of one moment from MOMENT_LIKE_LIST through MomentDetailListData, one
 * LikeItemData per entry.
 */
package com.obvovik.lanling.feature.moment.data.detail

import app.font.ApiUrls
import app.moment.detail.model.LikeItemData
import com.obvovik.base.event.BaseEvent

/** The users who liked a moment (feedId). */
class LikeDetailListData(feedId: String) : MomentDetailListData<LikeDetailListData.LoadedEvent>(
    feedId, ApiUrls.MOMENT_LIKE_LIST, LikeDetailListData.LoadedEvent::class.java,
    { LikeDetailListData.LoadedEvent(it) }, { LikeItemData(it) }
) {

    // Posted after each page or failure; a class separate from the comment list's keeps the two
    // lists' subscribers apart.
    class LoadedEvent(requestTag: Any) : BaseEvent(requestTag)
}
