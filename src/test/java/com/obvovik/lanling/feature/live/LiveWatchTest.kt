package com.obvovik.lanling.feature.live

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.font.ApiUrls
import com.netease.lava.nertc.sdk.NERtcEx
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.live.activity.LiveRoomAudienceActivity
import com.obvovik.lanling.feature.live.fragment.InviteBlindDateDialog
import com.obvovik.lanling.feature.live.fragment.LiveRoomNewRedPacketDialogFragment
import com.obvovik.lanling.feature.live.fragment.LiveRoomNewRedPacketOpenDialogFragment
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import app.family.item.FamilyItem
import com.obvovik.lanling.feature.family.FamilyTest
import com.obvovik.lanling.feature.family.activity.FamilyProfileActivity
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import java.net.HttpURLConnection
import java.net.URL

/**
 * L3 from the app's start: a viewer opens the family of an anchor who is live from the mine tab's
 * family hall, taps her live room among the family's member rooms, watches it and applies for the
 * mic, or accepts the anchor's invitation. The anchor is a second account, which one process can't
 * run beside the viewer: its room is opened in the server's store (as LIVE_OPEN does), its phone's
 * push task is put into the RTC stand-in (as LiveRoomViewModel's push does), and its invitation is
 * its phone's request to the server.
 */
class LiveWatchTest : FamilyTest() {

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private class Watching(val anchor: String, val viewer: String, val liveId: Int, val page: LiveRoomPlayerFragment)

    /**
     * The anchor's blind-date room is live; the viewer, a member of her family, opens the family's
     * page from the hall's week board, taps the room among its member rooms and watches it (ended:
     * the anchor closes it as the viewer's room opens).
     */
    private fun watch(anchorName: String, title: String, viewerName: String, ended: Boolean = false): Watching {
        val anchor = server.store.addUser(anchorName, "WOMAN", 22).uid
        val family = server.family.create(anchor, anchorName + "之家")
        val liveId = server.live.open(anchor, title, "ROOM_TYPE_ATTACH").getInt("liveId")
        NERtcEx.getInstance().liveTasks["live-$liveId"] = NERtcLiveStreamTaskInfo().apply { taskId = "live-$liveId" }
        val viewer = server.store.addUser(viewerName, "MAN", 25).uid
        family.members[viewer] = "member"
        val hall = openHallAsUser(viewer)
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val week = hallList(hall, 2)
        week.scrollToPosition((week.adapter as e1.a.a.k.d.a_2<*>).list.indexOfFirst { (it as FamilyItem).family.id == family.id })
        idleUntil { (0 until week.childCount).any { week.getChildAt(it).findViewById<TextView>(R.id.family_name)!!.text.toString() == family.name } }
        tap((0 until week.childCount).map { week.getChildAt(it) }.first { it.findViewById<TextView>(R.id.family_name)!!.text.toString() == family.name })
        val profile = follow(hall, FamilyProfileActivity::class.java)
        val rooms = profile.findViewById<RecyclerView>(R.id.family_profile_voice_room_recycler)!!
        idleUntil { views(rooms).any { it is TextView && it.text.toString() == title } }
        var card: View = views(rooms).first { it is TextView && it.text.toString() == title }
        while (card.parent !is RecyclerView) card = card.parent as View
        tap(card)
        idleUntil { shadowOf(profile).peekNextStartedActivity() != null }
        if (ended) server.live.close(anchor, liveId)
        val room = follow(profile, LiveRoomAudienceActivity::class.java)
        idleUntil { room.supportFragmentManager.fragments.any { it is LiveRoomPlayerFragment } }
        val page = room.supportFragmentManager.fragments.filterIsInstance<LiveRoomPlayerFragment>().single()
        if (!ended) idleUntil { page.viewBinding.layoutApply.visibility == View.VISIBLE }
        return Watching(anchor, viewer, liveId, page)
    }

    @Test
    fun aViewerWatchesAFamilyMembersLiveRoomAndAppliesForTheMic() {
        val w = watch("小兰", "小兰的相亲房", "小明")
        // the page plays the anchor's stream and names the room's anchor; the viewer is in its audience
        idleUntil { w.page.viewModel.livePlayer?.playing == true && w.page.viewBinding.layoutLoading.visibility == View.GONE }
        assertTrue(server.live.audience[w.liveId]!!.contains(w.viewer))
        idleUntil { views(w.page.viewBinding.liveTop).any { it is TextView && it.text.toString() == "小兰" } }
        // the viewer follows the anchor from the top bar
        tap(views(w.page.viewBinding.liveTop).first { it is TextView && it.text.toString() == "关注" })
        idleUntil { server.store.follows(w.viewer, w.anchor) }
        idleUntil { views(w.page.viewBinding.liveTop).any { it is TextView && it.text.toString() == "已关注" } }

        // the viewer applies for the mic: the room's queue holds them and the page says so
        tap(w.page.viewBinding.layoutApply)
        idleUntil { server.liveMic.queues[w.liveId]?.contains(w.viewer) == true }
        idleUntil { w.page.viewBinding.tvApplyStatus.text.toString() == "已申请" }
        assertEquals(View.VISIBLE, w.page.viewBinding.layoutApplyList.visibility)
        // the room's chat room tells its members how many wait (the server's liveRoomQueue message)
        idleUntil { w.page.viewBinding.tvApplyList.text.toString() == "1人申请" }
    }

    /** The fate tab marks an anchor who is live (直播中); the room status his avatar asks gives his live room, which the viewer watches. */
    @Test
    fun aViewerTapsALiveAnchorsAvatarInTheFateTabAndWatchesTheRoom() {
        val anchor = server.store.addUser("阿杰", "MAN", 26).uid
        val liveId = server.live.open(anchor, "阿杰的直播间", "public").getInt("liveId")
        NERtcEx.getInstance().liveTasks["live-$liveId"] = NERtcLiveStreamTaskInfo().apply { taskId = "live-$liveId" }
        val viewer = server.store.addUser("小雪", "WOMAN", 22).uid
        val main = startAs(viewer)
        // the fate tab's page of the users by the viewer's preference (缘分), laid out as a phone lays it out
        idleUntil { main.findViewById<View>(R.id.main_tab_fate_view_pager) != null }
        val pager = main.findViewById<ViewPager>(R.id.main_tab_fate_view_pager)!!
        pager.currentItem = 1
        val fate = (pager.adapter as app.base.GiftPagerAdapter).getItem(1)
        idleUntil { fate.view != null }
        val list = fate.requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
        val row = { list.measure(0, 0); list.layout(0, 0, 1080, 20000)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.name)!!.text.toString() == "阿杰" } }
        idleUntil { row() != null }
        val anchorRow = row()!!
        assertEquals("直播中", anchorRow.findViewById<TextView>(R.id.voice_room_text)!!.text.toString())
        tap(anchorRow.findViewById(R.id.avatar)!!)
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val room = follow(main, LiveRoomAudienceActivity::class.java)
        idleUntil { server.live.audience[liveId]?.contains(viewer) == true }
        assertEquals(liveId, room.supportFragmentManager.fragments.filterIsInstance<LiveRoomPlayerFragment>().single().liveId)
    }

    @Test
    fun aViewerGivesTheAnchorAGiftFromTheRoomsBar() {
        val w = watch("小梅", "小梅的相亲房", "小强")
        server.store.coins[w.viewer] = 5000L
        val room = w.page.requireActivity() as LiveRoomAudienceActivity
        idleUntil { room.findViewById<View>(R.id.btn_gift) != null }
        val panel = { w.page.childFragmentManager.findFragmentByTag(ChatroomGiftBottomSheetDialog.TAG) as ChatroomGiftBottomSheetDialog? }
        pickFirstGift({ tap(room.findViewById(R.id.btn_gift)!!) }, panel)
        tap(panel()!!.requireView().findViewById(R.id.send_button)!!)
        // the anchor gets it, paid from the viewer's coins
        idleUntil { panel() == null }
        assertEquals(w.anchor, server.store.giftsGiven.last().to)
        assertEquals(5000L - server.store.giftsGiven.last().coins, server.store.coins[w.viewer])
    }

    @Test
    fun aViewerEntersARoomThatEndsAsItOpensAndLeavesFromItsNotice() {
        val w = watch("小丽", "小丽的相亲房", "小军", ended = true)
        val room = w.page.requireActivity() as LiveRoomAudienceActivity
        idleUntil { w.page.viewBinding.liveError.tvExclusiveTip.text.toString() == "·本次相亲结束·" }
        // the room's bottom bar goes with it
        idleUntil { room.viewBinding.liveBottom.visibility == View.GONE }
        tap(w.page.viewBinding.liveError.back)
        idleUntil { room.isFinishing }
    }

    @Test
    fun aViewerInvitedByTheAnchorAcceptsAndTakesASeat() {
        val w = watch("小芳", "小芳的相亲房", "小刚")
        val invite = URL("${server.url()}${ApiUrls.LIVE_INVITE_USER_ATTACH}?liveId=${w.liveId}&userId=${w.viewer}")
            .openConnection() as HttpURLConnection
        invite.setRequestProperty("Access-Token", server.store.login(w.anchor))
        invite.inputStream.readBytes()

        idleUntil { w.page.parentFragmentManager.fragments.any { it is InviteBlindDateDialog } }
        val dialog = w.page.parentFragmentManager.fragments.filterIsInstance<InviteBlindDateDialog>().single()
        tap(dialog.requireView().findViewById<View>(R.id.agree_button)!!)
        idleUntil { server.liveMic.seats[w.liveId]?.contains(w.viewer) == true }
        idleUntil { w.page.viewBinding.tvApplyStatus.text.toString() == "已上麦" }
        // seated (the room's seatStatus), the page joins the room's RTC channel and the pager holds still;
        // the top bar's close then leaves the room
        val room = w.page.requireActivity() as LiveRoomAudienceActivity
        idleUntil { NERtcEx.getInstance().channel == "live-${w.liveId}" }
        assertFalse(room.viewBinding.viewPager.isUserInputEnabled)
        tap(views(w.page.viewBinding.liveTop).last { it is ImageView })
        idleUntil { room.isFinishing }
    }

    @Test
    fun aViewerWatchesAMinuteAndOpensTheWatchMissionsRedPacket() {
        val w = watch("小红", "小红的直播间", "小亮")
        val room = w.page.requireActivity() as LiveRoomAudienceActivity
        idleUntil { room.mission != null && room.viewBinding.groupRedPackage.visibility == View.VISIBLE }
        val coins = server.store.coins[w.viewer] ?: 0L
        // a minute watched (the first mission's time): the room counts its seconds down to 0
        server.liveMission.joins["${w.liveId}/${w.viewer}"] = System.currentTimeMillis() - 60_000
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        tap(room.viewBinding.groupRedPackage)
        idleUntil { room.supportFragmentManager.fragments.any { it is LiveRoomNewRedPacketDialogFragment } }
        val packet = room.supportFragmentManager.fragments.filterIsInstance<LiveRoomNewRedPacketDialogFragment>().single()
        idleUntil { packet.viewBinding.tvTorviLinTimer.visibility == View.INVISIBLE }
        tap(packet.viewBinding.lottieView)
        idleUntil { server.store.coins[w.viewer] == coins + 10 }
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idleUntil { room.supportFragmentManager.fragments.any { it is LiveRoomNewRedPacketOpenDialogFragment } }
        val open = room.supportFragmentManager.fragments.filterIsInstance<LiveRoomNewRedPacketOpenDialogFragment>().single()
        assertEquals("获得 10 金币", open.requireView().findViewById<TextView>(R.id.tv_coins)!!.text.toString())
    }
}
