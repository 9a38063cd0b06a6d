/*
 * Pages a moment's comments from MOMENT_COMMENT_LIST through MomentDetailListData, building each
 * entry as a CommentItemData.
 */
package com.obvovik.lanling.feature.moment.data.detail

import app.font.ApiUrls
import app.moment.detail.model.CommentItemData
import com.obvovik.base.event.BaseEvent

/** The comments on a moment, newest first (feedId). */
class CommentDetailListData(feedId: String) : MomentDetailListData<CommentDetailListData.LoadedEvent>(
    feedId, ApiUrls.MOMENT_COMMENT_LIST, CommentDetailListData.LoadedEvent::class.java,
    { CommentDetailListData.LoadedEvent(it) }, { CommentItemData(it) }
) {

    // Posted after each page or failure; its own class lets subscribers tell comment pages from
    // like pages.
    class LoadedEvent(requestTag: Any) : BaseEvent(requestTag)
}
