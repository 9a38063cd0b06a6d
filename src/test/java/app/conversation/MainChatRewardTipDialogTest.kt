/*
 * Checks that tapping MainChatRewardTipDialog's root view posts one JumpToConversationEvent on
 * AppEventBus and dismisses the dialog. Receiver counts the events it gets. It is registered for
 * the length of the test and unregistered in finally, so it does not outlive the test.
 */
package app.conversation

import androidx.fragment.app.FragmentActivity
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.conversation.JumpToConversationEvent
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainChatRewardTipDialogTest {

    class Receiver {
        var jumps = 0
        @Subscribe
        fun onEvent(event: JumpToConversationEvent) { jumps++ }
    }

    @Test
    fun aTapClosesTheTipAndLeadsToTheConversations() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val receiver = Receiver()
        AppEventBus.getInstance().register(receiver)
        try {
            MainChatRewardTipDialog().show(activity.supportFragmentManager, MainChatRewardTipDialog.TAG)
            ShadowLooper.idleMainLooper()
            val dialog = activity.supportFragmentManager.findFragmentByTag(MainChatRewardTipDialog.TAG) as MainChatRewardTipDialog
            // Showing the dialog on its own must post nothing.
            assertEquals(0, receiver.jumps)

            dialog.requireView().performClick()
            // Idling lets the dismissal finish, so the tag lookup afterwards finds nothing.
            ShadowLooper.idleMainLooper()

            assertEquals(1, receiver.jumps)
            assertNull(activity.supportFragmentManager.findFragmentByTag(MainChatRewardTipDialog.TAG))
        } finally {
            AppEventBus.getInstance().unregister(receiver)
        }
    }
}
