package app.client.core.feature.visitor.fragment

import app.font.ApiUrls
import app.footprint.view.FootprintViewHolder

/**
 * Whom I visited, latest first.
 */
class FootprintFragment : VisitorPageFragment(ApiUrls.FOOTPRINT_LIST, FootprintViewHolder::class.java)
