/*
 * EventBus subscriber for the second registration step; every handler runs on the main thread and
 * works on the fragment's views. Replies for random name, random avatar, profile save and address
 * are filtered by fragment.lock, while invite-code checks and media-picker results are not. A
 * random avatar is loaded and stored as avatarUrl, and a picked image goes to uploadAvatarFile. A
 * successful profile save writes the profile flag and user data, reports registration and opens
 * the main screen in a fresh task.
 */
package app.register.profile

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import androidx.emoji.widget.EmojiEditText
import app.util.device.emulator.EmulatorChecker
import base.analytics.AnalyticsTracker
import base.storage.KvStore
import base.toast.ToastManager
import app.base.user.UserData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.view.SimpleDraweeView
import com.ishumei.smantifraud.SmAntiFraud
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.location.AddressEvent
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.event.register.CheckInviteCodeEvent
import com.obvovik.lanling.event.register.RandomAvatarEvent
import com.obvovik.lanling.event.register.RandomNameEvent
import com.obvovik.lanling.event.user.UserSetProfileEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.router.Router
import lib.common.core.base.Analytics
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sdk.report.ReportManager

class RegisterEventHandler(private val fragment: RegisterSecondFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RandomNameEvent) {
        // Replies to requests made with another tag are ignored, so other screens' random names
        // never land here.
        if (event.isNotFromThisRequestTag(fragment.lock)) return
        fragment.view?.findViewById<EmojiEditText>(R.id.name_edit_text)?.setText(event.getName())

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckInviteCodeEvent) {
        // A valid code is read again from the edit text, trimmed and submitted. An invalid one
        // only shows a toast.
        if (event.valid) {
            fragment.submitInviteCode(fragment.view?.findViewById<EmojiEditText>(R.id.invite_code_edit_text)!!.text.toString().trim())
        } else {
            ToastManager.getInstance().show(a_2.h(com.tangyu.yutian.R.string.register_invalid_invite_code), true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectorResultEvent) {
        // Only results with fromType 1 that hold some media are handled. Of an image result, only
        // the first path is uploaded, and other media types are ignored.
        if (event.fromType != 1) return
        if (event.isMediaEmpty()) return
        if (event.type == "image") {
            fragment.uploadAvatarFile(event.imagePathList[0])
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RandomAvatarEvent) {
        if (event.isNotFromThisRequestTag(fragment.lock)) return
        // Glide loads the avatar URL with a circular crop and a placeholder; the same view serves
        // as both Glide's lifecycle anchor and the target.
        Glide.with(fragment.view?.findViewById<SimpleDraweeView>(R.id.avatar)!!).load(event.getAvatar()).placeholder(com.tangyu.yutian.R.drawable.icon_avatar_circle_placeholder).apply(RequestOptions().circleCrop()).into(
            fragment.view?.findViewById<SimpleDraweeView>(R.id.avatar)!!
        )
        // avatarUrl is set before refreshButton, so the button sees it; avatarChanged is left
        // untouched here, unlike in the upload callbacks.
        fragment.avatarUrl = event.getAvatar()
        a_2.a(fragment.view?.findViewById<Button>(R.id.next), 14, event.getAvatar())
        fragment.refreshButton()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSetProfileEvent) {
        if (event.isNotFromThisRequestTag(fragment.lock)) return
        val button = fragment.view?.findViewById<Button>(R.id.next)!!
        // The next button is enabled again whether the save failed or succeeded.
        button.setEnabled(true)
        if (event.isFailed) {
            val params = Bundle()
            // The failure's raw data is logged as register_error with its stack trace if it is a
            // Throwable; otherwise Log.getStackTraceString gets null and yields an empty string.
            params.putString("error", Log.getStackTraceString(event.getFailData()?.rawData as? Throwable))
            val tracker = Analytics.getInstance().tracker
            if (tracker != null) {
                (tracker as AnalyticsTracker).trackEvent("register_error", params)
            }
            return
        }
        val userData = UserData.getInstance()
        // The has-profile flag is stored per user id. The VIP data and the user record are then
        // updated from the same JSON.
        KvStore.MmkvProvider.forUser(userData.getUid()).putBoolean("key_has_profile", event.hasSetProfile)
        UserExtra.getInstance().applyVipUpdate(event.jsonData)
        userData.update(event.jsonData)
        // The flow moves on only when the server reports the profile as set; otherwise the user
        // stays on this screen.
        if (event.hasSetProfile) {
            val user = event.profile.user
            val analytics = Analytics.getInstance()
            // Maps sex to a label for the auth report: MAN gives boy, WOMAN gives girl, and
            // anything else gives an empty string.
            val langDesc = when (user.sex) {
                "MAN" -> "boy"
                "WOMAN" -> "girl"
                else -> ""

            }

            val impressionParams = HashMap<String, Any>()
            impressionParams.put("sex", langDesc)
            ReportManager.onAuthEvent(impressionParams)
            val params = Bundle()
            // loginType comes from the key_login_type extra on the launching intent, or an empty
            // string when it is missing.
            params.putString("loginType", fragment.activity?.intent?.getStringExtra("key_login_type") ?: "")
            // If the emulator check throws, the error is printed and isEmulator is left out of the
            // bundle.
            try {
                //如果是模拟器则返回true
                val emulator = EmulatorChecker.isEmulator(a_2.c())
                params.putBoolean("isEmulator", emulator)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            params.putString("deviceId", SmAntiFraud.getDeviceId())
            val tracker = analytics.tracker
            if (tracker != null) {
                (tracker as AnalyticsTracker).trackEvent("register_complete", params)
            }
            // Queued analytics are flushed before the main screen is started.
            analytics.flush()

            fragment.activity?.apply {
                // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from the
                // main screen does not return to registration.
                startActivity(Router.getInstance().createMainIntent(this, 0).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressEvent) {
        if (event.isNotFromThisRequestTag(fragment.lock)) return
        // The whole AddressEvent goes to the same next-button helper used for avatar URLs, with a
        // different numeric code.
        a_2.a(fragment.view?.findViewById<Button>(R.id.next), 18, event)
    }

}
