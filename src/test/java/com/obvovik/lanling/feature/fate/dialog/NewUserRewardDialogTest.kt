/*
 * Shows NewUserRewardDialog in a bare FragmentActivity against a local ApiServer. It checks that
 * claiming a finished task's reward marks the task received on the server and opens
 * ReceiveRewardDialog with that task's amount. setUp points the app's API host at the server
 * through default shared preferences and resets ApiEndpoints.currentUrl. tearDown stops the server
 * and clears the uid and token kept in UserData.MessageFilter, so each test must sign in on its
 * own.
 */
package com.obvovik.lanling.feature.fate.dialog

import android.os.Looper
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import app.base.user.UserData
import app.core.base.api.ApiEndpoints
import app.dialog.reward.ReceiveRewardDialog
import com.obvovik.lanling.event.user.NewUserRewardEvent
import `in`.srain.cube.request.JsonData
import lanling.server.ApiServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewUserRewardDialogTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        ApiEndpoints.currentUrl = ""
    }

    @After
    fun tearDown() {
        server.stop()
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }

    /**
     * Builds one task entry: taskName equals taskType, a fixed amount of "10金币", hadReceive false,
     * and hadFinish taken from the argument.
     */
    private fun task(type: String, finished: Boolean) = JSONObject().put("taskType", type).put("taskName", type)
        .put("amount", "10金币").put("hadFinish", finished).put("hadReceive", false).put("forwardUrl", "")

    @Test
    fun aFinishedTasksRewardIsClaimedFromTheServer() {
        val uid = server.store.addUser("小兰", "WOMAN", 20).uid
        UserData.MessageFilter.uid = uid
        UserData.MessageFilter.token = server.store.login(uid)
        // Only the first task is finished, so it is the only one whose reward can be claimed.
        val tasks = JSONArray().put(task("register", true)).put(task("verify", false)).put(task("reply", false))
        // The server keeps the same JSONArray instance, so the hadReceive flag it sets on a claim
        // can be read afterwards from tasks.
        server.main.newUserTasks[uid] = tasks
        // The dialog gets its task list the way the app's event carries it, parsed from the JSON
        // text of a taskList object.
        val entry = NewUserRewardEvent(Any(), JsonData.create(JSONObject().put("taskList", tasks).toString()))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = NewUserRewardDialog().apply { taskList = entry.taskList }
        dialog.show(activity.supportFragmentManager, "NewUserRewardDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val button = dialog.requireView().findViewById<android.widget.TextView>(com.obvovik.lanling.R.id.btnReceiveAward)!!
        // With a finished, unclaimed task in the list, the button offers to claim the reward.
        assertEquals("领取奖励", button.text.toString())

        button.performClick()
        // Up to 100 rounds of a 40 ms real sleep plus main-looper idling, about four seconds in
        // all. The sleep gives work on other threads time to finish, and the idling runs whatever
        // that work posts back to the main thread.
        for (i in 0 until 100) {
            if (activity.supportFragmentManager.findFragmentByTag("NewUserReceiveRewardDialog") != null) break
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(tasks.getJSONObject(0).getBoolean("hadReceive"))
        val reward = activity.supportFragmentManager.findFragmentByTag("NewUserReceiveRewardDialog") as ReceiveRewardDialog
        assertEquals("10金币", reward.receiverNewUserReward.amount)
    }
}
