package app.client.core.feature.visitor.fragment

import app.font.ApiUrls
import app.footprint.model.FootprintItemData
import app.footprint.view.VisitorHistoryViewHolder

/**
 * Who visited me, most visits first: the first three of the first page wear a rank badge.
 */
class VisitorListFragment : VisitorPageFragment(ApiUrls.VISITOR_LIST, VisitorHistoryViewHolder::class.java) {
    override fun onPage(items: List<FootprintItemData>, firstPage: Boolean) {
        if (firstPage) items.take(3).forEach { it.topRank = true }
    }
}
