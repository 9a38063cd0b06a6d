package com.obvovik.lanling.feature.rallalia

import android.os.Looper
import android.view.View
import app.rallalia.ui.RallaLiaEvaluateDialogFragment
import app.data.user.UserInfoProvider
import app.font.ApiUrls
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.rallalia.activity.RallaLiaCallActivity
import com.obvovik.lanling.feature.rallalia.activity.RallaLiaWaitingActivity
import com.obvovik.lanling.feature.voicecall.PhoneCallTest
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.TimeUnit
import lanling.server.CallOutEndpoints
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The random video match (C9, C10, C11): the queue from the fate tab, and the match call with another account's phone. */
class VideoMatchTest : PhoneCallTest() {

    /** What the other user's app asks the server, as that user: the answer's data. */
    private fun ask(path: String): JSONObject {
        val connection = URL(server.url() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Access-Token", server.store.login(other))
        return JSONObject(connection.inputStream.use { String(it.readBytes()) }).getJSONObject("data")
    }

    /** The user taps the fate tab's video match entry: the waiting screen applies after a second. */
    private fun enterTheQueue(main: MainActivity): RallaLiaWaitingActivity {
        idleUntil { main.findViewById<View>(R.id.video_match_enter)?.visibility == View.VISIBLE }
        tap(main.findViewById(R.id.video_match_enter)!!)
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        return follow(main, RallaLiaWaitingActivity::class.java)
    }

    @Test
    fun aUserWaitingInTheQueueIsCalledByTheNextApplicantAndTheMatchCallAnswers() {
        val waiting = enterTheQueue(startAs(me))
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); server.coins.matchQueue.contains(me) }

        // the other user applies next: the server pairs them and the other's phone calls the waiting user
        val params = ask(ApiUrls.VIDEO_MATCH_APPLY_URL).getJSONObject("callParams")
        assertEquals(me, params.getString("fuid"))
        phone.rtc.joinChannel(null, params.getString("channelId"), null, 0)
        phone.send(me, JSONObject().put("action", "invite").put("channelId", params.getString("channelId"))
            .put("type", params.getString("type")).put("payload", ""))
        idleUntil { shadowOf(waiting).peekNextStartedActivity() != null }
        follow(waiting, RallaLiaCallActivity::class.java)
        idleUntil { phone.joined.isNotEmpty() }
        assertEquals("accept", phone.messages.first().getString("type"))
        assertTrue(server.coins.matchQueue.isEmpty())
    }

    /** The other user waits in the queue; the user (who has or has not matched before) enters it, is paired with them and calls; their phone answers. */
    private fun matchAsCaller(matchedBefore: Boolean): RallaLiaCallActivity {
        server.store.coins[me] = 1000L
        if (matchedBefore) server.fate.freeMatchUsed.add("$me@video") else server.fate.freeMatchUsed.remove("$me@video")
        assertTrue(ask(ApiUrls.VIDEO_MATCH_APPLY_URL).getJSONObject("callParams").length() == 0)
        val waiting = enterTheQueue(startAs(me, "\"sex\":\"MAN\","))
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); shadowOf(waiting).peekNextStartedActivity() != null }
        val call = follow(waiting, RallaLiaCallActivity::class.java)

        idleUntil { phone.messages.isNotEmpty() }
        val invite = phone.messages[0]
        assertEquals("rallaLia", invite.getString("type"))
        phone.send(me, JSONObject().put("action", "response").put("type", "accept"))
        phone.rtc.joinChannel(null, invite.getString("channelId"), null, 0)
        idleUntil { server.calls.current.containsKey(CallOutEndpoints.pair(me, other)) }
        return call
    }

    private fun peerHangsUp() {
        phone.send(me, JSONObject().put("action", "hangup"))
        phone.rtc.leaveChannel()
        idleUntil { server.calls.ended.any { it.type == "rallaLia" && it.caller == me } }
    }

    @Test
    fun theNextApplicantCallsTheWaitingUserAndHisFirstMatchIsFreeUntilThePeerHangsUp() {
        val call = matchAsCaller(false)
        assertEquals(1000L, server.store.coins[me])
        peerHangsUp()
        idleUntil { call.isFinishing }
    }

    @Test
    fun aManWhoTalkedTenSecondsRatesHisMatchOnceThePeerHangsUp() {
        val call = matchAsCaller(true)
        // a match after the first is charged
        assertEquals(900L, server.store.coins[me])
        // the partner's profile has come (the dialog rates the profile the app holds)
        idleUntil { UserInfoProvider.getInstance().getCachedUser(other) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        peerHangsUp()
        var rating: RallaLiaEvaluateDialogFragment? = null
        idleUntil {
            rating = call.supportFragmentManager.findFragmentByTag(RallaLiaEvaluateDialogFragment.TAG) as RallaLiaEvaluateDialogFragment?
            rating?.findViewById(R.id.like) != null
        }
        tap(rating!!.findViewById(R.id.like)!!)
        idleUntil { server.calls.matchEvaluations.isNotEmpty() }
        assertEquals(listOf(me, other, "good"), server.calls.matchEvaluations.single().toList())
    }
}
