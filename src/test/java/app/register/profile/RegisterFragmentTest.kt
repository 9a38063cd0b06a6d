package app.register.profile

import android.widget.Button
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.event.register.RegisterFirstNextButtonClickEvent
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegisterFragmentTest {
    private val sexes = ArrayList<String>()

    @Subscribe
    fun onEvent(event: RegisterFirstNextButtonClickEvent) {
        sexes.add(event.sex)
    }

    @Test
    fun nextGoesOnWithTheSexChosenAndNotBefore() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, RegisterFragment()).commitNow()
        AppEventBus.getInstance().register(this)
        val next = activity.findViewById<Button>(R.id.register_first_next)!!
        assertFalse(next.isEnabled)

        activity.findViewById<RadioButton>(R.id.sex_woman)!!.performClick()
        assertTrue(next.isEnabled)
        next.performClick()

        assertEquals(listOf("WOMAN"), sexes)
        AppEventBus.getInstance().unregister(this)
    }
}
