/*
 * Hosts the second registration step: avatar, invite code and a location lookup.
 * onViewCreatedSafely wires the back, avatar, tip and next views and registers
 * SecondFragmentEventHandler on AppEventBus, so events for this screen reach that handler. Each
 * time the fragment is shown, it subscribes to a stream for the fine-location permission.
 * PermissionResultConsumer receives the resulting Boolean, calls loadCities when it is true, and
 * then calls reportCityConfirm. The lock object is the request tag that the handler compares with
 * incoming events, and disposable holds the latest Rx subscription.
 */
package app.register.profile

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import app.base.BaseFragment
import app.location.AmapLocator
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R.layout
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.event.register.RegisterFirstNextButtonClickEvent
import com.obvovik.lanling.feature.register.fragment.AvatarClickAction
import com.obvovik.lanling.feature.register.fragment.AvatarTipClickAction
import com.obvovik.lanling.feature.register.fragment.BackClickAction
import com.obvovik.lanling.feature.register.fragment.NextClickAction

class RegisterSecondFragment : BaseFragment() {

    /**
     * Identity object used as the request tag. It is passed to TransferData with the chosen sex,
     * and the handler skips tagged events whose tag is not this object.
     */
    val lock = Any()
    /**
     * Only the most recent subscription is kept; a new upload or pick overwrites it.
     */
    var disposable: io.reactivex.disposables.Disposable? = null

    /**
     * Set by the handler when the first step's next-button event arrives; null until then.
     */
    var firstNextEvent: RegisterFirstNextButtonClickEvent? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layout.register_second_fragment, container, false)
    }

    override fun onViewCreatedSafely(rootView: View, savedInstanceState: Bundle?) {
        view?.findViewById<ImageButton>(R.id.back)?.let { a_2.a(it, BackClickAction.INSTANCE) }
        view?.findViewById<SimpleDraweeView>(R.id.avatar)?.let { a_2.a(it, AvatarClickAction.INSTANCE) }
        view?.findViewById<TextView>(R.id.avatar_upload_tip)?.let { a_2.a(it, AvatarTipClickAction.INSTANCE) }
        view?.findViewById<Button>(R.id.next)?.let { a_2.a(it, NextClickAction(this)) }

        AppEventBus.bindContainerAndHandler(this, SecondFragmentEventHandler(this))
    }

    /**
     * Runs on every showing, because isFirstShow is not checked; if activity is null, nothing is
     * subscribed.
     */
    override fun onFragmentShown(isFirstShow: Boolean) {
        activity?.let {
            d.d0.a.e(it)
                    .a(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(PermissionResultConsumer(this))
        }
    }

    /**
     * A new locator is made per call, and AddressLookupCallback receives its result with this
     * fragment.
     */
    fun loadCities() {
        val amapLocator = AmapLocator()
        amapLocator.startLocation(AddressLookupCallback(this))
    }

    // The avatar chosen (uploaded or given by the login) and which fields the user changed.
    var avatarUrl: String? = null
    var avatarChanged = false
    var birthdayChanged = false

    /** "next" can be tapped once an avatar is chosen. */
    fun refreshButton() {
        view?.findViewById<Button>(R.id.next)?.isEnabled = !avatarUrl.isNullOrEmpty()
    }

    fun requestLocation() = loadCities()

    /** The install's ShareTrace parameters ("inviteCode=...") fill in the invite code. */
    fun applyShareParams(params: String?) {
        // For "a=1&inviteCode=XY7", the split gives ["a=1", "inviteCode=XY7"] and code becomes
        // "XY7". Null params or no matching pair returns early and leaves the field unchanged. A
        // value that contains '=' stays whole, since only the text after the first '=' is taken.
        val code = params?.split('&')?.firstOrNull { it.startsWith("inviteCode=") }?.substringAfter('=') ?: return
        view?.findViewById<TextView>(R.id.invite_code_edit_text)?.text = code
    }

    /** The profile goes to the server with this invite code. */
    fun submitInviteCode(inviteCode: String) = NextClickAction(this).submit(inviteCode)

    /** The picked image is uploaded off the main thread as the new avatar. */
    fun uploadAvatarFile(path: String) {
        // The File is created on the calling thread, but AvatarFileUploader runs on the io
        // scheduler. Success is ignored and errors go to ErrorPrintConsumer.
        disposable = io.reactivex.Single.just(java.io.File(path)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map(AvatarFileUploader(this)).subscribe({}, ErrorPrintConsumer)
    }

    companion object {
        val TAG: String = RegisterSecondFragment::class.java.simpleName

        /**
         * Puts the granted flag in a Bundle, passes it under "register_city_confirm" to b of
         * e1.a.a.a.i.d() when b is non-null, then calls a() on that same object.
         */
        fun reportCityConfirm(fragment: RegisterSecondFragment, granted: Boolean) {
            val params = Bundle()
            params.putBoolean("granted", granted)
            e1.a.a.a.i.d().b?.a("register_city_confirm", params)
            e1.a.a.a.i.d().a()
        }
    }
}
