/*
 * Extension getters that fetch the preference screen's views by R.id on each read, with `!!`
 * turning a missing view into NullPointerException. The age, sex, verification and location
 * entries are TextViews. The location row and the button are typed only as View.
 */
package kotlinx.android.synthetic.main.activity_fate_preference

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.appyvet.materialrangebar.RangeBar
import com.obvovik.lanling.R

/**
 * Returns the library RangeBar type rather than View, so callers reach its API without casting.
 */
val Activity.age_range_bar: RangeBar get() = findViewById<RangeBar>(R.id.age_range_bar)!!
val Activity.sex_man_text: TextView get() = findViewById<TextView>(R.id.sex_man_text)!!
val Activity.sex_woman_text: TextView get() = findViewById<TextView>(R.id.sex_woman_text)!!
val Activity.verify_all_text: TextView get() = findViewById<TextView>(R.id.verify_all_text)!!
val Activity.verify_verified_text: TextView get() = findViewById<TextView>(R.id.verify_verified_text)!!
val Activity.location_layout: View get() = findViewById<View>(R.id.location_layout)!!
val Activity.location_province_text: TextView get() = findViewById<TextView>(R.id.location_province_text)!!
val Activity.location_city_text: TextView get() = findViewById<TextView>(R.id.location_city_text)!!
val Activity.age_text: TextView get() = findViewById<TextView>(R.id.age_text)!!
val Activity.button: View get() = findViewById<View>(R.id.button)!!
