/*
 * Applies main-thread bus events to the main fate screen owned by the wrapped controller:
 * leaderboard avatars, the TV list adapter, entry buttons, titles, the new-user reward cover and
 * the voice and video match entry checks. Most handlers look up views through
 * fragment.fragment.requireView(), so those events must arrive while the fragment's view exists,
 * or requireView throws. The address and entry-status handlers ignore events whose request tag
 * differs from the controller's requestTag, so only answers to this screen's requests act. State
 * shared across events lives on the controller: fateState, holder and the disposable animation
 * subscription.
 */
package app.fate.main

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.obvovik.lanling.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.remoteconfig.RemoteConfigClient
import com.obvovik.lanling.event.board.MainFateBoardTop3Event
import com.obvovik.lanling.event.coin.CoinSollatixEvent
import com.obvovik.lanling.event.location.AddressEvent
import com.obvovik.lanling.event.main.EntrySettingEvent
import com.obvovik.lanling.event.main.ShowFamilyRedNumEvent
import com.obvovik.lanling.event.ontv.OnTVHeaderInsertEvent
import com.obvovik.lanling.event.ontv.TVListEvent
import com.obvovik.lanling.event.user.NewUserRewardEvent
import com.obvovik.lanling.event.user.RefreshNewUserRewardEvent
import com.obvovik.lanling.event.rallalia.RallaLiaCheckEntryStatusEvent
import com.obvovik.lanling.event.rallalia.RallaLiaContinueMatchEvent
import com.obvovik.lanling.event.lorsafen.LorsaFenCheckEntryStatusEvent
import com.obvovik.lanling.event.lorsafen.LorsaFenContinueMatchEvent
import com.obvovik.lanling.log.AppLogClient
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.widget.flipper.ViewFlipper2
import com.obvovik.lib_av.AudioStateManager
import app.sollatix.launcher.SollatixDialogLauncher
import app.config.GiftSvgaManager
import app.av.engine.CallSessionHolder
import app.user.profile.ProfileUpdateRequests
import app.rallalia.request.RallaLiaRequests
import app.rallalia.ui2.RallaLiaTimeLimitDialog
import app.lorsafen.request.LorsaFenRequests
import base.toast.ToastManager
import lib.common.core.base.Analytics
import core.util.log.AppLogEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps no state of its own; every value it reads or writes across events is a field of the
 * controller passed in.
 */
class MainFateEventHandler2(
    val fragment: MainFateWrapperController,
) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFateBoardTop3Event) {
        val top3 = event.userList
        val layout = fragment.fragment.requireView().findViewById<FrameLayout>(R.id.top3_avatar_wrapper_layout)
        // The wrapper hides unless there are at least three users, e.g. a list of two sets GONE,
        // yet the loop below still loads those two avatars into the hidden views.
        layout.visibility = if (top3.size < 3) View.GONE else View.VISIBLE
        // The index picks the slot: 0 to top1_avatar, 1 to top2_avatar, 2 to top3_avatar; a fourth
        // or later user matches no branch and is skipped.
        for ((i, user) in top3.withIndex()) {
            when (i) {
                0 -> {
                    fragment.loadAvatar(fragment.fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.top1_avatar), user)
                }
                1 -> {
                    fragment.loadAvatar(fragment.fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.top2_avatar), user)
                }
                2 -> {
                    fragment.loadAvatar(fragment.fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.top3_avatar), user)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressEvent) {
        // Responses to another screen's request carry a different tag and are dropped here.
        if (event.isNotFromThisRequestTag(fragment.requestTag)) {
            return
        }
        // The same tag is passed on, so the follow-up profile update is tied to this screen too.
        ProfileUpdateRequests.updateLocation(fragment.requestTag, event.province, event.city, event.county)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinSollatixEvent) {
        // Any earlier load is disposed before a new one starts, so repeated sollatix events keep a
        // single animation subscription alive.
        fragment.disposable?.dispose()
        fragment.disposable = GiftSvgaManager.load("sollatix.svga")
            .compose { upstream -> a_2.a(upstream) }
            .subscribe(SollatixSvgaConsumer(fragment), ErrorPrintConsumer)
        // The dialog is opened only when the event asks for it, after the animation load has
        // already been started.
        if (event.showVerifyAndVoiceDialog) {
            SollatixDialogLauncher.showVerifyDialog("fate_list_sollatix")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TVListEvent) {
        val adapter = fragment.fateState
        // Clearing before addAll replaces the whole list, so no items from the previous event
        // remain; an empty tvList leaves the adapter empty.
        adapter.items.clear()
        adapter.items.addAll(event.tvList)
        // One full change notice follows the bulk replace, since positions of the old items no
        // longer mean anything.
        adapter.observable.dispatchChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnTVHeaderInsertEvent) {
        val adapter = fragment.fateState
        val viewFlipper = fragment.fragment.requireView().findViewById<ViewFlipper2>(R.id.flipper)
        val flipPos = viewFlipper.displayedChild
        // Clamps the insert index so add never goes past the end: with 5 items and displayedChild
        // 7 the item goes to 5, the end; with displayedChild 2 it goes to 2.
        val insertPos = if (flipPos > adapter.items.size) {
            adapter.items.size
        } else {
            flipPos
        }
        adapter.items.add(insertPos, event.tvFlipItem)
        // Only the single inserted position is signalled, after the list already holds the item.
        adapter.observable.dispatchItemInserted(insertPos)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EntrySettingEvent) {
        fragment.run {
            // The remote switch is still read, but the entries below are set the same way regardless of it.
            RemoteConfigClient.getInstance().config.json.optBoolean("tempMainFateEnterTagSwitch", true)
            val chatroomEntrySetting = event.chatroomEntry
            val lorsaFenEntrySetting = event.lorsaFenEntry
            val rallaLiaEntrySetting = event.rallaLiaEntry
            val familyEntrySetting = event.familyEntry
            // These flags are written before the isDisplayable checks below, which run on the same
            // setting objects, overriding whatever the event carried: chatroom, lorsaFen and
            // rallaLia on, family, room and liveRoom off.
            chatroomEntrySetting.active = true
            lorsaFenEntrySetting.active = true
            rallaLiaEntrySetting.active = true
            familyEntrySetting.active = false
            event.roomEntry.active = false
            event.liveRoomEntry.active = false
            // With no holder the back button is left as it is; only its visibility follows the
            // chatroom setting.
            holder?.backButton?.let {
                if (chatroomEntrySetting.isDisplayable()) it.visibility = View.VISIBLE else it.visibility = View.GONE
            }
            if (lorsaFenEntrySetting.isDisplayable()) {
                fragment.requireView().findViewById<AppCompatImageView>(R.id.voice_match_enter).visibility = View.VISIBLE
            } else {
                fragment.requireView().findViewById<AppCompatImageView>(R.id.voice_match_enter).visibility = View.GONE
            }
            if (rallaLiaEntrySetting.isDisplayable()) {
                fragment.requireView().findViewById<AppCompatImageView>(R.id.video_match_enter).visibility = View.VISIBLE
            } else {
                fragment.requireView().findViewById<AppCompatImageView>(R.id.video_match_enter).visibility = View.GONE
            }
            a_2.a(holder?.backButton, event.chatroomEntry.tag)
            a_2.a(fragment.requireView().findViewById<AppCompatImageView>(R.id.voice_match_enter), event.lorsaFenEntry)
            a_2.a(fragment.requireView().findViewById<AppCompatImageView>(R.id.video_match_enter), event.rallaLiaEntry)
            fragment.requireView().findViewById<TextView>(R.id.title).text = event.mainTitle
            fragment.requireView().findViewById<TextView>(R.id.subtitle).text = event.subTitle
            // The family red number is shown exactly when the user has not joined a family.
            ShowFamilyRedNumEvent(!event.joinedFamily).post()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LorsaFenCheckEntryStatusEvent) {
        if (event.isNotFromThisRequestTag(fragment.requestTag)) {
            return
        }
        // Read once, so the value tracked below and the branch taken agree.
        val isCalling = AudioStateManager.isCalling()
        // Free entry maps to first_free, anything else to pay; e.g. a free, available entry tracks
        // mode first_free and open_status open.
        val mode = if (event.entry.free) {
            "first_free"
        } else {
            "pay"
        }
        val from = event.from
        val available = event.entry.available
        val bundle = Bundle()
        bundle.putString("from", from)
        bundle.putString("open_status", if (available) "open" else "close")
        bundle.putBoolean("is_calling", isCalling)
        bundle.putString("mode", mode)
        bundle.putString("order_type", "match")
        val analytics = Analytics.getInstance()
        analytics.sink?.track("voice_match_click", bundle)
        // Flushed right after tracking so the click is sent before any navigation below.
        analytics.flush()
        // Order of checks: an active call wins over everything, then an unavailable entry shows
        // the dialog, and only then does the waiting screen open with the same mode that was
        // tracked.
        if (isCalling) {
            // Log that the match was refused because a call is in progress
            val logEvent = AppLogEvent("lorsaFenCallBusy")
            // The current calling ids are logged as an array next to availability to record why
            // the match was refused.
            logEvent.put("callingId", CallSessionHolder.session.callingIds.toTypedArray())
            logEvent.put("available", event.entry.available)
            AppLogClient.getInstance().log(logEvent)
            ToastManager.getInstance().show(com.tangyu.yutian.R.string.call_is_calling_toast)
        } else if (!event.entry.available) {
            RallaLiaTimeLimitDialog.showDialog(event.entry.dialogMessage)
        } else {
            Router.getInstance().openLorsaFenWaiting(fragment.fragment.activity, "home", mode, "match")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RallaLiaCheckEntryStatusEvent) {
        if (event.isNotFromThisRequestTag(fragment.requestTag)) {
            return
        }
        // Same open_status and mode mapping as the voice handler, but tracked through a_2 instead
        // of the Analytics sink.
        val open_status = if (event.entry.available) {
            "open"
        } else {
            "close"
        }
        val mode = if (event.entry.free) {
            "first_free"
        } else {
            "pay"
        }
        val from = event.from
        val isCalling = AudioStateManager.isCalling()
        val trackEvent = a_2.h("video_match_click")
        a_2.a(trackEvent, "from", from)
        a_2.a(trackEvent, "open_status", open_status)
        a_2.a(trackEvent, "is_calling", isCalling)
        a_2.a(trackEvent, "mode", mode)
        a_2.a(trackEvent, "order_type", "match")
        a_2.a(trackEvent)
        // Unlike the voice handler, availability is checked before the call state, so an
        // unavailable entry shows the dialog even during a call.
        if (!event.entry.available) {
            RallaLiaTimeLimitDialog.showDialog(event.entry.dialogMessage)
            return
        }
        // The call state is queried again here rather than reusing isCalling from the tracking
        // step.
        if (AudioStateManager.isCalling()) {
            // Log that the match was refused because a call is in progress
            val logEvent = AppLogEvent("rallaLiaCallBusy")
            logEvent.put("callingId", CallSessionHolder.session.callingIds.toTypedArray())
            logEvent.put("available", event.entry.available)
            AppLogClient.getInstance().log(logEvent)
            ToastManager.getInstance().show(com.tangyu.yutian.R.string.call_is_calling_toast)
            return
        } else {
            Router.getInstance().openRallaLiaWaiting(fragment.fragment.activity, "home", mode, "match")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LorsaFenContinueMatchEvent) {
        // Asks to resume voice matching under this screen's tag with a fixed source name.
        LorsaFenRequests.continueMatch(fragment.requestTag, "voice_match")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RallaLiaContinueMatchEvent) {
        // Video counterpart of the handler above, with its own source name.
        RallaLiaRequests.continueMatch(fragment.requestTag, "video_match")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NewUserRewardEvent) {
        // A failed request hides the cover and leaves any earlier click listener in place.
        if (event.isFailed) {
            fragment.holder?.cover?.visibility = View.GONE
            return
        }
        // Shown only when the event enables the icon; each shown event installs a fresh listener
        // holding that event, replacing the earlier one.
        if (!event.showIconEnable) {
            fragment.holder?.cover?.visibility = View.GONE
        } else {
            fragment.holder?.cover?.visibility = View.VISIBLE
            fragment.holder?.cover?.setOnClickListener(
                NewUserRewardClickListener(fragment, event)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshNewUserRewardEvent) {
        // Delegates to the controller and does not touch the cover here; its visibility changes
        // only in the NewUserRewardEvent handler above.
        fragment.requestNewUserReward()
    }
}
