/*
 * Shows a picked location on the preference screen. Each change writes the province and city into
 * their text views, looking both views up again on every call. The district argument is not used.
 */
package app.fate.preference

import android.widget.TextView
import app.user.panel2.location.picker.LocationPicker
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.fate.activity.FatePreferenceActivity

class LocationTextListener(private val activity: FatePreferenceActivity) : LocationPicker.OnLocationChangedListener {
    override fun onLocationChanged(province: String?, city: String?, district: String?) {
        activity.findViewById<TextView>(R.id.location_province_text).text = province
        activity.findViewById<TextView>(R.id.location_city_text).text = city
    }
}
