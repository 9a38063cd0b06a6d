package com.obvovik.lanling.feature.guard.fragment

import app.base.dialog.BaseDialogFragment2
import app.image.ImageLoadParam
import app.image.UserAvatarParams
import app.request.RequestBuilder
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.model.User
import com.obvovik.lanling.event.guard.GiveUpGuardEvent
import com.obvovik.lanling.event.guard.GuardChangeEvent
import com.obvovik.lanling.event.privacy.UsetPrivacySettingEvent
import com.uc.webview.export.internal.utility.a_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The guardian detail dialog of a pair (guardee, guarder), in the form getType names: its buttons
 * guard, upgrade, replace or give up through the guard endpoints; an answer closes it.
 */
abstract class AbstractGuardDetailDialogFragment : BaseDialogFragment2() {

    enum class Type { GUARDEE_ISSELF, GUARDER_ISSELF, NOBODY, SOMETHING_ELSE }

    val requestTag = Any()

    abstract fun getType(): Type

    val guardee: User? get() = arguments?.getSerializable("key_guardee") as? User
    val guarder: User? get() = arguments?.getSerializable("key_guarder") as? User

    /** Answers of this dialog's requests reach it while it is shown. */
    fun initBind() {
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: UsetPrivacySettingEvent) {
                if (event.isFromThisRequestTag(requestTag)) onPrivacySettingEvent(event)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: GuardChangeEvent) {
                // a refusal (too few coins) is the app's error handler's to show
                if (event.isFromThisRequestTag(requestTag) && !event.isFailed) dismissDialog()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: GiveUpGuardEvent) {
                if (event.isFromThisRequestTag(requestTag) && !event.isFailed) dismissDialog()
            }
        })
    }

    open fun onPrivacySettingEvent(event: UsetPrivacySettingEvent) {}

    /** guard, upgrade or replace the guard of the guardee; the answer comes as a GuardChangeEvent. */
    fun changeGuard(action: String) {
        RequestBuilder.create(requestTag, "requestTag", requestTag, GuardChangeEvent::class.java).apply {
            requestData.setRequestUrl(GUARD_URL)
            requestData.addQueryData("guardeeUid", guardee?.uid)
            requestData.addQueryData("action", action)
        }.enqueue()
    }

    /** Gives up guarding the guardee; the answer comes as a GiveUpGuardEvent. */
    fun giveUpGuard() {
        RequestBuilder.create(requestTag, "requestTag", requestTag, GiveUpGuardEvent::class.java).apply {
            requestData.setRequestUrl(GIVE_UP_GUARD_URL)
            requestData.addQueryData("guardeeUid", guardee?.uid)
        }.enqueue()
    }

    fun getLevelIconInfo(levelIcon: String): ImageLoadParam =
        ImageLoadParam.ImageRequestBuilder().url(levelIcon).build()

    /** The guarder's avatar, framed as the guardee's guardian. */
    fun getGuarderAvatarInfo(guardee: User, guarder: User): ImageLoadParam = getAvatarInfo(guarder)

    fun getAvatarInfo(user: User): ImageLoadParam =
        UserAvatarParams.Builder().setCircleUser(user, a_2.f(64).toInt()).build()

    companion object {
        const val GUARD_URL = "/api/guard"
        const val GIVE_UP_GUARD_URL = "/api/guard-give-up"
    }
}
