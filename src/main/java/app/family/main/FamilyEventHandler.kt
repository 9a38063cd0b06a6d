/*
 * Receives family-page events from the event bus on the main thread and turns them into actions on
 * one MainFamilyFragment: view updates, navigation, toasts, dialogs and chest updates.
 * Request-driven handlers first drop events whose request tag differs from the fragment's, so
 * replies to other screens' requests are ignored. A visit click shows progress and sends a guest
 * join request tagged with the fragment's requestTag. The matching FamilyApplyJoinEvent or
 * ErrorMessageEvent then closes that progress or, for role ordinal 3, moves on to fetching the
 * family list.
 */
package app.family.main

import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.base.dialog.BaseDialogFragment2
import base.toast.ToastManager
import app.family.main.chest.FamilyChestPresenter
import app.family.main.dialog.MainFamilyOfficialAnnounceDialog
import app.family.main.dialog.MainFamilyRecommendDialog
import com.tangyu.yutian.R
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.family.FamilyApplyJoinEvent
import com.obvovik.lanling.event.family.FamilyChestRefresh
import com.obvovik.lanling.event.family.FamilyChestUpdateEvent
import com.obvovik.lanling.event.family.FamilyCreatePermissionCheckEvent
import com.obvovik.lanling.event.family.FamilyVisitClickEvent
import com.obvovik.lanling.event.family.MainFamilyEvent
import com.obvovik.lanling.event.family.MainFamilyRecommendDialogEvent
import com.obvovik.lanling.feature.family.MainFamilyFragment
import com.obvovik.lanling.feature.family.activity.FamilyProfileEditActivity
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.router.Router
import e1.a.a.a.m.b
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyEventHandler constructor(val fragment: MainFamilyFragment) :
    SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFamilyEvent) {
        MainFamilyFragment.updateFamilyViews(fragment, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyCreatePermissionCheckEvent) {
        // Three outcomes: a permitted user gets the profile editor with no family attached, a
        // fully verified but unpermitted user sees the event's tip, and anyone else gets the
        // full-verification dialog.
        if (event.permitted) {
            Router.getInstance()
            val context = fragment.context
            val intent = Intent(context, FamilyProfileEditActivity::class.java)
            // The cast selects the Serializable overload of putExtra, so the extra is stored
            // explicitly as null.
            intent.putExtra("key_family", null as Serializable?)
            // If the fragment is detached, its context is null and no activity starts.
            context?.startActivity(intent)
        } else if (event.fullVerified) {
            ToastManager.getInstance().show(event.tip, true)
        } else {
            MainFamilyFragment.showFullVerifyDialog(fragment)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyVisitClickEvent) {
        // Progress stays up until a FamilyApplyJoinEvent or ErrorMessageEvent carrying this
        // fragment's request tag arrives.
        MainFamilyFragment.showProgress(fragment, fragment.getString(R.string.process_dialog_message))
        FamilyData.applyJoin(
            this@FamilyEventHandler.fragment.requestTag,
            event.getFamilyId(),
            FamilyRole.GUEST,
            event.from
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyApplyJoinEvent) {
        if (event.isNotFromThisRequestTag(this@FamilyEventHandler.fragment.requestTag)) {
            return
        }
        // A failed request only closes progress; a successful one branches on the returned role.
        if (!event.result) {
            MainFamilyFragment.dismissProgress(fragment)
        } else {
            // Dispatches on the role's ordinal; 2 means the application awaits review
            when (event.getRole().ordinal) {
                2 -> {
                    MainFamilyFragment.dismissProgress(fragment)
                    ToastManager.getInstance().show("申请成功，正在等待审核", true)
                }
                // Ordinal 3 leaves progress open and loads the family list instead; ordinals other
                // than 2 and 3 do nothing here.
                3 -> {
                    // The fetch window covers the 24 hours before e: 24*60*60*1000 = 86,400,000,
                    // so e = 100,000,000 gives the range 13,600,000 to 100,000,000.
                    val e = b.b().a().time
                    val familyID = event.getChatId()
                    MainFamilyFragment.fetchFamilyList(
                        this@FamilyEventHandler.fragment,
                        familyID,
                        e - 24 * 60 * 60 * 1000,
                        e
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ErrorMessageEvent) {
        if (event.isNotFromThisRequestTag(this@FamilyEventHandler.fragment.requestTag)) {
            return
        }
        // Any error with this fragment's tag closes the progress opened by the visit click.
        MainFamilyFragment.dismissProgress(fragment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFamilyRecommendDialogEvent) {
        if (event.isNotFromThisRequestTag(this@FamilyEventHandler.fragment.requestTag)) {
            return
        }
        // The recommendation and the official announcement are checked separately, so zero, one or
        // both dialogs can appear.
        if (!TextUtils.isEmpty(event.getFamilyName())) {
            val dialog: BaseDialogFragment2 =
                MainFamilyRecommendDialog(event)
            dialog.show(
                this@FamilyEventHandler.fragment.parentFragmentManager,
                "MainFamilyRecommendDialog"
            )
        }
        if (!TextUtils.isEmpty(event.getOfficialPropagandaUrl())) {
            val announceDialog: BaseDialogFragment2 =
                MainFamilyOfficialAnnounceDialog(event)
            announceDialog.show(
                this@FamilyEventHandler.fragment.parentFragmentManager,
                "MainFamilyOfficialAnnounceDialog"
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyChestUpdateEvent) {
        // requireView throws IllegalStateException if this event arrives while the fragment has no
        // view.
        val familyChest: View = fragment.requireView().findViewById<View>(id.familyChest)
        FamilyChestPresenter.showChestUpdate(familyChest, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyChestRefresh) {
        val familyChest: View = fragment.requireView().findViewById<View>(id.familyChest)
        // Unlike the update path, a refresh passes the family id and the parent fragment manager
        // to the presenter.
        FamilyChestPresenter.showChestRefresh(familyChest, event.familyId, fragment.parentFragmentManager)
    }
}
