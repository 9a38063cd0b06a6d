/*
 * Opens VipMineNotVipActivity and checks that its button finishes the screen.
 */
package com.obvovik.lanling.feature.vip.activity

import android.widget.Button
import com.obvovik.lanling.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VipMineNotVipActivityTest {

    @Test
    fun theButtonClosesTheNotVipScreen() {
        val activity = Robolectric.buildActivity(VipMineNotVipActivity::class.java).setup().get()
        // Runs pending main-looper work so that any early finish would show before the first
        // assertion.
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)

        activity.findViewById<Button>(R.id.button)!!.performClick()

        assertTrue(activity.isFinishing)
    }
}
