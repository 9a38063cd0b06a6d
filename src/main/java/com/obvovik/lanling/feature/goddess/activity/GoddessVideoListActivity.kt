/*
 * Shows a two-column list of goddess video chat entries and, for users who are not male, lets them
 * either apply to become a goddess or toggle video call charging. onCreate sets the layout and
 * binds click and event-bus handlers. Every start builds a fresh adapter and presenter, reloads
 * the list and may request the verify status. Results arrive as main-thread events: the verify
 * result swaps which control is visible, the list result sets the switch, and a list click starts
 * an online-status query that leads to a call. Every network request shares one tag.
 */
package com.obvovik.lanling.feature.goddess.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.av.engine.PeerOnlineStatusCallback as OnlineStatusCallback
import app.av.engine.RtcEngineManager
import app.base.AppContext
import base.toast.ToastManager
import app.util.onClick
import app.core.base.extension.toDialogText
import app.base.user.UserData
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import goddess.ui.GoddessListHolder
import app.core.main.feature.goddess.presenter.GoddessVideoListEventHandler
import app.core.main.feature.goddess.presenter.GoddessVideoListPresenter
import app.videocall.status.OnlineStatusRunnable
import app.core.main.log.createAnalyticsEvent
import app.core.main.log.putParam
import app.core.main.log.send
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.remoteconfig.RemoteConfigClient
import com.obvovik.base.view.list.SafeGridLayoutManager
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.event.charge.SetChargeSwitchEvent
import com.obvovik.lanling.event.goddess.GoddessVerifyEvent
import com.obvovik.lanling.event.goddess.GoddessVideoClickEvent
import com.obvovik.lanling.event.goddess.GoddessVideoListEvent
import com.obvovik.lanling.feature.charge.data.ChargeTypeEnum
import com.obvovik.lanling.feature.goddess.data.GoddessVideoListViewData
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.AudioStateManager
import com.obvovik.lib_av.datamodel.CallParams
import core.callback.RequestCallback as OnStartCallListener
import e1.a.a.k.d.b as MultiTypeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 女神视频聊列表
@Keep
class GoddessVideoListActivity : BaseActivity() {
    /**
     * Tag object passed to every JsonEventRequest made here, so all of this screen's requests
     * carry the same identity.
     */
    private val requestTag = Object()

    /**
     * setContentView must run before initView, initBind and initEvent, because each of them looks
     * up views by id.
     */
    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.goddess_video_list_activity)
        initView()
        initBind()
        initEvent()
    }

    override fun onStartSafelyAfterAppFinishInit(isFirstTimeStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(isFirstTimeStart)
        // Runs on every start, not just the first one, so each return to the screen binds another
        // handler, reloads the list and may send another verify request.
        initData()
    }

    private fun initView() {
        initToolbar()
        title = getString(R.string.goddess_video_list_title)
        createAnalyticsEvent("goddess_list_enter").send()
    }

    private fun initBind() {
        findViewById<TextView>(LanlingR.id.apply_goddess).onClick {
            Router.getInstance().openGoddessInfo(this)
        }

        val switch = findViewById<SwitchCompat>(LanlingR.id.video_call_switch)
        // The handler reads isChecked as the state the user just chose: on is sent to the server
        // at once, while off only opens a confirm dialog.
        switch.onClick {
            // Views that are not Checkable are ignored.
            val view = it as? Checkable ?: return@onClick
            if (view.isChecked) {
                val request = JsonEventRequest(requestTag, SetChargeSwitchEvent::class.java)
                val requestData = request.requestData
                requestData.setRequestUrl(ApiUrls.SET_CHARGE_SWITCH)
                requestData.addQueryData("chargeType", ChargeTypeEnum.VIDEO_CALL.type)
                requestData.addQueryData("enable", view.isChecked)
                request.enqueue()
                // The info dialog opens straight after the enable request is queued, without
                // waiting for a response.
                showVideoSwitchEnableDialog(supportFragmentManager)
            } else {
                // Nothing is sent here; the confirm dialog decides whether the disable request
                // goes out.
                showCloseVideoSwitchConfirmDialog(ChargeTypeEnum.VIDEO_CALL, view.isChecked)
            }
        }
    }

    private fun initData() {
        val viewData = GoddessVideoListViewData()
        val refreshLayout = findViewById<SwipeRefreshLayout>(LanlingR.id.goddess_video_swipe_refresh_layout)
        val recyclerView = findViewById<RecyclerView>(LanlingR.id.goddess_video_recyclerview)
        val adapter = MultiTypeAdapter<Any>()
        adapter.register(0, null, GoddessListHolder::class.java, 20)

        val presenter = GoddessVideoListPresenter(this,
                viewData, adapter, refreshLayout, recyclerView)
        // The handler is bound before loadData, so results the presenter posts can reach it.
        AppEventBus.bindContainerAndHandler(this, GoddessVideoListEventHandler(presenter))
        presenter.loadData()

        recyclerView.layoutManager = SafeGridLayoutManager(this, 2)

        // Male users stop here, so no verify event arrives and both controls keep their visibility
        // from the layout.
        if (UserData.getInstance().user.isMale()) return
        val request = JsonEventRequest(requestTag, GoddessVerifyEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.GODDESS_VERIFY)
        request.enqueue()
    }

    private fun initEvent() {
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: GoddessVideoClickEvent) {
                callGoddess(event)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: GoddessVerifyEvent) {
                // A verified user sees the charge switch and loses the apply button; an unverified
                // user sees the reverse.
                if (event.verified) {
                    findViewById<LinearLayout>(LanlingR.id.video_call_switch_layout).visibility = View.VISIBLE
                    findViewById<TextView>(LanlingR.id.apply_goddess).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(LanlingR.id.video_call_switch_layout).visibility = View.GONE
                    findViewById<TextView>(LanlingR.id.apply_goddess).visibility = View.VISIBLE
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: GoddessVideoListEvent) {
                // Keeps the switch in line with the server's stored openSwitch setting each time
                // list data arrives.
                findViewById<SwitchCompat>(LanlingR.id.video_call_switch).isChecked = event.chargeSetting.openSwitch
            }
        })
    }

    /**
     * Refuses to start while a call is already in progress. Otherwise it sends an RTM
     * online-status query for the clicked uid and hands the callback to OnlineStatusRunnable. On
     * success, the callback opens the video call page with source "goddess"; on failure, it only
     * logs an analytics event.
     */
    private fun callGoddess(event: GoddessVideoClickEvent) {
        val uid = event.user.uid
        val callback = object : OnStartCallListener<CallParams> {
            override fun onError(e: Throwable) {
                val analyticsEvent = createAnalyticsEvent("video_call_get_call_param_request_failure")
                // A null error message is logged as an empty string.
                analyticsEvent.putParam("reason", e.message ?: "")
                analyticsEvent.send()
            }

            override fun onSuccess(callParams: CallParams) {
                Router.getInstance().startVideoCallPage(this@GoddessVideoListActivity, callParams, "goddess", true)
            }
        }

        // A toast is shown instead of a second call.
        if (AudioStateManager.isCalling()) {
            ToastManager.getInstance().showToast(R.string.call_is_calling_toast)
        } else {
            createAnalyticsEvent("video_call_query_online_status").send()
            val manager = RtcEngineManager.instance
            // If getRtmClient returns null, the safe call skips the query, and no call or error
            // event follows.
            val runnable = OnlineStatusRunnable(uid, callback, "goddess")
            // Without a logged-in RTM client the online status query is skipped
            manager.getRtmClient()?.queryPeersOnlineStatus(setOf(uid), OnlineStatusCallback(runnable, uid))
        }
    }

    private fun showVideoSwitchEnableDialog(fm: FragmentManager) {
        // The minimum rate comes from remote config key goddessReceiveRateMin. It falls back to 30
        // when the key is missing, so the message then reads with 30.
        val content = AppContext.getString(R.string.charge_level_video_switch_checked_dialog_content,
                RemoteConfigClient.getInstance().config.json.optInt("goddessReceiveRateMin", 30))
        LanLingNormalDialog.show(
            fm, AppContext.getString(R.string.charge_level_video_switch_checked_dialog_title), content.toDialogText(), "",
            AppContext.getString(R.string.action_known), null, Gravity.START
        )
    }

    /**
     * The first action button puts the video switch back on, which undoes the user's toggle. The
     * second action sends the charge switch request with the captured checked value, which is
     * false when called from the switch.
     */
    private fun showCloseVideoSwitchConfirmDialog(chargeType: ChargeTypeEnum, checked: Boolean) {
        LanLingNormalDialog.show(
            supportFragmentManager,
            R.string.charge_level_switch_unchecked_confirm_dialog_title,
            if (chargeType == ChargeTypeEnum.VOICE_CALL) R.string.charge_level_switch_unchecked_confirm_dialog_audio_message
            else R.string.charge_level_switch_unchecked_confirm_dialog_video_message,
            R.string.action_confirm,
            R.string.action_cancel,
            object : LanLingNormalDialog.DialogActionListenerAdapter() {

                override fun onPrimaryClick() {
                    // Only the video switch exists on this screen, so other charge types leave the
                    // UI unchanged.
                    if (chargeType == ChargeTypeEnum.VIDEO_CALL) {
                        findViewById<SwitchCompat>(LanlingR.id.video_call_switch).isChecked = true
                    }
                }

                override fun onSecondaryClick() {
                    val request = JsonEventRequest(requestTag, SetChargeSwitchEvent::class.java)
                    val requestData = request.requestData
                    requestData.setRequestUrl(ApiUrls.SET_CHARGE_SWITCH)
                    requestData.addQueryData("chargeType", chargeType.type)
                    // Sends the value captured when the dialog opened, not the switch's current
                    // state.
                    requestData.addQueryData("enable", checked)
                    request.enqueue()
                }
            },
            Gravity.START)
    }
}
