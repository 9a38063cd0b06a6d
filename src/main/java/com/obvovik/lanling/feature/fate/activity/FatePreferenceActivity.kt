/*
 * Lets the user pick match preferences (sex, verification, age range, province and city) and saves
 * them to the shared UserExtra preference. onCreate builds the views, wires the listeners, and
 * then loads the stored preference into the widgets. The save button reads the current widget
 * values back, syncs UserExtra, posts MainFatePreferenceUpdateEvent and closes the screen.
 * sexPreference and verifyPreference are the only selection state kept outside the views; the two
 * select methods keep them in step with the highlighted text views.
 */
package com.obvovik.lanling.feature.fate.activity

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a
import com.obvovik.lanling.event.fate.MainFatePreferenceUpdateEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import app.common.main.ui.base.BaseActivity
import app.common.base.view.picker.area.PickerAreaBottomSheetDialog
import app.fate.preference.AgeRangeListener
import app.fate.preference.IgnoredRangeListener
import app.fate.preference.LocationTextListener
import kotlinx.android.synthetic.main.activity_fate_preference.*
import unnamed.FatePreferenceClickListener

/**
 * 缘分偏好设置（性别、认证、年龄、地区）
 */
class FatePreferenceActivity : BaseActivity() {

  companion object {
    /**
     * Static entry point that forwards to setVerifyPreference, which JVM callers see as
     * selectVerifyPreference.
     */
    @JvmStatic
    fun updateVerifyOf(activity: FatePreferenceActivity, verify: String) = activity.setVerifyPreference(verify)
  }

  lateinit var locationPickerDialog: PickerAreaBottomSheetDialog

  /**
   * Both lateinit values are first set from stored preferences at the end of onCreate, and reading
   * either one before that throws.
   */
  lateinit var sexPreference: String
  lateinit var verifyPreference: String

  override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
    super.onCreateSafelyAfterAppFinishInit(savedInstanceState)

    setLightStatusBar()
    setContentView(R.layout.activity_fate_preference)
    initToolbar()
    title = getString(R.string.fate_preference_title)

    // The 18 to 70 tick bounds are set before the end of onCreate restores the pins from stored
    // ages.
    age_range_bar.circleMinInterval = 1f
    age_range_bar.tickEnd = 70
    age_range_bar.tickStart = 18

    locationPickerDialog = PickerAreaBottomSheetDialog(this)

    a.a(sex_man_text) {
      setSexPreference("MAN")
    }

    a.a(sex_woman_text) {
      setSexPreference("WOMAN")
    }

    verify_all_text.setOnClickListener(FatePreferenceClickListener(0, this))
    verify_verified_text.setOnClickListener(FatePreferenceClickListener(1, this))

    age_range_bar.setOnRangeBarHandUpListener(IgnoredRangeListener)
    age_range_bar.setOnRangeBarChangeListener(AgeRangeListener(this))

    a.a(location_layout) {
      val picker = locationPickerDialog
      val dialog = picker.dialog
      // The bottom sheet is built on the first tap and reused afterwards; if context or
      // contentView is null, the tap shows nothing.
      if (dialog == null) {
        // 首次弹出时创建底部弹窗
        if (picker.context != null && picker.contentView != null) {
          picker.dialog = BottomSheetDialog(picker.context, 0)
          picker.dialog.setContentView(picker.contentView)
          picker.dialog.show()
        }
      } else {
        dialog.show()
      }
    }

    locationPickerDialog.locationListener = LocationTextListener(this)

    a.a(button) {
      // Ages and location are read from the widgets at tap time, not from fields.
      val minAge = age_range_bar.leftPinValue
      val maxAge = age_range_bar.rightPinValue
      val province = location_province_text.text.toString()
      val city = location_city_text.text.toString()

      val userExtra = UserExtra.getInstance()
      userExtra.preference.sex = sexPreference
      userExtra.preference.verify = verifyPreference
      userExtra.preference.minAge = minAge
      userExtra.preference.maxAge = maxAge
      userExtra.preference.province = province
      userExtra.preference.city = city
      // All six fields are assigned before the sync, and the update event is posted only after it.
      userExtra.syncUserExtra()

      MainFatePreferenceUpdateEvent().post()
      finish()
    }

    // Runs after every view and listener is set up, and it also fills both lateinit fields.
    UserExtra.getInstance().preference.let {
      setSexPreference(it.sex)
      setVerifyPreference(it.verify)
      setAgeText(minAge = it.minAge, maxAge = it.maxAge)
      age_range_bar.setRangePinsByValue(it.minAge.toFloat(), it.maxAge.toFloat())
      location_province_text.text = it.province
      location_city_text.text = it.city
    }
  }

  @JvmName("selectVerifyPreference") // the property's own setter takes setVerifyPreference
  fun setVerifyPreference(verify: String) {
    verifyPreference = verify
    // Any other string leaves both options unselected but is still stored and saved.
    verify_all_text.isSelected = verify == "all"
    verify_verified_text.isSelected = verify == "verified"
  }

  @JvmName("selectSexPreference") // the property's own setter takes setSexPreference
  fun setSexPreference(sex: String) {
    sexPreference = sex
    // For example, "WOMAN" selects only the woman option and deselects the man option.
    sex_man_text.isSelected = sex == "MAN"
    sex_woman_text.isSelected = sex == "WOMAN"
  }

  fun setAgeText(minAge: String, maxAge: String) {
    // Fills the description format with the two values, for example "18" and "70".
    age_text.text = getString(R.string.fate_preference_age_desc, minAge, maxAge)
  }
}
