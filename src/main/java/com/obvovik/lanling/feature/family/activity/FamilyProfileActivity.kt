/*
 * Shows one family's profile page and runs the family actions offered from it. initData asks
 * FamilyData for the family by the chat_id extra, and the reply arrives as a FamilyProfileEvent on
 * the app event bus. showData then spreads that reply over the header, prestige, level, member
 * grid, settings fragment and bottom buttons. Check-in, joining, leaving and dismissing each start
 * a request tagged with requestTag and show the shared progress dialog. The matching result event
 * closes the dialog; a successful exit or check-in reloads through initData, and a successful
 * dismiss closes the page.
 */
package com.obvovik.lanling.feature.family.activity

import com.obvovik.lanling.event.live.EnterLiveEvent
import com.obvovik.lanling.event.live.LiveItemInfo
import com.obvovik.lib_av.AudioStateManager
import shared.core.app.feature.live.LiveRoomJoinTask
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View

import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyApplyJoinEvent
import com.obvovik.lanling.event.family.FamilyCheckInEvent
import com.obvovik.lanling.event.family.FamilyChestRefresh
import com.obvovik.lanling.event.family.FamilyDismissEvent
import com.obvovik.lanling.event.family.FamilyExitEvent
import com.obvovik.lanling.event.family.FamilyInviteFriendEvent
import com.obvovik.lanling.event.family.FamilyProfileEvent
import com.obvovik.lanling.event.family.FamilyVoiceRoomHangupListEvent
import com.obvovik.lanling.event.family.action.LeaveFamilyClickEvent
import com.obvovik.lanling.event.family.edit.FamilyEditAnnouncementEvent
import com.obvovik.lanling.event.family.edit.FamilyEditProfileEvent
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.family.data.`FamilyData$Companion$checkIn$1`
import com.obvovik.lanling.feature.family.data.`FamilyData$Companion$dismiss$1`
import com.obvovik.lanling.feature.family.data.FamilyVoiceRoomHangupListData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.family.model.Family
import com.obvovik.lanling.router.Router

import app.base.request.EventRequestBuilder
import base.toast.ToastManager
import app.im.conversation.ConversationManager
import app.chat.room.ChatRoomManager
import app.family.main.PrestigeRuleDialog
import app.family.list.FamilyMemberRoomItem
import app.family.list.FamilyProfileMemberItemViewHolder
import app.family.item.FamilyInviteItem
import app.family.item.RoomItem2
import app.family.setting.CoOwnerSettingFragment
import app.family.setting.GuestSettingFragment
import app.family.setting.MemberSettingFragment
import app.family.setting.OwnerSettingFragment
import app.family.ui.PriorityVoiceRoomHangupHandler
import app.family.ui.VoiceRoomHangupListController
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.font.ApiUrls
import app.track.ClickTracker
import app.common.main.ui.base.BaseActivity
import app.util.view.helper.ViewHelper
import lib.common.core.base.metrics.TimeData
import e1.a.a.k.d.b as MultiHolderAdapter
import androidx.lifecycle.lifecycleScope
import kotlinx.android.synthetic.main.activity_family_profile.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Profile screen of a single family; all server replies reach it through the event handler bound
 * in initEvent, never as direct return values.
 */
@Keep
class FamilyProfileActivity : BaseActivity() {
    private val adapter = MultiHolderAdapter<FamilyInviteItem>()
    /**
     * A fresh object per activity instance, passed with every request and compared in the result
     * handlers so that replies to other screens' requests are ignored.
     */
    private val requestTag = Any()
    private var progressDialog: ProgressDialog? = null
    /**
     * Overwritten in initData with the "from" extra, which may be null; it is only used as the
     * "from" value of the page-entry log.
     */
    private var mFrom: String? = "default"

    private val voiceRoomAdapter = MultiHolderAdapter<RoomItem2>()
    /**
     * Replaced with a new controller on every FamilyProfileEvent, including the ones caused by the
     * reloads that initData triggers.
     */
    private var listController: VoiceRoomHangupListController? = null

    /**
     * Both prestige values are copied from the latest FamilyProfileEvent and stay 0 until the
     * first one arrives; the prestige rule dialog reads them when opened.
     */
    private var familyPrestige = 0
    private var roomPrestige = 0

    /**
     * setContentView must come before initView and initBind because the synthetic view properties
     * need the inflated layout. initEvent must come before initData so the handlers are registered
     * when the fetch reply arrives.
     */
    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setTranslucent()
        setDarkStatusBar()
        setContentView(R.layout.activity_family_profile)
        initView()
        initBind()
        initEvent()
        initData()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        adapter.registerHolder(0, null, FamilyProfileMemberItemViewHolder::class.java, 5)
        family_profile_member_recycler.adapter = adapter
        ViewHelper.applyGridSpacing(5, 12, 17, true, family_profile_member_recycler)
    }

    /**
     * 绑定View点击事件等
     */
    private fun initBind() {
        a_2.a(toolbar_back) {
            finish()
        }
        a_2.a(toolbar_more) { showManageDialog() }

        // Passes the prestige values current at tap time, so the dialog reflects the last profile
        // shown, not a live count.
        a_2.a(prestige_num_layout) {
            val dialog = PrestigeRuleDialog()
            dialog.arguments = Bundle().apply {
                putInt("family_prestige", familyPrestige)
                putInt("room_prestige", roomPrestige)
            }
            dialog.a(supportFragmentManager, PrestigeRuleDialog.TAG)
        }

        // 贡献榜
        a_2.a(prestige_board_layout) {
            (a_2.a(it) as String?)?.let {
                // The family id here is the one showData pairs with prestige_board_layout; the
                // board opens only when that id is non-null.
                val intent = Intent(this, FamilyPrestigeBoardActivity::class.java)
                intent.putExtra("key_family_id", it)
                startActivity(intent)
            }
        }

        a_2.a(family_member_online_desc) {
            (a_2.a(it) as FamilyProfileEvent?)?.run {
                // The member list opens only for roles other than NONE and GUEST, matching the
                // arrow drawable that showMemberInfo shows for the same roles.
                val activity = ViewHelper.findTopActivity("App.getInstance()") ?: return@run
                if (role != FamilyRole.NONE && role != FamilyRole.GUEST) {
                    Router.getInstance().openFamilyMemberList(activity, family.id, role, 1)
                }
            }
        }

        // 标签 13 为聊天 id, 20 为家族 id
        a_2.a(member_go_chat) {
            (a_2.a(it, 13) as String?)?.let { chatId ->
                (a_2.a(it, 20) as String?)?.let { familyId ->
                    Router.getInstance().openFamily(chatId, familyId, "family")
                }
            }
        }
        // Builds the check-in request directly instead of going through FamilyData; its reply
        // arrives as FamilyCheckInEvent, and that handler closes the progress dialog.
        a_2.a(member_check_in) {
            (a_2.a(it) as String?)?.let { familyId ->
                showLoadingProgress(getString(R.string.process_dialog_message))
                val builder = EventRequestBuilder.create(FamilyCheckInEvent::class.java)
                builder.requestData.setRequestUrl(ApiUrls.FAMILY_CHECK_IN)
                builder.requestData.addQueryData("familyId", familyId)
                builder.requestData.addQueryData("from", "from_family_home")
                builder.request.setRequestHandler(`FamilyData$Companion$checkIn$1`(requestTag, familyId))
                builder.request.enqueue()
            }
        }

        // Joins with FamilyRole.GUEST; the outcome arrives as FamilyApplyJoinEvent, whose handler
        // chooses between a toast and opening the chat by the role's ordinal.
        a_2.a(guest_go_chat) {
            (a_2.a(it) as String?)?.let { familyId ->
                showLoadingProgress(getString(R.string.process_dialog_message))
                FamilyData.joinFamily(requestTag, familyId, FamilyRole.GUEST, "family_page")
            }
        }
        // Same join call as above but with FamilyRole.MEMBER, so the reply takes a different
        // branch in the FamilyApplyJoinEvent handler.
        a_2.a(guest_request) {
            (a_2.a(it) as String?)?.let { familyId ->
                showLoadingProgress(getString(R.string.process_dialog_message))
                FamilyData.joinFamily(requestTag, familyId, FamilyRole.MEMBER, "family_page")
            }
        }
    }

    /**
     * Role ordinals 3 and 4 get the guest pair of buttons, and all others get the member pair.
     * showSettingFragment maps the same ordinals 3 and 4 to GuestSettingFragment, so the two
     * mappings must be kept in step.
     */
    private fun showBottomActionLayout(event: FamilyProfileEvent) {
        when (event.role.ordinal) {
            3, 4 -> {
                guest_go_chat.visibility = View.VISIBLE
                guest_request.visibility = View.VISIBLE
                member_go_chat.visibility = View.GONE
                member_check_in.visibility = View.GONE
            }
            else -> {
                guest_go_chat.visibility = View.GONE
                guest_request.visibility = View.GONE
                member_go_chat.visibility = View.VISIBLE
                // The check-in button is hidden once familyExtra.checked says today's check-in is
                // done; a successful check-in reloads the profile, which hides it here.
                member_check_in.visibility = if (event.familyExtra.checked) View.GONE else View.VISIBLE
            }
        }
        // 非家族成员需要有不一样的走进聊天的文案
        val text = SpannableString(a_2.h(R.string.family_go_chat) + a_2.h(R.string.family_go_chat_guest_suffix))
        // Shrinks only the suffix to 75 percent: if the first string has 4 characters and the
        // suffix 6, the span covers positions 4 to 10.
        text.setSpan(RelativeSizeSpan(0.75f), a_2.h(R.string.family_go_chat).length, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        guest_go_chat.text = text

        a_2.a(member_go_chat, 13, event.family.chatId)
        a_2.a(member_go_chat, 20, event.family.id)

        a_2.a(member_check_in, event.family.id)
        a_2.a(guest_go_chat, event.family.id)
        a_2.a(guest_request, event.family.id)
    }

    /**
     * Registers one handler object for this activity. Every method runs on the main thread, so it
     * can touch views and the progress dialog directly.
     */
    private fun initEvent() {
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {

            /** A member's live room tapped in the list (FamilyMemberRoomItem): the viewer's room opens on it. */
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: EnterLiveEvent) {
                AudioStateManager.loadJoinLiveRoomTask(LiveRoomJoinTask(this@FamilyProfileActivity, listOf(LiveItemInfo(event.jsonData)), event.from))
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: LeaveFamilyClickEvent) {
                showLoadingProgress(getString(R.string.process_dialog_message))
                FamilyData.exitFamily(requestTag, event.familyId)
            }

            // Every profile fetch ends here: first the page is drawn, then the voice-room list is
            // wired to a new controller and a priority handler is bound for it, and the controller
            // is started last.
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyProfileEvent) {
                showData(event)

                familyPrestige = event.familyPrestige
                roomPrestige = event.roomPrestige

                // The hangup list is tied to requestTag and this family's id, so its replies are
                // matched the same way as the other requests on this page.
                val data = FamilyVoiceRoomHangupListData(requestTag, event.family.id, "member", true)
                val adapter = voiceRoomAdapter
                val recyclerView = family_profile_voice_room_recycler
                adapter.registerHolder(0, null, FamilyMemberRoomItem::class.java, 10)
                recyclerView.adapter = adapter
                listController = VoiceRoomHangupListController(this@FamilyProfileActivity, data, adapter, null, recyclerView, null)
                AppEventBus.bindContainerAndHandler(this@FamilyProfileActivity, PriorityVoiceRoomHangupHandler(data, listController!!))

                listController?.start()
            }

            // A leave request started from LeaveFamilyClickEvent; on success the local
            // conversation for the chat_id extra is deleted before the page reloads.
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyExitEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                dismissLoadingProgress()
                if (event.result) {
                    // Falls back to an empty string when the activity was opened without a chat_id
                    // extra.
                    val chatId = intent.getStringExtra("chat_id") ?: ""
                    ConversationManager.instance.deleteConversation(chatId)
                    // 刷新一次
                    initData()
                }
            }

            // A failed join only closes the dialog. On success, ordinal 2 shows a pending-review
            // toast and ordinal 3 starts fetchRoamMessage, which leaves the dialog up until it
            // finishes or fails.
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyApplyJoinEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                if (!event.result) {
                    dismissLoadingProgress()
                    return
                } else {
                    when (event.role.ordinal) {
                        2 -> {
                            dismissLoadingProgress()
                            ToastManager.getInstance().show("申请成功，正在等待审核", true)
                        }
                        3 -> {
                            // The history window is the last day of server time: 1000*60*60*24 =
                            // 86,400,000 ms, so a server time of 100,000,000 gives a start of
                            // 13,600,000.
                            val now = TimeData.getInstance().serverTime
                            fetchRoamMessage(event.chatId, now.time - 1000 * 60 * 60 * 24, now.time)
                        }
                        else -> {
                        }
                    }
                }
            }

            // Updates both the Family object kept with toolbar_more and the announcement view
            // without a reload, so the manage dialog later edits the changed announcement.
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyEditAnnouncementEvent) {
                if (event.isFailed()) {
                    return
                }
                (a_2.a(toolbar_more) as Family?)?.let { family ->
                    family.announcement = event.announcement
                    a_2.a(toolbar_more, family)
                    var announcementEmojiTextView: EmojiTextView? = null
                    findViewById<EmojiTextView>(R.id.family_announcement)?.apply { announcementEmojiTextView = this }
                    announcementEmojiTextView?.let {
                        val announcement = event.announcement
                        // An empty announcement hides the view rather than showing a blank line,
                        // the same rule showData applies.
                        if (!TextUtils.isEmpty(announcement)) {
                            it.visibility = View.VISIBLE
                            it.text = announcement
                        } else {
                            it.visibility = View.GONE
                        }
                    }
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyEditProfileEvent) {
                // 修改了家族名称, 家族头像等, 需要刷新家族信息
                initData()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyDismissEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                dismissLoadingProgress()
                if (event.result) {
                    // 解散操作成功, 需要离开该页面
                    finish()
                }
            }

            // On success the page reloads so the check-in button hides, and FamilyChestRefresh is
            // posted with the family id kept with member_check_in so other listeners can refresh
            // their chest state.
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyCheckInEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                dismissLoadingProgress()
                if (event.result) {
                    // 刷新一次
                    initData()
                    (a_2.a(member_check_in) as String?)?.let {
                        val chestRefresh = FamilyChestRefresh(it)
                        chestRefresh.post()
                    }
                }
            }

            // Catches failed requests of this screen so the progress dialog does not stay open
            // when no result event arrives.
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: ErrorMessageEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                // 请求失败
                dismissLoadingProgress()
            }
            // The section's visibility follows the adapter's current list size rather than the
            // event's contents, so it is hidden whenever the list is empty.
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyVoiceRoomHangupListEvent) {
                if (voiceRoomAdapter.dataList.size > 0) {
                    family_voice_room.visibility = View.VISIBLE
                } else {
                    family_voice_room.visibility = View.GONE
                }
            }
            // Events without a family id are ignored; otherwise the invite is logged and the
            // friend list opens for that family.
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyInviteFriendEvent) {
                event.familyId?.let {
                    a_2.a(a_2.h("family_page_invite"))
                    Router.getInstance().openFriendList(this@FamilyProfileActivity, true, it)
                }
            }
        })
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Each call fetches the whole profile again by chat id. The reply is handled by the
        // FamilyProfileEvent handler, which redraws everything.
        val chatId = intent.getStringExtra("chat_id") ?: ""
        mFrom = intent.getStringExtra("from")
        FamilyData.fetchFamily(requestTag, chatId = chatId)
    }

    /**
     * Does nothing below STARTED. The dialog is created once and reused, so the message passed on
     * later calls is ignored; every current caller passes the same string.
     */
    private fun showLoadingProgress(message: String) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this).also {
                it.setMessage(message)
            }
        }
        progressDialog?.show()
    }

    /**
     * Also does nothing below STARTED, and only dismisses a dialog that is currently showing.
     */
    private fun dismissLoadingProgress() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun gotoFamilyProfileEditActivity(family: Family) {
        val intent = Intent(this, FamilyProfileEditActivity::class.java)
        intent.putExtra("key_family", family)
        startActivity(intent)
    }

    /**
     * Does nothing when the lookup on toolbar_more yields no Family. Offers two actions: editing
     * basic info and dismissing the family.
     */
    private fun showManageDialog() {
        (a_2.a(toolbar_more) as Family?)?.let { family ->
            val dismissText = SpannableString(getString(R.string.family_profile_more_action_dismiss))
            // Colours the whole dismiss label with colorError so the destructive choice stands out
            // from the edit entry.
            dismissText.setSpan(ForegroundColorSpan(a_2.e(R.color.colorError)), 0, dismissText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            val items = arrayOf<CharSequence>(
                    getString(R.string.family_profile_more_action_edit_basic_info),
                    dismissText
            )
            val builder = AlertDialog.Builder(this)
            val listener = DialogInterface.OnClickListener { dialog, which ->
                ClickTracker.trackDialogClick(dialog, which)
                // The indexes follow the order of items: 0 is edit and 1 is dismiss, so reordering
                // the array means changing these branches too.
                when (which) {
                    0 -> gotoFamilyProfileEditActivity(family)
                    1 -> showDismissFamilyDialog(family)
                    else -> {
                        // ignore
                    }
                }
            }
            builder.setItems(items, listener)
            builder.show()
        }
    }

    /**
     * First of two confirmations; only its confirm button leads on to the secondary dialog, and
     * cancel only records the click.
     */
    private fun showDismissFamilyDialog(family: Family) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.family_profile_dismiss_family_dialog_title)
        builder.setMessage(R.string.family_profile_dismiss_family_dialog_message)
        builder.setPositiveButton(R.string.action_confirm) { dialog, which ->
            ClickTracker.trackDialogClick(dialog, which)
            showDismissFamilySecondaryDialog(family)
        }
        builder.setNegativeButton(R.string.action_cancel) { dialog, which ->
            ClickTracker.trackDialogClick(dialog, which)
        }
        builder.show()
    }

    /**
     * Second confirmation; only its confirm button sends the dismiss request, whose result the
     * FamilyDismissEvent handler uses to close the page.
     */
    private fun showDismissFamilySecondaryDialog(family: Family) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.family_profile_dismiss_family_secondary_dialog_title)
        builder.setMessage(R.string.family_profile_dismiss_family_secondary_dialog_message)
        builder.setPositiveButton(R.string.action_confirm) { dialog, which ->
            ClickTracker.trackDialogClick(dialog, which)
            showLoadingProgress(getString(R.string.process_dialog_message))
            val familyId = family.id
            val requestBuilder = EventRequestBuilder.create(FamilyDismissEvent::class.java)
            // Unlike the check-in request, this one is set to post its event on failure too, so
            // the FamilyDismissEvent handler can close the dialog when result is false.
            requestBuilder.request.setPostEventWhenFail(true)
            requestBuilder.requestData.addQueryData("familyId", familyId)
            requestBuilder.requestData.setRequestUrl(ApiUrls.FAMILY_DISMISS)
            requestBuilder.request.setRequestHandler(`FamilyData$Companion$dismiss$1`(requestTag, familyId))
            requestBuilder.request.enqueue()
        }
        builder.setNegativeButton(R.string.action_cancel) { dialog, which ->
            ClickTracker.trackDialogClick(dialog, which)
        }
        builder.show()
    }

    /**
     * Draws the page from one profile event and also passes values to views that later click
     * handlers read. Ends by logging enter_family_page with the family name and the source.
     */
    private fun showData(event: FamilyProfileEvent) {
        AvatarBinder.bind(family_avatar_background, event.familyAvatarBackgroundParam)
        AvatarBinder.bind(family_avatar, event.familyAvatarParam)
        event.family.familyDressUp?.let {
            family_decoration.updateVirDressUpUse(it)
        }
        // The medal view is shown only when medalIcon is non-empty, and is hidden otherwise so an
        // earlier profile's medal does not remain.
        if (TextUtils.isEmpty(event.family.medalIcon).not()) {
            ivMedalIcon.apply {
                visibility = View.VISIBLE
                val builder = ImageLoadParam.Builder<Any>()
                builder.url(event.family.medalIcon)
                builder.width(96)
                builder.height(21)
                AvatarBinder.bind(this, builder.build())
            }
        } else {
            ivMedalIcon.apply {
                visibility = View.GONE
            }
        }
        family_name.text = event.family.name
        family_id_desc.text = a_2.a(R.string.family_id_desc_prefix, event.family.id)
        findViewById<EmojiTextView>(R.id.family_announcement)?.apply {
            val announcement = event.family.announcement
            if (!TextUtils.isEmpty(announcement)) {
                visibility = View.VISIBLE
                text = announcement
            } else {
                visibility = View.GONE
            }
        }
        toolbar_more.apply {
            // The manage menu button is visible only for roles whose isManager is true.
            visibility = if (event.role.isManager) View.VISIBLE else View.GONE
            a_2.a(this, event.family)
        }
        a_2.a(prestige_board_layout, event.family.id)
        // 展示家族声望信息(日常声望等)
        showPrestigeInfo(event)
        // 展示家族成员信息(人数)
        showMemberInfo(event)
        // 其它的分割设置信息
        this.lifecycleScope.launchWhenStarted {
            // Deferred with launchWhenStarted because committing a fragment transaction after the
            // state is saved throws IllegalStateException; the replacement runs once the activity
            // is started again.
            showSettingFragment(event)
        }
        // 展示底部操作
        showBottomActionLayout(event)

        // 展示家族等级信息
        showFamilyLevelInfo(event)

        val familyName = event.family.name
        // When the "from" extra was absent, mFrom is null and toString gives the text "null" for
        // the log.
        val id = mFrom.toString()
        val logEvent = a_2.h("enter_family_page")
        a_2.a(logEvent, "family_name", familyName)
        a_2.a(logEvent, "from", id)
        a_2.a(logEvent)
    }

    /**
     * Fills the level row: labels such as Lv.3 and Lv.4, and a text and progress bar built from
     * current over next prestige.
     */
    private fun showFamilyLevelInfo(event: FamilyProfileEvent) {
        val familyInfo = event.family.familyInfo
        family_level_current_level.text = "Lv.${familyInfo.currentLevel}"
        family_level_next_level.text = "Lv.${familyInfo.nextLevel}"
        family_level_text.text = "${familyInfo.currentPrestige}/${familyInfo.nextPrestige}"
        // With currentPrestige 350 and nextPrestige 1000, the text reads 350/1000 and the bar is
        // 35 percent full.
        family_level_progress.max = familyInfo.nextPrestige.toInt()
        family_level_progress.progress = familyInfo.currentPrestige.toInt()
        val builder = ImageLoadParam.Builder<Any>()
        builder.url(familyInfo.levelIcon)
        builder.width(88)
        builder.height(32)
        AvatarBinder.bind(family_level_icon, builder.build())
    }

    /**
     * Pulls chat history for the window in pages: each emitted item restarts the fetch from that
     * item's timestamp up to the same toTime.
     */
    private fun fetchRoamMessage(chatId: String, fromTime: Long, toTime: Long) {
        a_2.a(ChatRoomManager.instance.fetchHistory(chatId, fromTime, toTime)
            .compose(a_2::a)
            .subscribe({
                // Stops paging once the activity is finishing or destroyed, so no further requests
                // are made for a closed screen.
                if (!isDestroyed && !isFinishing) {
                    fetchRoamMessage(chatId, it.timestamp, toTime)
                }
            }, {
                // On error the dialog closes but the chat is not opened.
                dismissLoadingProgress()
                it.printStackTrace()
            }) {
                // On completion the family chat opens, using the familyId stored in the
                // conversation's extra; if no conversation exists for chatId, nothing opens.
                dismissLoadingProgress()
                val conversation = ConversationManager.instance.getConversation(chatId)
                conversation?.let {
                    val familyId = it.getExtra().optString("familyId")
                    Router.getInstance().openFamily(chatId, familyId, "family")
                }
            }, this)
    }

    /**
     * Shows the total member count and refills the member grid from the event, with an invite cell
     * appended after the members.
     */
    private fun showMemberInfo(event: FamilyProfileEvent) {
        family_member_online_desc.text = "${event.familyExtra.totalMemberCount}"

        // Only the end drawable is set: the arrow appears for roles other than GUEST and NONE, the
        // same roles for which tapping opens the member list.
        family_member_online_desc.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                if (event.role != FamilyRole.GUEST && event.role != FamilyRole.NONE) R.drawable.arrow_more else 0,
                0
        )
        // The list is cleared and refilled on every profile event, so members who have left do not
        // remain in the grid.
        adapter.dataList.clear()
        adapter.dataList.addAll(event.familyExtra.memberList)
        if(adapter.dataList.isEmpty()){
            adapter.refresh(ArrayList())
        }
        val familyId = event.family.id
        // The invite cell is always added after the members, so with 3 members the grid holds 4
        // items and the invite is last.
        adapter.dataList.add(FamilyInviteItem(familyId))
        adapter.notifyDataSetChanged()

        a_2.a(family_member_online_desc, event)
    }

    private fun showPrestigeInfo(event: FamilyProfileEvent) {
        prestige_desc.text = event.prestigeDesc
        prestige_distribution_desc.text = event.prestigeDistributionDesc
    }

    /**
     * Picks the settings fragment by role ordinal and hands it the family setting, ids and
     * join-tip count as arguments.
     */
    private fun showSettingFragment(event: FamilyProfileEvent) {
        val arguments = Bundle().apply {
            putSerializable("key_family_setting", event.familySetting)
            putString("key_family_id", event.family.id)
            putString("chat_id", event.family.chatId)
            putInt("key_join_family_tip_count", event.familyExtra.familyJoinTipCount)
        }
        // Ordinals 0 to 4 map to owner, co-owner, member and, for both 3 and 4, guest fragments;
        // any other ordinal throws NoWhenBranchMatchedException.
        val fragment: Fragment = when (event.role.ordinal) {
            0 -> OwnerSettingFragment()
            1 -> CoOwnerSettingFragment()
            2 -> MemberSettingFragment()
            3, 4 -> GuestSettingFragment()
            else -> throw NoWhenBranchMatchedException()
        }
        fragment.arguments = arguments
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in the container, so each reload leaves exactly one
        // settings fragment.
        fragmentTransaction.replace(R.id.setting_fragment_layout, fragment)
        fragmentTransaction.commit()
    }
}
