/*
 * Shows live rooms in two tabs ("live" and "follow"), each a LiveListSubFragment in a ViewPager,
 * with a MagicIndicator tab strip kept in sync with the pager. Tapping the create-room area
 * enqueues a verify-result request built with VerifyResultEvent as its result class, unless
 * AudioStateManager reports busy. A VerifyResultEvent handler registered on AppEventBus then opens
 * LiveRoomActivity, shows a toast, or offers a dialog that leads to VerifyFullActivity. Setup runs
 * in onCreateSafelyAfterAppFinishInit: the content view, then the toolbar, then the views and
 * pager, then the event handler.
 */
package com.obvovik.lanling.feature.live.activity

import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import base.toast.ToastManager
import app.font.ApiUrls
import app.core.main.databinding.ActivityLiveListBinding
import app.core.main.feature.live.room.TitleInfo
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import app.common.main.ui.base.BaseActivity
import d.a.a.r.tab.PaddedLargeTabAdapter
import app.request.RequestBuilder as JsonRequests
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.verify.VerifyResultEvent
import com.obvovik.lanling.feature.live.fragment.LiveListSubFragment
import com.obvovik.lanling.feature.verify.activity.VerifyFullActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.AudioStateManager
import org.greenrobot.eventbus.Subscribe as HandleEvent
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.ThreadMode
import net.lucode.hackware.magicindicator.ViewPagerHelper as IndicatorHelper

@Keep
class LiveRoomListActivity : BaseActivity() {
    /**
     * The same object is passed as both tag arguments when the verify request is built.
     */
    var mRequestTag: Any = Any()

    /**
     * The binding is built by hand. It inflates without a parent, looks up the three child views
     * in order and throws naming the first one missing. For example, if tab_layout is absent, the
     * message says "tabLayout" and view_pager is never checked. Being lazy, the first access
     * inflates once, and later uses share that view tree.
     */
    private val viewBinding: ActivityLiveListBinding by lazy {
        val view = layoutInflater.inflate(
            R.layout.activity_live_list,
            null,
            false
        )
        val layoutCreateRoom = view.findViewById<ConstraintLayout>(R.id.layout_create_room)
        val missingId: String
        if (layoutCreateRoom != null) {
            val tabLayout = view.findViewById<MagicIndicator>(R.id.tab_layout)
            if (tabLayout != null) {
                val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
                if (viewPager != null) {
                    // The root is cast directly, so the layout's root element must be a
                    // ConstraintLayout.
                    return@lazy ActivityLiveListBinding(
                        view as ConstraintLayout,
                        layoutCreateRoom,
                        tabLayout,
                        viewPager
                    )
                }
                missingId = "viewPager"
            } else {
                missingId = "tabLayout"
            }
        } else {
            missingId = "layoutCreateRoom"
        }
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    private val fragments: ArrayList<BaseFragment> by lazy { ArrayList() }
    /**
     * List order sets both tab order and page order, so "live" at index 0 is the page shown first.
     */
    private val titleInfoList: List<TitleInfo> by lazy {
        arrayListOf(
            TitleInfo("推荐", "live"),
            TitleInfo("关注", "follow")
        )
    }


    private fun initEvent() {
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @HandleEvent(threadMode = ThreadMode.MAIN)
            fun onEvent(event: VerifyResultEvent) {
                // Events that arrive while the screen is not resumed are dropped, so a late result
                // neither opens a room nor shows a dialog.
                if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                // Any result other than these four strings does nothing.
                when (event.result) {
                    "success" -> this@LiveRoomListActivity.startActivity(
                        Intent(
                            this@LiveRoomListActivity,
                            LiveRoomActivity::class.java
                        )
                    )
                    "verifying" -> ToastManager.getInstance().showToast("实名认证正在审核中", true)
                    "failed", "unverified" -> showFullVerifyDialog()
                }
            }
        })
    }

    private fun initViewPager() {
        val titles = ArrayList<CharSequence>()
        // Titles and fragments are appended in step, so tab i and page i share one TitleInfo,
        // whose type reaches the fragment under the "type" key.
        for (i in titleInfoList) {
            titles.add(i.title)
            val frag = LiveListSubFragment()
            val bundle = Bundle()
            bundle.putString("type", i.type)

            frag.arguments = bundle
            fragments.add(frag)
        }
        val tabLayout = viewBinding.tabLayout
        val mViewPager = viewBinding.viewPager
        if (tabLayout != null) {
            tabLayout.setBackgroundColor(
                a_2
                    .c().getResources().getColor(R.color.cpColorWhite)
            )
            val commonNavigator = CommonNavigator(tabLayout.getContext())
            // With adjust mode off, tabs keep their own width instead of splitting the strip
            // evenly.
            commonNavigator.setAdjustMode(false)
            commonNavigator.setAdapter(PaddedLargeTabAdapter(titles, mViewPager))
            tabLayout.setNavigator(commonNavigator)
            // Binds the indicator to the pager's scroll and selection, so swiping moves the tab
            // highlight.
            IndicatorHelper.bind(tabLayout, mViewPager)
        }
        val pagerAdapter = GiftPagerAdapter(supportFragmentManager, fragments, titles)
        // Each page selection is passed on to the adapter, so the adapter's current position
        // follows the visible page.
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pagerAdapter.setCurrentPosition(position)
            }
        })
        mViewPager.setAdapter(pagerAdapter)
        // The limit equals the page count (2 here), so both pages stay alive after creation
        // instead of being destroyed when off screen.
        mViewPager.setOffscreenPageLimit(fragments.size)
        mViewPager.setCurrentItem(0)
    }

    private fun initViews() {
        setTitle("视频相亲")
        a_2.a(viewBinding.layoutCreateRoom) {
            // While audio or video is busy, no verify request is sent and only a toast is shown.
            if (AudioStateManager.isBusy()) {
                ToastManager.getInstance().showToast("音视频功能正在使用中", true)
            } else {
                val request = JsonRequests.create(
                    mRequestTag,
                    "requestTag",
                    mRequestTag,
                    VerifyResultEvent::class.java
                )
                // The URL is set before enqueue. VerifyResultEvent, given as the result class
                // above, is the event type the handler in initEvent listens for.
                request.requestData.setRequestUrl(ApiUrls.VERIFY_RESULT)
                request.enqueue()
            }
        }

        initViewPager()
    }

    /**
     * Reached for the "failed" and "unverified" results. Only the primary button is overridden, so
     * cancel keeps the adapter's behaviour.
     */
    private fun showFullVerifyDialog() {
        LanLingNormalDialog.show(
            supportFragmentManager,
            R.string.action_tip,
            R.string.av_room_create_full_verify_dialog_message,
            R.string.action_cancel,
            R.string.av_room_create_full_verify_dialog_positive_button,
            object : LanLingNormalDialog.DialogActionListenerAdapter() {
                override fun onPrimaryClick() {
                    Router.getInstance().startActivityOfClass(
                        this@LiveRoomListActivity,
                        VerifyFullActivity::class.java
                    )
                }
            }
        )
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        // The content view comes from the lazy binding, so initViews later works on these same
        // attached views.
        setContentView(viewBinding.root)
        initToolbar()
        this.initViews()
        this.initEvent()
        this.initData()
    }

    private fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
