package app.live.room.click

import app.common.ui.BaseFragment

/**
 * Base for fragments with a cachedId, which is null until assigned.
 */
abstract class CachedViewFragment : BaseFragment() {
    var cachedId: Int? = null
}
