/*
 * Runs FatePreferenceActivity on its own under Robolectric. It picks a sex, a verification choice
 * and an age range through the activity's views, then checks that the save button writes all four
 * into UserExtra's preference and finishes the activity.
 */
package com.obvovik.lanling.feature.fate.activity

import android.view.View
import com.appyvet.materialrangebar.RangeBar
import com.obvovik.base.app.App
import com.tencent.mmkv.MMKV
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.user.model.UserExtra
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FatePreferenceActivityTest {

    @Test
    fun savingStoresTheChosenSexVerifyAndAgesAndCloses() {
        // App's application and MMKV are set up before the activity is built, so code reaching
        // either during setup or save finds them initialized.
        App.getInstance().application = RuntimeEnvironment.getApplication()
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FatePreferenceActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.sex_woman_text)!!.performClick()
        activity.findViewById<View>(R.id.verify_verified_text)!!.performClick()
        // The pins are set by value; the saved preference holds the ages as the strings "20" and
        // "30".
        activity.findViewById<RangeBar>(R.id.age_range_bar)!!.setRangePinsByValue(20f, 30f)
        activity.findViewById<View>(R.id.button)!!.performClick()

        val preference = UserExtra.getInstance().preference
        assertEquals(listOf("WOMAN", "verified", "20", "30"),
            listOf(preference.sex, preference.verify, preference.minAge, preference.maxAge))
        assertTrue(activity.isFinishing)
    }
}
