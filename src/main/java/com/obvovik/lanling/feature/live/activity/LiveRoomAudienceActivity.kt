package com.obvovik.lanling.feature.live.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.live.room.ui.StickerPresets
import app.live.room.ui.listener.LiveAudienceEventHandler
import base.analytics.AnalyticsTracker
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.model.User
import com.obvovik.lanling.event.live.LiveItemInfo
import com.obvovik.lanling.event.live.MissionInfoEvent
import com.obvovik.lanling.event.live.RedPackageCountdownEvent
import com.obvovik.lanling.event.live.WatchLiveMission
import com.obvovik.lanling.feature.live.fragment.LiveBottomInputFragment
import com.obvovik.lanling.feature.live.fragment.LiveRoomNewRedPacketDialogFragment
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment
import com.uc.webview.export.internal.utility.a_2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.tangyu.yutian.databinding.ActivityLiveRoomBinding
import `in`.srain.cube.request.JsonData
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * The viewer's live room: a vertical pager of the rooms the join gave ("key_payload", a list of
 * LiveItemInfo; "index" the one tapped), each page a LiveRoomPlayerFragment playing its room; the
 * room's bottom input comes once its chat room is joined.
 */
class LiveRoomAudienceActivity : BaseActivity() {
    val requestOwner = Any()
    val viewBinding by lazy { ActivityLiveRoomBinding.inflate(layoutInflater) }
    /** Where the join began (live_list, system_push, outerInviteAttach, ...). */
    val from: String by lazy { intent.getStringExtra("from") ?: "" }
    @Suppress("UNCHECKED_CAST")
    val items: List<LiveItemInfo> by lazy { intent.getSerializableExtra("key_payload") as? ArrayList<LiveItemInfo> ?: arrayListOf() }
    val liveItemInfo: LiveItemInfo? get() = items.getOrNull(currentIndex())
    var allChannelMessageShowing = false
    var inSeat = false
    internal var bottomInputFragment: LiveBottomInputFragment? = null
    /** The page shown now (ViewPager2's adapter tags each page "f" and its position). */
    val playerFragment: Fragment? get() = supportFragmentManager.findFragmentByTag("f${currentIndex()}")

    /** The viewer's watch mission in this room (its red packet), and the countdown of its seconds left. */
    var mission: WatchLiveMission? = null
        private set
    private var countdown: Disposable? = null

    fun currentIndex() = viewBinding.viewPager.currentItem

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.groupSeat.visibility = View.GONE
        viewBinding.liveTopView.visibility = View.GONE
        val pager = viewBinding.viewPager
        pager.visibility = View.VISIBLE
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = items.size

            override fun createFragment(position: Int) = LiveRoomPlayerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("key_payload", items[position])
                    putInt("index", position)
                    putString("from", this@LiveRoomAudienceActivity.from)
                }
            }
        }
        pager.setCurrentItem(intent.getIntExtra("index", 0), false)
        viewBinding.liveBottom.bringToFront()
        a_2.a(viewBinding.groupRedPackage) {
            // the room's state shows the packet before its mission has come: nothing to open yet
            val mission = mission ?: return@a
            val dialog = LiveRoomNewRedPacketDialogFragment()
            dialog.arguments = Bundle().apply { putSerializable("payload", mission) }
            dialog.show(supportFragmentManager, LiveRoomNewRedPacketDialogFragment.TAG)
        }
        AppEventBus.bindContainerAndHandler(this, LiveAudienceEventHandler(this))
    }

    /** The luck-you dialog opened from a link of the room: where from, for the statistics. */
    fun setThankSource(from: String?) {
        AnalyticsTracker.getInstance().sink?.logEvent("fukubukuro_enter", Bundle().apply { putString("from", from) })
        AnalyticsTracker.getInstance().flush()
    }

    /** The viewer's own seat picture masked (a tiger sticker, as the anchor's room picks it) or not. */
    fun applyMaskState(masked: Boolean?, male: Boolean?) {
        viewBinding.faceUnityView.a(if (masked != true) StickerPresets.noneSticker
            else if (male == true) StickerPresets.tigerBaiSticker else StickerPresets.tigerHuangSticker)
    }

    private fun askMission(liveId: Int) {
        val request = JsonEventRequest(requestOwner, MissionInfoEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.LIVE_MISSION_INFO)
        request.requestData.addQueryData("liveId", "$liveId")
        request.enqueue()
    }

    /** Shows the mission's red packet (none: hides it) and counts its seconds down to 0, each second told to its dialog. */
    fun setMission(mission: WatchLiveMission?) {
        this.mission = mission
        viewBinding.groupRedPackage.visibility = if (mission == null) View.GONE else View.VISIBLE
        countdown?.dispose()
        if (mission == null || mission.leftCountdownSeconds <= 0) return
        countdown = Observable.interval(1, TimeUnit.SECONDS).take(mission.leftCountdownSeconds.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { AppEventBus.getInstance().post(RedPackageCountdownEvent(--mission.leftCountdownSeconds)) }
    }

    override fun onDestroy() {
        countdown?.dispose()
        super.onDestroy()
    }

    /** The room's bottom input (chat, gifts, mic) for chat room chatId of room item. */
    internal fun loadBottomInput(chatId: String, item: LiveItemInfo) {
        bottomInputFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        val anchor = User.fromJson(JsonData.create(JSONObject().put("id", item.uid).put("name", item.nickName).put("avatar", item.avatar)))
        val fragment = LiveBottomInputFragment.newInstance(chatId, false, "audience", anchor, item.liveId.toString(), item.type)
        bottomInputFragment = fragment
        supportFragmentManager.beginTransaction().replace(viewBinding.liveBottom.id, fragment).commitAllowingStateLoss()
        askMission(item.liveId)
    }
}
