package app.user.panel2.location.picker

import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.obvovik.lanling.R

/**
 * 地区选择：省、市两列滚轮，数据来自 R.array.location_picker_areas（每项"省|市,市"）。
 * Each column starts with the "不限" label, which the fate list sends as no filter. Every change
 * tells onLocationChangedListener the shown province and city; there is no district column.
 */
class LocationPicker(context: Context) : LinearLayout(context) {

    interface OnLocationChangedListener {
        fun onLocationChanged(province: String?, city: String?, district: String?)
    }

    var onLocationChangedListener: OnLocationChangedListener? = null

    private val unlimited = context.getString(R.string.fate_preference_location_unlimited)
    private val areas = context.resources.getStringArray(R.array.location_picker_areas).map { it.split("|") }
    private val provinces = arrayOf(unlimited) + areas.map { it[0] }
    private val provincePicker = NumberPicker(context)
    private val cityPicker = NumberPicker(context)
    private var cities = arrayOf(unlimited)

    init {
        orientation = HORIZONTAL
        provincePicker.displayedValues = provinces
        provincePicker.maxValue = provinces.size - 1
        provincePicker.setOnValueChangedListener { _, _, index -> showCities(index); notifyChanged() }
        cityPicker.setOnValueChangedListener { _, _, _ -> notifyChanged() }
        showCities(0)
        addView(provincePicker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(cityPicker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    private fun showCities(provinceIndex: Int) {
        val names = if (provinceIndex == 0) emptyList() else areas[provinceIndex - 1][1].split(",")
        cities = arrayOf(unlimited) + names
        // displayedValues must fit the range both before and after it changes
        cityPicker.displayedValues = null
        cityPicker.value = 0
        cityPicker.maxValue = cities.size - 1
        cityPicker.displayedValues = cities
    }

    private fun notifyChanged() {
        onLocationChangedListener?.onLocationChanged(provinces[provincePicker.value], cities[cityPicker.value], null)
    }
}
