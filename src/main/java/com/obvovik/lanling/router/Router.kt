/*
 * Starts the app's pages for the rest of the program. Each method builds an explicit Intent for
 * one screen, fills it with string-keyed extras that the target reads back, and starts it from a
 * given Context or Activity, or from App's current activity. One Router is shared through the
 * companion's lazy instance. It holds no state of its own, so its methods may be called in any
 * order. Call pages go through AudioStateManager.startChat and start only from the Runnable it
 * receives, while logoutAndFinish either sends the user straight to login or wires a login
 * callback into the one-key login session before starting its task.
 */
package com.obvovik.lanling.router

import app.config.AppConfigManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import androidx.fragment.app.FragmentManager
import com.obvovik.base.app.App
import com.obvovik.base.remoteconfig.RemoteConfigClient
import `in`.srain.cube.request.JsonData
import base.toast.ToastManager
import app.base.user.UserData
import app.login.onekey.LoginEventHandler
import app.login.onekey.OneKeyLoginHandler as OneKeyLoginListener
import app.link.GiftBannerLinkHelper
import app.onekey.sdk.OneKeyLoginManager
import app.onekey.sdk.session.LoginSession
import app.onekey.sdk.task.AuthnTaskConfig
import app.onekey.sdk.util.SdkLog
import app.onekey.sdk.util.SdkUtils
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.lanling.event.words.CommonWord
import com.obvovik.lanling.feature.camera.CameraActivity
import com.obvovik.lanling.feature.chat.activity.ChatActivity
import com.obvovik.lanling.feature.chatroom.activity.ChatRoomActivity
import com.obvovik.lanling.feature.coin.activity.CoinProductListAndBalanceActivity
import com.obvovik.lanling.feature.coin.activity.WithdrawBindInfoActivity
import com.obvovik.lanling.feature.family.FamilyHallActivity
import com.obvovik.lanling.feature.family.activity.FamilyActivity
import com.obvovik.lanling.feature.family.activity.FamilyMemberListActivity
import com.obvovik.lanling.feature.family.activity.FamilyProfileActivity
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.friend.activity.FriendListActivity
import com.obvovik.lanling.feature.giftpanel.GiftPanelActivity
import com.obvovik.lanling.feature.invite.activity.InviteActivity
import app.goddess.apply.GoddessApplyActivity
import androidx.lifecycle.LifecycleOwner
import com.obvovik.lanling.feature.invite.activity.InviteWithdrawInfoActivity
import com.obvovik.lanling.feature.login.activity.LockActivity
import com.obvovik.lanling.feature.login.activity.LoginActivity
import com.obvovik.lanling.feature.login.activity.LoginUnRegisterActivity
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.mission.activity.MissionListActivity
import com.obvovik.lanling.feature.moment.MomentDetailActivity
import com.obvovik.lanling.feature.moment.activity.PublishActivity
import com.obvovik.lanling.feature.ontv.HowToBeOnTVActivity
import com.obvovik.lanling.feature.profile.activity.UserProfileActivity
import com.obvovik.lanling.feature.register.activity.RegisterActivity
import com.obvovik.lanling.feature.report.activity.ReportActivity
import com.obvovik.lanling.feature.room.activity.RoomListActivity
import com.obvovik.lanling.feature.room.activity.RoomProfileEditActivity
import com.obvovik.lanling.feature.setting.activity.AVMatchOrderDispatchSettingActivity
import com.obvovik.lanling.feature.setting.activity.NotificationGuideActivity
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.feature.verify.activity.VerifyHumanActivity
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity
import com.obvovik.lanling.feature.rallalia.activity.RallaLiaCallActivity
import com.obvovik.lanling.feature.rallalia.activity.RallaLiaWaitingActivity
import com.obvovik.lanling.feature.vip.activity.VipProductListActivity
import com.obvovik.lanling.feature.visitor.VisitorHistoryActivity
import com.obvovik.lanling.feature.voicecall.activity.VoiceCallActivity
import com.obvovik.lanling.feature.lorsafen.activity.LorsaFenCallActivity
import com.obvovik.lanling.feature.lorsafen.activity.LorsaFenWaitingActivity
import com.obvovik.lanling.feature.web.activity.Web2Activity
import com.obvovik.lanling.feature.words.AddCommonWordsActivity
import com.obvovik.lanling.widget.photo.MomentPhotoActivity
import com.obvovik.lanling.widget.photo.PhotoActivity
import com.obvovik.lib_av.AudioStateManager
import com.obvovik.lib_av.datamodel.CallParams
import lib.common.core.base.Analytics
import ext.analytics.common.util.StringUtil
import sdk.callback.LoginCallback
import java.util.Collections

/**
 * The private constructor leaves the companion's lazy property as the only way to get a Router.
 */
class Router private constructor() {
    companion object {
        /**
         * The getter is renamed on the JVM because both it and the explicit getInstance below
         * would compile to getInstance(). by lazy builds the Router once on first access and is
         * synchronized by default.
         */
        @get:JvmName("lazyInstance") val instance: Router by lazy { Router() }
        @JvmStatic fun getInstance() = instance
    }

    /**
     * Does nothing when App has no current activity, or when that activity is already a
     * LoginActivity, so repeated calls don't stack login pages.
     */
    fun openLogin() {
        (App.getInstance().getCurrentActivity()?.let {
            if (it !is LoginActivity) {
                // The page is started from the application context rather than an activity, so
                // NEW_TASK is required. With CLEAR_TASK the task is emptied first and the login
                // page becomes its root, leaving no earlier page on the back stack.
                val application = App.getInstance().application
                application.startActivity(Intent(application, LoginActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
            }
        })
    }

    /**
     * JvmOverloads gives Java callers overloads for the trailing defaults. The a_2 calls with
     * "profile_page_enter", from and source run before the page starts. from also goes to the page
     * along with the user, the goddess flag and id, but source does not.
     */
    @JvmOverloads
    fun openUserPage(activity: Activity,
                     user: User,
                     isGoddessMode: Boolean = false,
                     from: String = "default",
                     id: String? = "",
                     source: String = "") {
        val event = a_2.h("profile_page_enter")
        a_2.a(event, "from", from)
        a_2.a(event, "source", source)
        a_2.a(event)
        activity.startActivity(Intent(activity, UserActivity::class.java).apply {
            putExtra("key_user", user)
            putExtra("key_is_goddess_mode", isGoddessMode)
            putExtra("from", from)
            putExtra("id", id)
        })
    }

    /**
     * Both values default to empty strings, so the lock page receives both keys even when a caller
     * passes only one.
     */
    fun openLock(activity: Activity, cellphone: String = "", wehchatOpenId: String = "") {
        activity.startActivity(Intent(activity, LockActivity::class.java).apply {
            putExtra("key_login_cellphone", cellphone)
            putExtra("key_login_open_id", wehchatOpenId)
        })
    }

    /**
     * The three strings go under their own keys, and no flag is added, so the page joins the
     * caller's task.
     */
    fun openRegister(activity: Context, name: String, avatar: String, loginType: String) {
        activity.startActivity(Intent(activity, RegisterActivity::class.java).apply {
            putExtra("key_name", name)
            putExtra("key_avatar", avatar)
            putExtra("key_login_type", loginType)
        })
    }

    /**
     * roomId may be null and is passed as is, so the page can read a null string for that key.
     */
    fun openRoomProfileEdit(context: Context, roomId: String?) {
        context.startActivity(Intent(context, RoomProfileEditActivity::class.java).apply {
            putExtra("key_room_id", roomId)
        })
    }

    /**
     * Also the target of openVoiceRoom, which passes its from here unchanged.
     */
    fun openRoomList(context: Context, from: String?) {
        context.startActivity(Intent(context, RoomListActivity::class.java).apply {
            putExtra("from", from)
        })
    }

    /**
     * openSpeakerRules also lands here, so every web page opened this way reads its address from
     * the "url" extra.
     */
    fun openWeb(context: Context, webUrl: String) {
        context.startActivity(Intent(context, Web2Activity::class.java).apply {
            putExtra("url", webUrl)
        })
    }

    /**
     * NEW_TASK lets the preview start from a non-activity Context. openMomentPhoto uses the same
     * two photo keys, adds no flag and adds the feed id.
     */
    fun openPhotoPreview(context: Context, selectedImageUrl: String, imageUrlList: ArrayList<String>) {
        context.startActivity(Intent(context, PhotoActivity::class.java).apply {
            putExtra("key_photo_selected_image_url", selectedImageUrl)
            putExtra("key_photo_image_url_list", imageUrlList)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    fun openMomentPhoto(context: Context, imageUrl: String, imageUrlList: ArrayList<String>, feedId: String) {
        context.startActivity(Intent(context, MomentPhotoActivity::class.java).apply {
            putExtra("key_photo_selected_image_url", imageUrl)
            putExtra("key_photo_image_url_list", imageUrlList)
            putExtra("key_feed_id", feedId)
        })
    }

    /**
     * from defaults to "default", the same default as openUserPage, but unlike openUserPage
     * nothing is recorded before the page starts.
     */
    fun openUserProfile(activity: Activity, user: User, from: String = "default") {
        activity.startActivity(Intent(activity, UserProfileActivity::class.java).apply {
            putExtra("key_user", user)
            putExtra("from", from)
        })
    }

    /** A user's voice room is entered from the room list, as the fate list's avatar does. */
    fun openVoiceRoom(activity: Activity, from: String) = openRoomList(activity, from)

    /**
     * Goes through startActivityOfClass, so no extras are passed. openMissionActionDialog reaches
     * here with the current activity.
     */
    fun openMissionList(activity: Activity) {
        startActivityOfClass(activity, MissionListActivity::class.java)
    }

    /**
     * The caller's jumpType is stored under "type", not under a key of its own name.
     */
    fun openVipProductList(context: Context, from: String, jumpType: String) {
        context.startActivity(Intent(context, VipProductListActivity::class.java).apply {
            putExtra("from", from)
            putExtra("type", jumpType)
        })
    }

    /**
     * A null activity makes the call a no-op. withDrawEnter defaults to false, and pageFrom may be
     * null.
     */
    fun openVerifyHuman(activity: Activity?, pageFrom: String?, withDrawEnter: Boolean = false) {
        activity?.startActivity(Intent(activity, VerifyHumanActivity::class.java).apply {
            putExtra("key_withdraw_enter", withDrawEnter)
            putExtra("key_page_from", pageFrom)
        })
    }

    /**
     * The call page starts only inside the Runnable handed to AudioStateManager.startChat, so it
     * opens when that Runnable runs. A null context is checked only at that point, not before
     * startChat is called.
     */
    fun launchLorsaFenCall(context: Context?, params: CallParams, isCaller: Boolean, payMode: String, matchType: String) {
        AudioStateManager.startChat(params, object : Runnable {
            override fun run() {
                context?.startActivity(createLorsaFenCallIntent(context, params, isCaller, payMode, matchType))
            }
        })
    }

    /**
     * Builds the Intent without starting it, so a caller can start it or hand it on. payMode and
     * type default to empty strings. CLEAR_TOP finishes the pages above an existing call page in
     * the task instead of stacking a second one.
     */
    fun createLorsaFenCallIntent(context: Context?, callParams: CallParams, isCaller: Boolean, payMode: String = "",
                              type: String = ""): Intent {
        return Intent(context, LorsaFenCallActivity::class.java).apply {
            putExtra("key_chat_call_call_param", callParams)
            putExtra("key_chat_call_is_caller", isCaller)
            putExtra("pay_mode", payMode)
            putExtra("av_match_type", type)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * First tries the system details page for this app, addressed by the "package:" URI. If
     * starting it throws, the same Intent is retried with the general settings action, so its
     * category and data stay set. Both attempts use request code 1, so the caller's
     * onActivityResult sees 1 either way. A failure of the fallback is not caught.
     */
    fun openAppSettings(activity: Activity) {
        val intent = Intent()
        try {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data = Uri.parse("package:${activity.packageName}")
            activity.startActivityForResult(intent, 1)
        } catch (e: Throwable) {
            e.printStackTrace()
            intent.action = Settings.ACTION_SETTINGS
            activity.startActivityForResult(intent, 1)
        }
    }

    /**
     * Returns quietly when no activity is in front. The package name and uid come from the object
     * that a_2.c() returns.
     */
    fun openNotificationSettings() {
        val activity = App.getInstance().getCurrentActivity() ?: return
        val intent = Intent()
        val app = a_2.c()
        try {
            // On API 26 and up the package goes in the platform extra. Below that, the
            // "app_package" and "app_uid" extras are set instead, with the same action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, app.packageName)
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", app.packageName)
                intent.putExtra("app_uid", app.applicationInfo.uid)
            }
            activity.startActivity(intent)
        } catch (e: Throwable) {
            // Any throwable swaps in the general settings action on the same Intent, keeping the
            // extras already put.
            e.printStackTrace()
            intent.action = Settings.ACTION_SETTINGS
            activity.startActivity(intent)
        }
    }

    /**
     * Two paths, chosen by the analytics channel. On the channel that matches the literal, the
     * login event handler is unregistered, the login page is opened and the activity is finished
     * at once. On any other channel those same three steps run only from the callback's onError,
     * while onSuccess only finishes the activity.
     */
    fun logoutAndFinish(activity: Activity?) {
        val channel = Analytics.getInstance().channel
        if (channel.equals("xiaomi")) {
            LoginEventHandler.unregister()
            openLogin()
            activity?.finish()
        } else {
            val appCallback = object : LoginCallback {
                override fun onError(e: Throwable) {
                    LoginEventHandler.unregister()
                    openLogin()
                    activity?.finish()
                }

                override fun onSuccess() {
                    activity?.finish()
                }
            }
            // registers the login event handler and starts the one-key login task
            if (!AppEventBus.getInstance().isRegistered(LoginEventHandler)) {
                AppEventBus.getInstance().register(LoginEventHandler)
            }
            // The callback is wrapped in the session's listener, so the session's outcome reaches
            // onError or onSuccess above.
            OneKeyLoginManager.getInstance()
            val listener = OneKeyLoginListener(appCallback)
            val session = LoginSession.getInstance()
            session.listener = listener
            // The shared task config takes the session's context and authnHelper and a retry count
            // of 0, all set before startTask runs below.
            val taskConfig = AuthnTaskConfig.getInstance()
            val context = session.context
            val authnHelper = session.authnHelper
            taskConfig.context = context
            taskConfig.authnHelper = authnHelper
            taskConfig.retryCount = 0
            // If the environment check fails, no task starts, and nothing here finishes the
            // activity or opens login.
            if (SdkUtils.checkEnvironment(context)) {
                // startTask gets 2, null and two timestamps: milliseconds of uptime since boot and
                // wall-clock milliseconds.
                session.startTask(2, null, SystemClock.uptimeMillis(), System.currentTimeMillis())
                // After the task starts, each listed permission is only logged as held or missing.
                // Nothing is requested, and a missing permission doesn't stop the task. For
                // example, without READ_PHONE_STATE, four "success" lines and one "lacks" line are
                // logged.
                val permissions = arrayOf(
                    "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
                    "android.permission.CHANGE_NETWORK_STATE", "android.permission.CHANGE_WIFI_STATE",
                    "android.permission.READ_PHONE_STATE"
                )
                val permissionContext = session.context
                // An exception in the checks is printed and logged, so it doesn't escape
                // logoutAndFinish.
                try {
                    for (permission in permissions) {
                        if (SdkUtils.hasPermission(permissionContext, permission)) {
                            SdkLog.info("CheckPermissionShanYanTask", "getPermission success:", permission)
                        } else {
                            SdkLog.info("CheckPermissionShanYanTask", "getPermission lacks:", permission)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    SdkLog.error("ExceptionShanYanTask", "getPermission Exception_e:", e)
                }
            }
        }
    }

    /**
     * from goes under "from_page", unlike the "from" key that most pages here use.
     */
    fun openInvite(activity: Activity, from: String) {
        activity.startActivity(Intent(activity, InviteActivity::class.java).apply {
            putExtra("from_page", from)
        })
    }

    /**
     * The host is read from the "nuanchat" extra of the stored token info and put into an https
     * goddess-info address with needLogin=true, which GiftBannerLinkHelper opens.
     * openGoddessLevelDetail, openMissionGoddessAboutPage and the help page fallback all end here.
     */
    fun openGoddessInfo(activity: Context) {
        val web = UserData.getInstance().tokenInfo.extras.optString("nuanchat")
        val url = "https://${web}/goddess-info?needLogin=true"
        GiftBannerLinkHelper.open(activity, url)
    }

    /**
     * The guide type goes under "key_notification_guide_type", next to from.
     */
    fun openNotificationGuide(activity: Activity, from: String, type: String) {
        activity?.startActivity(Intent(activity, NotificationGuideActivity::class.java).apply {
            putExtra("from", from)
            putExtra("key_notification_guide_type", type)
        })
    }

    /**
     * money is put as an Int extra, so the page reads it back as an Int. The name and account may
     * be null.
     */
    fun openInviteWithdrawInfo(context: Context, money: Int, userName: String?, userAccount: String?) {
        context.startActivity(Intent(context, InviteWithdrawInfoActivity::class.java).apply {
            putExtra("money", money)
            putExtra("user_name", userName)
            putExtra("user_account", userAccount)
        })
    }

    /**
     * info may be null and is put as is under "key_withdraw_info".
     */
    fun openWithdrawBindInfo(activity: Activity, info: WithdrawBindInfoActivity.WithDrawInfo?) {
        activity.startActivity(Intent(activity, WithdrawBindInfoActivity::class.java).apply {
            putExtra("key_withdraw_info", info)
        })
    }

    /** The top-up page: the coin products and balance (why is the page's occasion, for logs only). */
    fun openTopup(activity: Activity?, from: String, why: String) = openCoinProductList(activity, from)

    /**
     * Also the target of openTopup, which drops its why argument. A null activity does nothing.
     */
    fun openCoinProductList(activity: Activity?, from: String) {
        activity?.startActivity(Intent(activity, CoinProductListAndBalanceActivity::class.java).apply {
            putExtra("from", from)
        })
    }

    /**
     * feedId goes under "key_feed_id", the same key openMomentPhoto uses.
     */
    fun openMomentDetail(activity: Activity?, feedId: String) {
        activity?.startActivity(Intent(activity, MomentDetailActivity::class.java).apply {
            putExtra("key_feed_id", feedId)
        })
    }

    /**
     * The count is passed as a String, not a number.
     */
    fun openVisitorHistory(activity: Activity, visitorCount: String) {
        activity.startActivity(Intent(activity, VisitorHistoryActivity::class.java).apply {
            putExtra("key_visitor_count", visitorCount)
        })
    }

    /**
     * The family id is added only in select mode and only when it is non-empty. For example,
     * selectMode true with an empty id, or selectMode false with any id, sends only the
     * select-mode flag.
     */
    fun openFriendList(activity: Activity, selectMode: Boolean, familyId: String) {
        activity.startActivity(Intent(activity, FriendListActivity::class.java).apply {
            putExtra("key_friends_select_mode", selectMode)
            if (selectMode && familyId.isNotEmpty()) {
                putExtra("key_family_id", familyId)
            }
        })
    }

    /**
     * Each argument is forwarded under its own key, nulls included. gotoReport fills most of them
     * with empty strings for a voice-match user report.
     */
    fun openReport(context: Context, type: String?, objectId: String?, reason: String?,
                   from: String, id: String?, isMute: Boolean, chatRoomId: String?, banTimeType: String?) {
        context.startActivity(Intent(context, ReportActivity::class.java).apply {
            putExtra("type", type)
            putExtra("from", from)
            putExtra("key_report_object_id", objectId)
            putExtra("key_report_reason", reason)
            putExtra("id", id)
            putExtra("is_mute", isMute)
            putExtra("chatroom_id", chatRoomId)
            putExtra("ban_time_type", banTimeType)
        })
    }

    /**
     * Opens from App's current activity and skips silently when there is none. message_id is
     * always empty. CLEAR_TOP finishes the pages above an existing ChatActivity in the task rather
     * than stacking another chat on top.
     */
    fun openChat(uid: String?, chatId: String?, from: String?) {
        App.getInstance().getCurrentActivity()?.let {
            it.startActivity(Intent(it, ChatActivity::class.java).apply {
                putExtra("uid", uid)
                putExtra("chat_id", chatId)
                putExtra("message_id", "")
                putExtra("from", from)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }
    }

    /**
     * Opens the same page as openFriendList but passes only a tab index, with no select-mode
     * extra.
     */
    fun openFriendListAtIndex(activity: Activity?, index: Int) {
        activity?.startActivity(Intent(activity, FriendListActivity::class.java).apply {
            putExtra("index", index)
        })
    }

    /**
     * The defaults open an empty editor: no topic, a blank type, no images and not original. The
     * images List is copied to an ArrayList so it fits putExtra's Serializable overload.
     */
    fun openPublish(activity: Activity?, item: TopicSearchItem? = null, type: String = StringUtil.blank(), images: List<String> = Collections.emptyList(), original: Boolean = false) {
        activity?.startActivity(Intent(activity, PublishActivity::class.java).apply {
            putExtra("key_moment_media_url_list", ArrayList(images))
            putExtra("type", type)
            putExtra("key_photo_original", original)
            putExtra("key_topic_item", item)
        })
    }

    /**
     * role and actionType travel under their own keys. openMentionMembers forwards here unchanged.
     */
    fun openFamilyMemberList(context: Context?, familyId: String, role: FamilyRole, actionType: Int) {
        context?.startActivity(Intent(context, FamilyMemberListActivity::class.java).apply {
            putExtra("family_id", familyId)
            putExtra("key_family_role", role)
            putExtra("key_family_action_type", actionType)
        })
    }

    /** The family's member list in pick mode (actionType 0): a member tapped is mentioned in the family chat. */
    fun openMentionMembers(context: Context?, familyId: String, role: FamilyRole, actionType: Int) =
        openFamilyMemberList(context, familyId, role, actionType)

    /**
     * The message goes under "DISABLE_MESSAGE", the only key this page gets.
     */
    fun openLoginUnRegister(context: Context?, disableMessage: String) {
        context?.startActivity(Intent(context, LoginUnRegisterActivity::class.java).apply {
            putExtra("DISABLE_MESSAGE", disableMessage)
        })
    }

    /**
     * relationId goes under "RELATIONID", while uid, chatId and from use the same keys as the chat
     * pages.
     */
    fun openGiftPanel(context: Context, uid: String, relationId: String,
                      chatId: String, from: String) {
        context.startActivity(Intent(context, GiftPanelActivity::class.java).apply {
            putExtra("from", from)
            putExtra("uid", uid)
            putExtra("chat_id", chatId)
            putExtra("RELATIONID", relationId)
        })
    }


    /** Back to voice matching after a match call (the call page's connect timeout). */
    fun gotoLorsaFen(activity: Activity?, from: String, payMode: String, type: String) = openLorsaFenWaiting(activity, from, payMode, type)

    /** The report page for the voice-match partner uid. */
    fun gotoReport(activity: Activity, uid: String?) = openReport(activity, "user", uid, "", "voice_match", "", false, "", "")

    /**
     * Passes the same three extras as openRallaLiaWaiting, under the same keys, but to
     * LorsaFenWaitingActivity. gotoLorsaFen forwards here.
     */
    fun openLorsaFenWaiting(activity: Activity?, from: String, payMode: String, type: String) {
        activity?.startActivity(Intent(activity, LorsaFenWaitingActivity::class.java).apply {
            putExtra("from", from)
            putExtra("pay_mode", payMode)
            putExtra("av_match_type", type)
        })
    }

    /**
     * Only builds the Intent, and the caller starts it. mainTab goes under "index", with no flags
     * set.
     */
    fun createMainIntent(context: Context?, mainTab: Int): Intent {
        return Intent(context, MainActivity::class.java).apply {
            putExtra("index", mainTab)
        }
    }

    /**
     * mode defaults to 0, and toShortVideoRecord relies on that by passing none.
     */
    fun startCamera(activity: Activity, mode: Int = 0) {
        Intent(activity, CameraActivity::class.java).apply {
            putExtra("key_camera_mode", mode)
            activity.startActivity(this)
        }
    }

    /** The chat's short video is recorded on the camera page. */
    fun toShortVideoRecord(activity: Activity) = startCamera(activity)

    /**
     * As in launchLorsaFenCall, the page starts only from the Runnable given to
     * AudioStateManager.startChat. where defaults to an empty string and autoPick to false, and
     * both go to the page along with the call params and the caller flag.
     */
    fun startVideoCallPage(
        context: Context?,
        callParams: CallParams,
        from: String?,
        isCaller: Boolean,
        where: String? = "",
        autoPick: Boolean = false
    ) {
        AudioStateManager.startChat(callParams, object : Runnable {
            override fun run() {
                context?.startActivity(Intent(context, VideoCallActivity::class.java).apply {
                    putExtra("key_chat_call_call_param", callParams)
                    putExtra("from", from)
                    putExtra("where", where)
                    putExtra("key_chat_call_is_caller", isCaller)
                    putExtra("key_chat_call_auto_pick", autoPick)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                })
            }
        })
    }

    /**
     * Unlike startVideoCallPage, the context here is non-null, and no where or autoPick extras are
     * sent.
     */
    fun startVoiceCallPage(context: Context, params: CallParams, from: String?, isCaller:Boolean) {
        AudioStateManager.startChat(params, object : Runnable {
            override fun run() {
                context.startActivity(Intent(context, VoiceCallActivity::class.java).apply {
                    putExtra("key_chat_call_call_param", params)
                    putExtra("from", from)
                    putExtra("key_chat_call_is_caller", isCaller)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                })
            }
        })
    }

    /**
     * Shared by the openers that pass no extras and no flags. A null context makes it a no-op.
     */
    fun startActivityOfClass(context: Context?, cls: Class<*>) {
        context?.startActivity(Intent(context, cls))
    }


    /**
     * The same keys as openLorsaFenWaiting, sent to the RallaLia waiting page.
     */
    fun openRallaLiaWaiting(activity: Activity?, from: String, payMode: String, type: String) {
        activity?.startActivity(Intent(activity, RallaLiaWaitingActivity::class.java).apply {
            putExtra("from", from)
            putExtra("pay_mode", payMode)
            putExtra("av_match_type", type)
        })
    }

    /**
     * Builds the intent through createRallaLiaCallIntent inside the startChat Runnable, the same
     * pattern as launchLorsaFenCall. A null activity is checked only once that Runnable runs.
     */
    fun startRallaLiaCall(activity: Activity?, callParams: CallParams, isCaller: Boolean,
                            payMode: String, matchType: String) {
        AudioStateManager.startChat(callParams, object : Runnable {
            override fun run() {
                activity?.startActivity(createRallaLiaCallIntent(activity, callParams, isCaller, payMode, matchType))
            }
        })
    }

    /**
     * Differs from createLorsaFenCallIntent only in its target class and in having no defaults for
     * payMode and matchType.
     */
    fun createRallaLiaCallIntent(context: Context?, callParams: CallParams, isCaller: Boolean,
                                   payMode: String, matchType: String): Intent {
        return Intent(context, RallaLiaCallActivity::class.java).apply {
            putExtra("key_chat_call_call_param", callParams)
            putExtra("key_chat_call_is_caller", isCaller)
            putExtra("pay_mode", payMode)
            putExtra("av_match_type", matchType)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * 跳转到直播页面引导
     */
    /** The speakers' rules: the app config's page "speakerRules". */
    fun openSpeakerRules() {
        // Returns quietly when no activity is in front.
        val activity = App.getInstance().getCurrentActivity() ?: return
        openWeb(activity, AppConfigManager.getInstance().getUrl("speakerRules"))
    }

    fun openHowToBeOnTV(activity: Activity) {
        startActivityOfClass(activity, HowToBeOnTVActivity::class.java)
    }

    fun openFamily(chatId: String, familyId: String, from: String) {
        // While the mic is active, the user gets a toast and nothing opens. Otherwise the current
        // activity is used, and nothing happens when there is none.
        if (AudioStateManager.isMicActive()) {
            ToastManager.getInstance().show("你正在直播中，无法操作", true)
            return
        }

        val activity = App.getInstance().getCurrentActivity() ?: return
        activity.startActivity(Intent(activity, FamilyActivity::class.java).apply {
            putExtra("chat_id", chatId)
            putExtra("message_id", "")
            putExtra("from", from)
            putExtra("family_id", familyId)
            // CLEAR_TOP finishes the pages above an existing FamilyActivity in the task instead of
            // stacking another.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
    }

    /** The family chat of family familyId, as the family chest opens it after a join. */
    fun openFamily(familyId: String) = openFamily("", familyId, "family_box")

    /**
     * The word is put only when it is non-null, so a call without one leaves the "commonWord" key
     * absent.
     */
    fun openAddCommonWords(context: Context?, commonWord: CommonWord?= null) {
        context?.startActivity(Intent(context, AddCommonWordsActivity::class.java).apply {
            val word:CommonWord? = commonWord
            word?.let { putExtra ("commonWord", it)}
        })
    }

    fun openFamilyHall(context: Context?) {
        context?.startActivity(Intent(context, FamilyHallActivity::class.java))
    }



    /**
     * chatId and from go under "chat_id" and "from", the keys the family chat page also gets.
     */
    fun openFamilyProfile(context: Context?, chatId: String, from: String) {
        context?.startActivity(Intent(context, FamilyProfileActivity::class.java).apply {
            putExtra("chat_id", chatId)
            putExtra("from", from)
        })
    }

    /**
     * Uses the current activity and returns quietly when there is none.
     */
    fun openAVMatchOrderSetting() {
        val context = App.getInstance()?.getCurrentActivity() ?: return
        context.startActivity(Intent(context, AVMatchOrderDispatchSettingActivity::class.java))
    }

    /**
     * chatRoomId goes under "chatroom_id", the key openReport also uses.
     */
    fun openChatRoom(context: Context?, chatRoomId: String, from: String) {
        context?.startActivity(Intent(context, ChatRoomActivity::class.java).apply {
            putExtra("chatroom_id", chatRoomId)
            putExtra("from", from)
        })
    }

    // The mine tab's entries: a goddess's mission actions are the mission list's rows (MissionActionItem);
    // her about page and level detail are the goddess info page.
    fun openMissionActionDialog(fragmentManager: FragmentManager) {
        // Opens the mission list from the current activity, and nothing when there is none.
        App.getInstance().getCurrentActivity()?.let { openMissionList(it) }
    }

    /**
     * Forwards only the context to startActivityOfClass.
     */
    fun openGoddessApplyPage(context: Context, lifecycleOwner: LifecycleOwner) = startActivityOfClass(context, GoddessApplyActivity::class.java)

    fun openMissionGoddessAboutPage() {
        App.getInstance().getCurrentActivity()?.let { openGoddessInfo(it) }
    }

    /** The help page the remote config names ("h5_help_page"), else the goddess info page. */
    fun openGoddessHelpPage(context: Context) {
        // The "h5_help_page" value is itself a JSON string. The link opens only when its "open" is
        // true and its "url" is not blank. For example, open true with a blank url, or open false,
        // falls back to openGoddessInfo.
        val json = JsonData.create(RemoteConfigClient.getInstance().remoteConfig.json.optString("h5_help_page", ""))
        if (json.optBoolean("open") && json.optString("url").isNotBlank()) GiftBannerLinkHelper.open(context, json.optString("url")) else openGoddessInfo(context)
    }

    fun openGoddessLevelDetail(context: Context) = openGoddessInfo(context)

}
