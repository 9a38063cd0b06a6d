package com.obvovik.lanling.feature.gift

import android.os.Looper
import android.preference.PreferenceManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.user.UserData
import app.core.base.api.ApiEndpoints
import com.facebook.drawee.backends.pipeline.Fresco
import com.obvovik.base.model.User
import com.obvovik.lanling.R
import com.obvovik.lanling.event.gift.GiftNumSelectEvent
import `in`.srain.cube.request.JsonData
import lanling.server.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatGiftBottomSheetDialogTest {

    private lateinit var server: ApiServer
    private lateinit var uid: String
    private lateinit var toUid: String

    @Before
    fun setUp() {
        // As the app's start-up does (AppInitializer, not in the build yet).
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        server = ApiServer()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        ApiEndpoints.currentUrl = ""
        uid = server.store.addUser("小兰", "WOMAN", 20).uid
        toUid = server.store.addUser("小明", "MAN", 22).uid
        UserData.MessageFilter.uid = uid
        UserData.MessageFilter.token = server.store.login(uid)
        server.store.coins[uid] = 100L
    }

    @After
    fun tearDown() {
        server.stop()
        ApiEndpoints.currentUrl = ""
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }

    @Test
    fun theChosenGiftGoesOutInTheChosenCountFromTheBalance() {
        val dialog = showAndPickFirstGift()
        // The picker offers the fixed counts and starts at the largest; 10 is chosen.
        GiftNumSelectEvent(dialog.mChoiceGiftNumAdapter.dataList[1]).post()
        idle()
        assertEquals("10", dialog.requireView().findViewById<TextView>(R.id.tv_send_gift_num)!!.text.toString())

        dialog.requireView().findViewById<Button>(R.id.send_button)!!.performClick()
        waitUntil { !dialog.isAdded }

        assertFalse(dialog.isAdded)
        assertEquals(90L, server.store.coins[uid])
    }

    private fun showAndPickFirstGift(): ChatGiftBottomSheetDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val toUser = User.fromJson(JsonData.create("{\"id\":\"$toUid\"}"))
        ChatGiftBottomSheetDialog.show(activity.supportFragmentManager, toUser, "chat")
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(ChatGiftBottomSheetDialog.TAG) as ChatGiftBottomSheetDialog
        waitUntil { giftGrid(dialog)?.adapter?.itemCount ?: 0 > 0 }
        assertEquals("100", dialog.requireView().findViewById<TextView>(R.id.balance)!!.text.toString())
        val grid = giftGrid(dialog)!!
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1000)
        grid.getChildAt(0).findViewById<android.view.View>(R.id.gift_layout)!!.performClick()
        idle()
        return dialog
    }

    private fun giftGrid(dialog: ChatGiftBottomSheetDialog): RecyclerView? =
        dialog.requireView().findViewById<RecyclerView>(R.id.gift_recycler_view)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 250) {
            if (done()) break
            Thread.sleep(40)
            idle()
        }
        idle()
    }
}
