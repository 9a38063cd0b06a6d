/*
 * Shows the chat-room list screen: a tab strip and pager whose pages come from room tags fetched
 * from the server, a create-room control that first checks real-name verification, and a
 * recommended-room dialog shown up to three times. Server replies arrive as events on AppEventBus,
 * and the handler bound in initEvent routes RoomTagsEvent to initViewPager and VerifyResultEvent
 * to a dialog, a toast or the profile-edit screen. A three-second RxJava interval drives
 * startShowRecommendDialog, which schedules each dialog with a growing delay. Both subscriptions
 * are disposed in onDestroy.
 */
package com.obvovik.lanling.feature.room.activity

import android.os.Bundle
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.request.RequestBuilder
import base.toast.ToastManager
import app.common.main.ui.base.BaseActivity
import app.core.main.databinding.ActivityRoomListMainBinding
import d.a.a.a.v0.voiceroom.RecommendRoomDialogFragment
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import app.font.ApiUrls
import d.a.a.r.tab.PaddedLargeTabAdapter
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.RoomTagsEvent
import com.obvovik.lanling.event.verify.VerifyResultEvent
import com.obvovik.lanling.feature.room.data.RoomData
import com.obvovik.lanling.feature.room.fragment.AVRoomFollowSublistFragment
import com.obvovik.lanling.feature.room.fragment.AVRoomSublistFragment
import com.obvovik.lanling.feature.verify.activity.VerifyFullActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.AudioStateManager
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Keep
class RoomListActivity : BaseActivity() {

    /**
     * Inflated once on first use, with no parent. Each required child is looked up by id, and a
     * missing one throws a NullPointerException naming it. The root must be a ConstraintLayout or
     * the cast fails.
     */
    private val viewBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_av_room_list_main, null, false)
        val createRoom = view.findViewById<TextView>(R.id.create_room)
            ?: throw NullPointerException("Missing required view with ID: createRoom")
        val tabLayout = view.findViewById<MagicIndicator>(R.id.tab_layout)
            ?: throw NullPointerException("Missing required view with ID: tabLayout")
        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
            ?: throw NullPointerException("Missing required view with ID: viewPager")
        ActivityRoomListMainBinding(view as ConstraintLayout, createRoom, tabLayout, viewPager)
    }
    /**
     * A fresh object for each activity instance. Requests are created with it so that replies can
     * be matched back to this screen with isFromThisRequestTag.
     */
    private val mRequestTag = Any()
    private var mTimerDisposable: Disposable? = null
    private var mTimerDisposable2: Disposable? = null
    
    //推荐房弹窗最多出现次数
    private val recommendDialogMaxAppearTimes = 3
    /**
     * 1-based number of the next dialog to schedule. It rises once per scheduled dialog, and once
     * it exceeds recommendDialogMaxAppearTimes both the interval filter and
     * startShowRecommendDialog let no more through.
     */
    private var currentShowTimes = 1
    
    private val mFragments = mutableListOf<BaseFragment>()
    private val mTitles = mutableListOf<CharSequence>()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(viewBinding.root)
        initToolbar()
        title = "聊天室"
        // The event handler is bound before initData sends the tag request, so the reply that
        // builds the pager already has a subscriber.
        initEvent()
        initBind()
        initData()
        
        //统计入口
        val from = intent.getStringExtra("from")?:"default"
        // When the from extra is missing, the entry is logged as default.
        RequestBuilder.logEvent(from, "from", "av_room_list_enter", "from", from)

        checkJumpRoom()
        
    }

    /**
     * Opens a room straight away only when the launching intent carries a roomId extra. A fresh
     * object is passed as the tag.
     */
    private fun checkJumpRoom() {
        val roomId = intent.getStringExtra("roomId")
        if (roomId != null) {
            RoomData.openAVRoomByFrom(Any(),roomId)
        }
    }

    private fun initBind() {
        a_2.a(viewBinding.createRoom) {
            // The verification result is requested anew on each press. The reply is handled by the
            // VerifyResultEvent subscriber in initEvent.
            val request = JsonEventRequest(mRequestTag, VerifyResultEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.VERIFY_RESULT)
            request.enqueue()
        }
        
    }

    /**
     * Sends the room-tag request, then starts the dialog interval. A tick is dropped while
     * currentShowTimes is above three or while an audio message plays. With no audio, the calls
     * fall at 3s, 6s and 9s, and the dialogs appear near 6s, 39s and 72s, which is tick time plus
     * 3s, 33s and 63s.
     */
    private fun initData() {
        val request = JsonEventRequest(mRequestTag, RoomTagsEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.AV_ROOM_TAGS)
        request.enqueue()
        
        //每3s检查一次是否显示推荐房弹窗
        mTimerDisposable2 = Observable.interval(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { currentShowTimes <= recommendDialogMaxAppearTimes }
            .filter(AudioIdleFilter)
            .subscribe { startShowRecommendDialog(currentShowTimes) }
        
    }

    /**
     * The tick value is ignored. A tick passes only while AudioStateManager reports no audio
     * message playing.
     */
    object AudioIdleFilter : Predicate<Long> {
        override fun test(it: Long): Boolean {
            return !AudioStateManager.isPlayingAudioMessage()
        }
        
    }
    
    
    
    private fun initEvent() {
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe
            fun onEvent(event: RoomTagsEvent) {
                // Only the reply to this activity's own request builds the pager.
                if (event.isFromThisRequestTag(mRequestTag)) {
                    initViewPager(event)
                }
            }
            
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: VerifyResultEvent) {
                // unverified and failed open the verification dialog, verifying shows a toast, and
                // success opens the room profile editor. Any other value does nothing.
                when (event.result) {
                    "unverified", "failed" -> {
                        showFullVerifyDialog()
                    }
                    "verifying" -> {
                        ToastManager.getInstance().show("实名认证正在审核中", true)
                    }
                    "success" -> {
                        Router.getInstance().openRoomProfileEdit(this@RoomListActivity, "")
                    }
                }
            }
        })
    }

    /**
     * mTitles and mFragments are filled in step, so index i names page i. First comes the
     * recommended page with an empty tag name, then one page per tag in server order, then the
     * follow page. With three tags there are five pages.
     */
    private fun initViewPager(event: RoomTagsEvent) {
        mTitles.add("推荐")
        mFragments.add(AVRoomSublistFragment.newInstance(""))
        for (tag in event.tags) {
            mTitles.add(tag.desc)
            mFragments.add(AVRoomSublistFragment.newInstance(tag.name))
        }
        mTitles.add("关注")
        mFragments.add(AVRoomFollowSublistFragment())
        val tabLayout = viewBinding.tabLayout   //tag 容器
        val viewPager = viewBinding.viewPager
        tabLayout.setBackgroundColor(a_2.c().resources.getColor(R.color.cpColorWhite))
        val commonNavigator = CommonNavigator(tabLayout.context)
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = PaddedLargeTabAdapter(mTitles, viewPager)
        tabLayout.navigator = commonNavigator
        // Binding the indicator to the pager keeps the tab highlight in step with swipes.
        ViewPagerHelper.bind(tabLayout, viewPager)
        val myPagerAdapter = GiftPagerAdapter(supportFragmentManager, mFragments, mTitles)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                myPagerAdapter.onPageSelected(position)
            }
        })
        viewPager.adapter = myPagerAdapter
        // The limit equals the page count, so with five pages all five fragments stay alive while
        // swiping.
        viewPager.offscreenPageLimit = mFragments.size
        viewPager.currentItem = 0
    }

    private fun showFullVerifyDialog() {
        LanLingNormalDialog.show(supportFragmentManager,
            R.string.action_tip,
            R.string.av_room_create_full_verify_dialog_message,
            R.string.action_cancel,
            R.string.av_room_create_full_verify_dialog_positive_button,
            object : LanLingNormalDialog.DialogActionListenerAdapter() {
                override fun onPrimaryClick() {
                    // Only the primary button has an action here, and it opens full verification.
                    Router.getInstance().startActivityOfClass(this@RoomListActivity, VerifyFullActivity::class.java)
                }
            })
    }

    private fun startShowRecommendDialog(currentTimes: Int) {

        // Returns without counting once three dialogs have been scheduled.
        if (currentShowTimes > recommendDialogMaxAppearTimes) {
            return
        }

        // Delay from now until the dialog, chosen by which showing this is: 3s, 33s or 63s for the
        // first three.
        var showTimes: Long = 3000
        when (currentTimes) {
            1 -> {
                showTimes = 3000
            }
            2 -> {
                showTimes = 33 * 1000L
            }
            3 -> {
                showTimes = 63 * 1000L
            }
            else -> {
                showTimes = Long.MAX_VALUE
            }
        }

        // Counted at scheduling time, before the delay runs, so the next interval tick already
        // sees the new count.
        currentShowTimes++

        mTimerDisposable = Observable.timer(showTimes, TimeUnit.MILLISECONDS)
            .compose(ObservableTransformer<Long, Long> { upstream -> a_2.a(upstream) })
            .subscribe {
                // A new dialog is built for each showing, marked with source RoomList, and handed
                // the activity's fragment manager and the class TAG.
                RecommendRoomDialogFragment().let {
                    it.c(false)
                    it.source = "RoomList"
                    it.a(supportFragmentManager, RecommendRoomDialogFragment.TAG)
                }
            }
    }
    

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops the pending timer and the interval from firing after the activity
        // is gone.
        mTimerDisposable?.dispose()
        mTimerDisposable2?.dispose()
    }
    
}
