package app.fate.preference

import com.appyvet.materialrangebar.RangeBar

/**
 * Holds no state, so one instance can serve every range bar that needs this listener.
 */
object IgnoredRangeListener : RangeBar.e {
    // Range changes are not handled here.
    override fun a(rangeBar: RangeBar?, leftIndex: Int, rightIndex: Int, leftValue: String?, rightValue: String?) {
    }
}
