/*
 * Abstract BaseFragment subclass adding a mutable cachedId that stays null until set.
 */
package app.live.room.click

import app.base.BaseFragment

abstract class CachedViewFragment : BaseFragment() {
    var cachedId: Int? = null
}
