/*
 * Presents a red packet for a live watch mission passed as the Serializable "payload" argument,
 * showing its avatar, texts and a countdown. A press on lottieView sends a finish-mission request
 * once the countdown has reached zero; before that, it shakes the countdown label and vibrates.
 * The request is built with FinishMissionEvent as its result type, and a RedPacketEventHandler
 * made from this fragment is bound on AppEventBus. onFinishMission, given such an event, opens the
 * follow-up dialog. showCountdown writes back into the shared mission object, so the zero check
 * always reads the latest value.
 */
package com.obvovik.lanling.feature.live.fragment

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import app.base.dialog.BaseDialogFragment2
import app.databinding.MediaItemBinding
import app.live.room.click.RedPacketEventHandler
import app.font.ApiUrls
import com.bumptech.glide.Glide
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.live.FinishMissionEvent
import com.obvovik.lanling.event.live.WatchLiveMission
import com.obvovik.lanling.feature.chat.controller.j

/**
 * Description 直播间的新红包对话框
 */

class LiveRoomNewRedPacketDialogFragment : BaseDialogFragment2() {
    val viewBinding: MediaItemBinding by lazy {
        MediaItemBinding.inflate(layoutInflater)
    }
    /**
     * The cast fails on first access if "payload" is missing or of another type. All reads and
     * writes of leftCountdownSeconds go through this one instance.
     */
    val mission: WatchLiveMission by lazy {
        requireArguments().getSerializable("payload") as WatchLiveMission
    }
    private val vibrator: Vibrator by lazy {
        layoutInflater.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    /**
     * Set to the current time in milliseconds when the finish request is sent.
     */
    var startTime: Long = 0
    companion object {
        val TAG: String = LiveRoomNewRedPacketDialogFragment::class.java.simpleName
        const val REQUEST_CODE = 667
        /**
         * The open dialog is shown only while the fragment still has an activity, but j() is
         * called on the fragment either way. The new dialog gets the mission from the event, not
         * the one held here.
         */
        fun onFinishMission(fragmet: LiveRoomNewRedPacketDialogFragment, event: FinishMissionEvent) {
            fragmet.activity?.apply {
                val openDialog = LiveRoomNewRedPacketOpenDialogFragment()
                val bundle = Bundle()
                bundle.putSerializable("payload", event.watchLiveMission)
                openDialog.arguments = bundle
                openDialog.show(supportFragmentManager, LiveRoomNewRedPacketOpenDialogFragment.TAG)
            }
            fragmet.j()
        }
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        viewBinding.run {
            val redpacketInfo = mission.redPackageInfo
            Glide.with(view.context).load(redpacketInfo.avatar).into(avatar)
            name.text = redpacketInfo.title
            title.text = redpacketInfo.desc
            tvTorviLinMoney.text = redpacketInfo.tipDesc
            // A zero countdown hides the timer but keeps its layout space (INVISIBLE, not GONE).
            // Any other value, for example 5, shows "5s 后开抢" through showCountdown.
            if (mission.leftCountdownSeconds == 0) {
                tvTorviLinTimer.visibility = View.INVISIBLE
            } else {
                tvTorviLinTimer.visibility = View.VISIBLE
                showCountdown(mission.leftCountdownSeconds)
            }
            val ele = a_2.h("av_red_envelopes_enter")
            a_2.a(ele, "studio_id", mission.liveId)
            a_2.a(ele, "studio_type", mission.liveType)
            // envelopes_type takes countdownSeconds, the mission's full countdown, not the
            // remaining leftCountdownSeconds.
            a_2.a(ele, "envelopes_type", mission.countdownSeconds)
            a_2.a(ele)
            a_2.a(closeButton) { j() }
            a_2.a(lottieView){
                // This reads the mission at press time, so it reflects any later showCountdown
                // calls, not just the value at setup.
                if (mission.leftCountdownSeconds == 0) {
                    viewBinding.lottieView.j()
                    lottieView.isEnabled = false
                    startTime = System.currentTimeMillis();
                    // requestTag ties the request to this fragment, and liveId and missionId are
                    // sent as string query values.
                    val request = JsonEventRequest(requestTag, FinishMissionEvent::class.java)
                    val requestData = request.requestData
                    requestData.setRequestUrl(ApiUrls.FINISH_MISSION)
                    requestData.addQueryData("liveId", mission.liveId.toString())
                    requestData.addQueryData("missionId", mission.id.toString())
                    request.enqueue()
                } else {
                    // Shake the countdown text while the red packet cannot be opened yet
                    if (tvTorviLinTimer.animation == null) {
                        // The label oscillates up to 10 px to each side, three cycles over 800 ms;
                        // the animation is created once and reused on later presses.
                        val translateAnimation = TranslateAnimation(0f, 10f, 0f, 0f)
                        translateAnimation.interpolator = CycleInterpolator(3f)
                        translateAnimation.duration = 800
                        tvTorviLinTimer.animation = translateAnimation
                    }
                    vibrator.vibrate(50)
                    tvTorviLinTimer.animation.start()
                }
            }
            // Binds this fragment together with a RedPacketEventHandler built from it, once per
            // setupView call.
            AppEventBus.bindContainerAndHandler(this@LiveRoomNewRedPacketDialogFragment, RedPacketEventHandler(this@LiveRoomNewRedPacketDialogFragment))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return viewBinding.root
    }

    fun showCountdown(second: Int) {
        // The value is stored in the mission first so the lottieView check sees it. For example,
        // showCountdown(0) sets the text to "0s 后开抢" and makes the next press send the request,
        // while the label stays visible.
        mission.leftCountdownSeconds = second
        viewBinding.tvTorviLinTimer.text = String.format("%ds 后开抢", mission.leftCountdownSeconds)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Initialized during construction, before setupView runs, even though it is declared last.
     */
    private val requestTag = Any()
}
