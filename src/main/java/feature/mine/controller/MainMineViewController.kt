/*
 * Builds the signed-in user's profile screen on top of a fragment's already-inflated view. The
 * constructor fills the header from the cached user, moves the avatar down by the status-bar
 * height, attaches the sign-in grid adapter, wires the tappable areas and registers a SeatTimer
 * for the fragment on the event bus. loadData then queues the profile and sign-in requests, plus a
 * share-member-count request when enough days have passed, and updateGoddessState restyles the
 * goddess button and panel. Every view lookup goes through requireView, so the controller must
 * only be built and used while the fragment has a view.
 */
package feature.mine.controller

import app.track.ClickTracker
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.font.ApiUrls
import app.image.AvatarBinder
import app.permission.PermissionCallbackHolder
import base.storage.KvStore
import app.base.user.UserData
import com.tangyu.yutian.R as AppR
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.view.list.SafeGridLayoutManager
import com.obvovik.lanling.R
import com.obvovik.lanling.event.ShareMemberCountEvent
import com.obvovik.lanling.event.mine.CheckInfoBarItem
import com.obvovik.lanling.event.mine.MineSignInDataEvent
import com.obvovik.lanling.event.user.UserMineEvent
import com.obvovik.lanling.feature.mine.controller.MainMineViewControllerInitBind1
import com.obvovik.lanling.feature.mine.controller.MainMineViewControllerInitBind10
import com.obvovik.lanling.feature.mine.controller.MainMineViewControllerInitBind13
import com.obvovik.lanling.feature.mine.controller.MainMineViewControllerInitBind2
import com.obvovik.lanling.feature.mine.controller.MainMineViewControllerInitBind3
import com.obvovik.lanling.feature.mine.controller.MainMineViewControllerInitBind4
import com.obvovik.lanling.feature.mine.controller.MainMineViewControllerInitBind6
import com.obvovik.lanling.feature.mine.controller.MainMineViewControllerInitBind7
import com.obvovik.lanling.feature.mine.controller.MainMineViewControllerInitBind8
import com.obvovik.lanling.feature.mine.controller.MainMineViewControllerInitBind9
import com.obvovik.lanling.router.Router
import unnamed.MineTabClickListener
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.request.RequestBuilder
import app.signin.item.SignInItemView
import e1.a.a.k.d.b as MultiTypeAdapter
import lib.common.core.base.metrics.TimeData
import java.util.concurrent.TimeUnit

/**
 * 我的页面 UI 逻辑
 */
class MainMineViewController(@JvmField val fragment: BaseFragment) {

    /**
     * The same object is passed twice to each RequestBuilder call in this class and in
     * SignInReminderListener.
     */
    @JvmField val lock = Any()
    val mainFragment: BaseFragment get() = fragment
    /**
     * Adapter for the seven-column sign-in grid set up in init.
     */
    val signInAdapter = MultiTypeAdapter<CheckInfoBarItem>()
    /**
     * Both response fields start null and are never assigned in this class.
     */
    @JvmField var mineSignInDataEvent: MineSignInDataEvent? = null
    @JvmField var userMineEvent: UserMineEvent? = null

    /**
     * Runs once at construction, so requireView() must already return the layout or it throws
     * IllegalStateException.
     */
    init {
        val user = UserData.getInstance().user
        // The header ID is formatted from the cached user's uid, and the same text view also opens
        // the profile page further down.
        fragment.requireView().findViewById<TextView>(R.id.id_desc).text = fragment.getString(AppR.string.main_mine_user_info_id, user.uid)
        fragment.requireView().findViewById<UserNameTextView>(R.id.name).setUser(user)
        // The goddess panel and button are hidden for male users and shown for everyone else.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.goddess_layout).visibility = if (user.isMale) View.GONE else View.VISIBLE
        fragment.requireView().findViewById<ImageView>(R.id.goddess_button).visibility = if (user.isMale) View.GONE else View.VISIBLE
        fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.avatar).let {
            AvatarBinder.display(it, user, 72, circle = true)
        }
        // Uses the stored notch height when the key exists. Otherwise it uses the system
        // status_bar_height dimension, or 0 when getIdentifier returns 0. The default block runs
        // eagerly on every call, even when the key is present.
        val notchHeight = KvStore.get().getInt("key_notch_height", run {
            val result = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
            if (result > 0) {
                Resources.getSystem().getDimensionPixelSize(result)
            } else 0
        })
        // 头像下移刘海屏高度
        (fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.avatar).layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // Adds to the existing margin rather than replacing it, e.g. 24 px plus an 80 px notch
            // gives 104, so the shift builds up on the same view.
            it.topMargin += notchHeight
            // Needed because changing the layoutParams object in place does not trigger a new
            // layout by itself.
            fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.avatar).requestLayout()
        }
        // The seven columns match the 7 passed to register below.
        fragment.requireView().findViewById<RecyclerView>(R.id.rvSignIn).layoutManager =
            SafeGridLayoutManager(fragment.context, 7)
        fragment.requireView().findViewById<RecyclerView>(R.id.rvSignIn).adapter = signInAdapter
        signInAdapter.register(0, null, SignInItemView::class.java, 7)

        a_2.a(fragment.requireView().findViewById<AppCompatTextView>(R.id.edit_tip), MainMineViewControllerInitBind1(this))

        a_2.a(fragment.requireView().findViewById<ImageView>(R.id.ivCertificationState), MainMineViewControllerInitBind2(this))

        // One listener instance is shared by the avatar, the name and the ID text, so all three
        // open the same profile page.
        val onClickListener = ProfileClickListener()
        fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.avatar).setOnClickListener(onClickListener)
        fragment.requireView().findViewById<UserNameTextView>(R.id.name).setOnClickListener(onClickListener)
        fragment.requireView().findViewById<TextView>(R.id.id_desc).setOnClickListener(onClickListener)

        a_2.a(fragment.requireView().findViewById<AppCompatTextView>(R.id.charge_layout), MainMineViewControllerInitBind3(this))
        a_2.a(fragment.requireView().findViewById<AppCompatTextView>(R.id.income_layout), MainMineViewControllerInitBind4(this))
        // MineTabClickListener takes an index and this controller. Family uses 7, and the other
        // call sites below use 0, 1, 2, 4, 5 and 6.
        fragment.requireView().findViewById<AppCompatTextView>(R.id.family_layout).setOnClickListener(MineTabClickListener(7, this))
        a_2.a(fragment.requireView().findViewById<ConstraintLayout>(R.id.task_layout), MainMineViewControllerInitBind6(this))
        a_2.a(fragment.requireView().findViewById<ConstraintLayout>(R.id.guard_layout), MainMineViewControllerInitBind7(this))
        a_2.a(fragment.requireView().findViewById<ConstraintLayout>(R.id.setting_layout), MainMineViewControllerInitBind8(this))
        a_2.a(fragment.requireView().findViewById<ConstraintLayout>(R.id.vip_layout), MainMineViewControllerInitBind9(this))
        a_2.a(fragment.requireView().findViewById<ConstraintLayout>(R.id.visitor_layout), MainMineViewControllerInitBind10(this))
        a_2.a(fragment.requireView().findViewById<ConstraintLayout>(R.id.qa_layout), MainMineViewControllerInitBind13(this))
        // The user is read again on each tap rather than captured from init. An approved mission
        // gets the action dialog; otherwise, including a null userMission, the apply page opens.
        a_2.a(fragment.requireView().findViewById<ImageView>(R.id.goddess_button)) {
            if (UserData.getInstance().user.userMission?.isMissionApprove() == true) {
                Router.getInstance().openMissionActionDialog(fragment.parentFragmentManager)
            } else {
                Router.getInstance().openGoddessApplyPage(
                    fragment.requireContext(),
                    lifecycleOwner = fragment
                )
            }
        }
        // Same logic as the goddess button, so both areas lead to the same place.
        a_2.a(fragment.requireView().findViewById<ConstraintLayout>(R.id.goddess_layout)) {
            if (UserData.getInstance().user.userMission?.isMissionApprove() == true) {
                Router.getInstance().openMissionActionDialog(fragment.parentFragmentManager)
            } else {
                Router.getInstance().openGoddessApplyPage(
                    fragment.requireContext(),
                    lifecycleOwner = fragment
                )
            }
        }
        // The same approval check chooses between the mission about page and the help page. The
        // help page is opened with the tapped view's context.
        a_2.a(fragment.requireView().findViewById<ConstraintLayout>(R.id.help_layout)) {
            if (UserData.getInstance().user.userMission?.isMissionApprove() == true) {
                Router.getInstance().openMissionGoddessAboutPage()
            } else {
                Router.getInstance().openGoddessHelpPage(it.context)
            }
        }

        fragment.requireView().findViewById<ConstraintLayout>(R.id.clFans).setOnClickListener(MineTabClickListener(0, this))
        fragment.requireView().findViewById<ConstraintLayout>(R.id.clFollow).setOnClickListener(MineTabClickListener(1, this))
        fragment.requireView().findViewById<ConstraintLayout>(R.id.clFriend).setOnClickListener(MineTabClickListener(2, this))
        // my_vip_layout reuses the InitBind9 class that is also given to vip_layout.
        a_2.a(fragment.requireView().findViewById<AppCompatTextView>(R.id.my_vip_layout), MainMineViewControllerInitBind9(this))
        fragment.requireView().findViewById<View>(R.id.viewSignin).setOnClickListener(MineTabClickListener(4, this))
        // SignInReminderListener unchecks this same cbRemind when the reminder is switched off.
        fragment.requireView().findViewById<SwitchCompat>(R.id.cbRemind).setOnClickListener(MineTabClickListener(5, this))
        fragment.requireView().findViewById<ConstraintLayout>(R.id.clPrirolio).setOnClickListener(MineTabClickListener(6, this))
        // Registered last, after all views are wired. The SeatTimer is built with this controller.
        AppEventBus.bindContainerAndHandler(fragment, SeatTimer(this))
    }

    /**
     * Queues up to three requests and returns without waiting. The profile and sign-in requests
     * are sent on every call.
     */
    fun loadData() {
        RequestBuilder.newRequest(lock, "requestTag", lock, UserMineEvent::class.java).apply {
            requestData.requestUrl = ApiUrls.USER_MINE
        }.enqueue()
        RequestBuilder.newRequest(lock, "requestTag", lock, MineSignInDataEvent::class.java).apply {
            requestData.requestUrl = ApiUrls.MINE_SIGN_IN_DATA
        }.enqueue()
        // 校验 ShareMemberCount 接口请求周期
        val lastEncourageDate = KvStore.get().getLong("key_last_encourage_date", 0L)
        // Compares server time, not device time, with the stored date. With the default 0 the gap
        // is the whole epoch time, so the request goes out. Example: stored 1,000,000 and server
        // time 605,800,000 give 604,800,000, exactly seven days, which passes because the check is
        // >=.
        val sevenDaysLaterMills = TimeData.getInstance().serverTime.time - lastEncourageDate >= TimeUnit.DAYS.toMillis(7)
        if (sevenDaysLaterMills) {
            RequestBuilder.newRequest(lock, "requestTag", lock, ShareMemberCountEvent::class.java).apply {
                requestData.requestUrl = ApiUrls.SHARE_MEMBER_COUNT
            }.enqueue()
        }
    }

    /**
     * Swaps both the button image and the panel title between the goddess and apply variants.
     * isGoddess is also handed to a_2.a for each of the two views.
     */
    fun updateGoddessState(isGoddess: Boolean) {
        fragment.requireView().findViewById<ImageView>(R.id.goddess_button).setImageResource(
            if (isGoddess) AppR.drawable.main_mine_avatar_bottom_goddess_button
            else AppR.drawable.main_mine_avatar_bottom_goddess_apply_button
        )
        fragment.requireView().findViewById<AppCompatTextView>(R.id.goddess_title).text = fragment.getText(
            if (isGoddess) AppR.string.main_mine_goddess_income_title
            else AppR.string.main_mine_goddess_title
        )
        a_2.a(fragment.requireView().findViewById<ConstraintLayout>(R.id.goddess_layout), isGoddess)
        a_2.a(fragment.requireView().findViewById<ImageView>(R.id.goddess_button), isGoddess)
    }

    /**
     * An inner class so that onClick can reach the controller's fragment.
     */
    inner class ProfileClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            ClickTracker.track(v)
            // The tap is tracked before this check, so it is still recorded when the fragment has
            // no activity and nothing opens.
            val activity = fragment.activity ?: return
            val user = UserData.getInstance().user
            Router.getInstance().openUserPage(activity, user, from = "my_profile")
        }
    }
}
