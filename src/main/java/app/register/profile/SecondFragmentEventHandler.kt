/*
 * Receives AppEventBus events on the main thread for RegisterSecondFragment and updates its views
 * and state. The first step's next-button event records the sex and pairs it with the fragment's
 * lock. A media pick uploads the first image as the avatar. Random-avatar, address and profile-set
 * events are handled only when they carry that same lock. A profile-set result re-enables next
 * either way. On success it stores the profile flag and refreshes user data, and once a profile
 * exists it reports completion and opens the main screen in a cleared task. On failure it reports
 * the stack trace.
 */
package app.register.profile

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.register.data.TransferData
import app.base.user.UserData
import base.storage.KvStore
import app.media.upload.UploadParam
import com.facebook.drawee.view.SimpleDraweeView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.data.AppStateData
import com.obvovik.lanling.event.location.AddressEvent
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.event.register.RandomAvatarEvent
import com.obvovik.lanling.event.register.RegisterFirstNextButtonClickEvent
import com.obvovik.lanling.event.user.UserSetProfileEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.util.upload.UploadCategory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SecondFragmentEventHandler(val fragment: RegisterSecondFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterFirstNextButtonClickEvent) {
        // Stored on the fragment so later steps can read the first step's choices.
        fragment.firstNextEvent = event
        TransferData.setTransferId(fragment.lock, event.sex)
        // Only "MAN" hides the four disabled demo overlays; any other value shows them.
        val disableImageViewHide = if (event.sex == "MAN") View.GONE else View.VISIBLE
        fragment.view?.findViewById<ImageView>(R.id.avatar_demo_disable_1)?.visibility = disableImageViewHide
        fragment.view?.findViewById<ImageView>(R.id.avatar_demo_disable_2)?.visibility = disableImageViewHide
        fragment.view?.findViewById<ImageView>(R.id.avatar_demo_disable_3)?.visibility = disableImageViewHide
        fragment.view?.findViewById<ImageView>(R.id.avatar_demo_disable_4)?.visibility = disableImageViewHide
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectorResultEvent) {
        // Only selector results with fromType 1 belong to this screen; other results and empty
        // selections are ignored.
        if (event.fromType != 1) {
            return
        }
        if (event.isMediaEmpty()) {
            return
        }
        // Only the first path in imagePathList is used, and types other than "image" do nothing.
        if ("image" == event.type) {
            fragment.disposable = io.reactivex.Single.just(event.imagePathList[0])
                    .compose(a_2::a)
                    .subscribe({
                        // Uploaded in the AVATAR category, and ProfileAvatarCallbackAlt receives
                        // the result along with this handler.
                        UploadParam(it as String, UploadCategory.AVATAR, "image", "", 1)
                                .upload(ProfileAvatarCallbackAlt(this));
                    }, ErrorConsumer.instance)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RandomAvatarEvent) {
        // Events tagged with anything other than fragment.lock are skipped.
        if (event.isNotFromThisRequestTag(fragment.lock)) {
            return
        }
        // Builds a 96 by 96 circular image request, with corner radius a_2.f(8), for the avatar
        // view.
        val paramList = ImageLoadParam.ImageRequestBuilder()
        paramList.circle = true
        paramList.setUri(event.avatar)
        paramList.setWidth(96)
        paramList.setHeight(96)
        paramList.cornerRadius = a_2.f(8)
        val imageRequest = paramList.build()
        AvatarBinder.bindAvatar(fragment.view?.findViewById<SimpleDraweeView>(R.id.avatar), imageRequest)
        a_2.a(fragment.view?.findViewById<Button>(R.id.next), 14, event.avatar)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSetProfileEvent) {
        if (event.isNotFromThisRequestTag(fragment.lock)) {
            return
        }
        val buttonNext = fragment.view?.findViewById<Button>(R.id.next)
        // Next is re-enabled before the branch, so both success and failure allow another tap.
        buttonNext?.isEnabled = true
        if (event.isFailed) {
            val params = Bundle()
            // When failData or rawData is null, or rawData is not a Throwable, the argument is
            // null and getStackTraceString returns an empty string.
            params.putString("error", Log.getStackTraceString(event.failData?.rawData as? Throwable))
            e1.a.a.a.i.d().b?.a("register_error", params)
        } else {
            val uid = UserData.getInstance().uid
            // The has-profile flag is stored per uid, before user data is updated from the same
            // JSON.
            KvStore.forUser(uid).putBoolean("key_has_profile", event.hasSetProfile)
            UserExtra.getInstance().applyVipUpdate(event.jsonData)
            UserData.getInstance().update(event.jsonData)
            if (event.hasSetProfile) {
                val user = event.profile.user
                val sex = user.sex
                // For example, "WOMAN" gives "girl" and "MAN" gives "boy"; anything else gives an
                // empty string.
                val sexTag = when (sex) {
                    "WOMAN" -> "girl"
                    "MAN" -> "boy"
                    else -> ""
                }
                val properties = HashMap<String, Any>()
                properties["sex"] = sexTag
                d.k.a.a_2.a(properties)

                val activity = fragment.activity
                // loginType stays empty unless the activity exists, its intent exists and that
                // intent carries key_login_type.
                var loginType = ""
                var intent: Intent?
                if (activity != null) {
                    intent = activity.intent
                    if (intent != null) {
                        intent.getStringExtra("key_login_type")?.let { loginType = it }
                    }
                }
                var bundle: Bundle? = androidx.core.os.bundleOf("loginType" to loginType)
                e1.a.a.a.i.d().b?.a("register_complete", bundle)
                e1.a.a.a.i.d().a()

                val appStateData = AppStateData.getInstance()
                // App state is started before the main screen is opened.
                appStateData.start()

                val fragmentActivity = fragment.activity
                if (fragmentActivity != null) {
                    val intent = Router.getInstance().createMainIntent(fragmentActivity, 0)
                    // NEW_TASK together with CLEAR_TASK clears the current task, so Back does not
                    // return to registration.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    fragmentActivity.startActivity(intent)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressEvent) {
        // Address results for other request tags are skipped.
        if (event.isNotFromThisRequestTag(fragment.lock)) {
            return
        }
        a_2.a(fragment.view?.findViewById<Button>(R.id.next), 18, event)
    }

    /**
     * Error callback for the image-pick stream. The private constructor makes instance the one
     * shared object, and accept casts each item to Throwable before printing it.
     */
    class ErrorConsumer<T> private constructor() : io.reactivex.functions.Consumer<T> {

        override fun accept(it: T) {
            (it as Throwable).printStackTrace()
        }

        companion object {
            val instance: ErrorConsumer<Any> = ErrorConsumer()
        }
    }

}
