/*
 * Forwards range bar changes to the preference screen, passing only the two label strings and
 * ignoring the numeric positions.
 */
package app.fate.preference

import com.appyvet.materialrangebar.RangeBar
import com.obvovik.lanling.feature.fate.activity.FatePreferenceActivity

class AgeRangeListener(private val activity: FatePreferenceActivity) : RangeBar.d_2 {
    override fun a(rangeSeekBar: RangeBar?, min: Int, max: Int, minValue: String, maxValue: String) {
        activity.setAgeText(minValue, maxValue)
    }
}
