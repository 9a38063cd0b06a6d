/*
 * Receives EventBus events on the main thread for one UserActivity and writes their results
 * straight into that activity's views. Most handlers first drop events whose request tag differs
 * from the activity's. The level-up and guard handlers instead compare the event's user with
 * activity.user. The UserHomePageEvent handler is the main path: it stores activity.user, starts
 * the voice request whose reply returns to the UserVoiceEvent handler here, and binds the album,
 * badges, verification, gift wall, family and announcement sections. Handlers for dismissed
 * relations, blocks, sent gifts and a successful give-up of guard respond only by calling
 * UserActivity.requestUserHomePage(activity).
 */
package app.user.dialog

import unnamed.UserActivityClickListener
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.base.GiftPagerAdapter
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.font.ApiUrls
import app.config.GiftSvgaManager
import app.sollatix.launcher.SollatixDialogLauncher
import app.user.album.AlbumFragment
import app.util.NicknameColorHelper
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.qmuiteam.qmui.layout.QMUIConstraintLayout
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.view.ViewPagerCompat
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.charming.CharmingLevelUpEvent
import com.obvovik.lanling.event.coin.CoinSollatixEvent
import com.obvovik.lanling.event.family.FamilyInviteEvent
import com.obvovik.lanling.event.generosity.GenerosityLevelUpEvent
import com.obvovik.lanling.event.gift.GiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.guard.GiveUpGuardEvent
import com.obvovik.lanling.event.privacy.UsetPrivacySettingEvent
import com.obvovik.lanling.event.user.BlackUserEvent
import com.obvovik.lanling.event.user.SubscribeUserEvent
import com.obvovik.lanling.event.user.UserDismissRelation
import com.obvovik.lanling.event.user.UserHomePageEvent
import com.obvovik.lanling.event.user.UserMomentViewEvent
import com.obvovik.lanling.event.user.UserVoiceEvent
import com.obvovik.lanling.feature.user.SelfVerifyClickListener
import com.obvovik.lanling.feature.user.SelfVerifyTipClickListener
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.feature.user.VoiceRoomClickListener
import com.obvovik.lanling.feature.user.MyFamilyClickListener
import com.obvovik.lanling.feature.user.InviteFamilyClickListener
import com.obvovik.lanling.feature.view.FamilyDecorationLayout
import com.obvovik.lanling.feature.view.ScaleCircleNavigator
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import base.storage.KvStore
import base.toast.ToastManager
import app.base.user.UserData
import concurrent.MainThread
import core.task.TaskExecutor
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import network.request.RequestHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the one UserActivity it drives. Every handler looks views up again through
 * activity.findViewById on each call, so no view reference is kept between events, and views
 * inflated from stubs since the last event are found by their inflated ids.
 */
class UserActivityEventHandler(@JvmField val activity: UserActivity) : SimpleEventHandler() {

    /**
     * Binds the whole profile from one home page response. It runs again whenever a new response
     * arrives, so each section sets its visibility explicitly in both directions where it can. The
     * announcement animation load is disposed before it is replaced, and the previous page change
     * listener is removed before a new one is added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserHomePageEvent) {
        // An event carrying another request tag answers a different requester, so it is dropped
        // before any view or activity field is touched.
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }
        // For a cancelled account, only the back button margin and the two root containers change;
        // activity.user and every other section keep their previous state.
        if (event.cancellation == "cancelled") {
            val params = activity.findViewById<ImageButton>(id.back).layoutParams as? ViewGroup.MarginLayoutParams
            // The stored "key_notch_height" value wins; the system status_bar_height dimension is
            // only the default, and it is 0 when getIdentifier finds no such resource. Example:
            // nothing stored and a 72px dimension give a 72px top margin. When the layout params
            // are not MarginLayoutParams, params is null and nothing is set.
            params?.topMargin = run {
                val id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
                KvStore.defaultMmkv().getInt(
                    "key_notch_height",
                    if (id > 0) Resources.getSystem().getDimensionPixelSize(id) else 0
                )
            }
            // The placeholder container replaces the whole profile container, so no profile
            // content stays visible for a cancelled account.
            activity.findViewById<RelativeLayout>(id.unregisterView).visibility = View.VISIBLE
            activity.findViewById<CoordinatorLayout>(id.defaultView).visibility = View.GONE
        } else {
            // activity.user is set before the rest of the bind because later sections read it
            // (gift wall and family titles), and other handlers compare incoming users against it.
            activity.user = event.user
            activity.findViewById<TextView>(id.id).text =
                activity.getString(R.string.user_id_title, activity.user?.uid)
            activity.findViewById<UserNameTextView>(id.name).text = activity.user?.remark
            val bSoliloquy = activity.user?.isSelf == true
            // The soliloquy text is enabled only when the shown user is self; for any other user,
            // or a null user, it is disabled.
            activity.findViewById<TextView>(id.soliloquy).isEnabled = bSoliloquy
            activity.user?.also {
                // The voice request reuses activity.requestTag, so its UserVoiceEvent passes the
                // tag check in the voice handler below. It sends the user's uid under "uid" and is
                // skipped while activity.user is null.
                val request = JsonEventRequest(activity.requestTag, UserVoiceEvent::class.java)
                RequestHelper.enqueue(request.requestData, ApiUrls.USER_VOICE, "uid", it.uid, request)
            }

            val isSelf = event.user.isSelf

            if (event.voiceRoomOpen) {
                // findViewById on a ViewStub returns null once the stub has been inflated, because
                // the stub is then replaced in the hierarchy by its layout, which carries the
                // voice_room_enter id. Making the stub visible triggers that inflation.
                var viewStub = activity.findViewById<ViewStub>(id.vsVoiceRoomEnter)
                val includedRoomEntry = activity.findViewById<ConstraintLayout>(id.voice_room_enter)

                // the stub is only present until the entrance has been inflated
                if (viewStub != null) {
                    viewStub.visibility = View.VISIBLE
                } else {
                    if (includedRoomEntry != null) {
                        includedRoomEntry.visibility = View.VISIBLE
                    }
                }
                // The entry is looked up again after the stub may have just been inflated, because
                // includedRoomEntry was taken before inflation and is null on the first bind.
                val includeRoomEntryRetry = activity.findViewById<ConstraintLayout>(id.voice_room_enter)

                includeRoomEntryRetry.visibility = View.VISIBLE
                val tvItem1View = activity.findViewById<TextView>(id.voice_room_text1)
                tvItem1View.text = "ta正在玩聊天室"

                activity.findViewById<ConstraintLayout>(id.voice_room_enter)
                    .setBackgroundResource(R.drawable.shape_user_voice_room_enter)

                // The click listener is built from this event, so the entry always refers to the
                // latest response.
                a_2.a(activity.findViewById<ConstraintLayout>(id.voice_room_enter), VoiceRoomClickListener(event))
            } else {
                //不显示房间入口
                val vsRoomEntry = activity.findViewById<ViewStub>(id.vsVoiceRoomEnter)
                val roomEntryInnerView = activity.findViewById<ConstraintLayout>(id.voice_room_enter)
                if (vsRoomEntry == null && roomEntryInnerView != null) {
                    roomEntryInnerView.visibility = View.GONE
                }
            }
            // The avatar is always page 0, followed by event.photos in their order. Example: an
            // avatar and 3 photos give 4 pages.
            val imageList = arrayListOf<String>().apply {
                add(event.user.avatar)
                addAll(event.photos)
            }
            val dotList = mutableListOf<CharSequence>()
            // dotList gets "0", "1", … with one entry per page for the adapter. Each AlbumFragment
            // receives its own url plus the full list under "key_photo_image_url_list".
            val fragments = imageList.mapIndexed { index, url ->
                dotList.add(index.toString())
                AlbumFragment().apply {
                    arguments = Bundle().apply {
                        putString("url", url)
                        putStringArrayList("key_photo_image_url_list", imageList)
                    }
                }
            }
            val listCount = imageList.size
            val adapter = GiftPagerAdapter(activity.supportFragmentManager, fragments, dotList)
            activity.findViewById<ViewPagerCompat>(id.album_view_pager).adapter = adapter
            // Setting the offscreen limit to the page count keeps every album fragment alive
            // instead of recreating pages while swiping.
            activity.findViewById<ViewPagerCompat>(id.album_view_pager).offscreenPageLimit = fragments.size
            // The pager starts on index 1, the first of event.photos when any exist.
            activity.findViewById<ViewPagerCompat>(id.album_view_pager).currentItem = 1
            // Swiping is enabled only with more than one page. Example: an avatar with no photos
            // gives 1 page and disables paging.
            activity.findViewById<ViewPagerCompat>(id.album_view_pager).setPagingEnabled(listCount > 1)
            // The listener stored on the activity is removed before a new PageChangeListener for
            // the new adapter is added.
            if (activity.pageChangeListener != null) {
                activity.findViewById<ViewPagerCompat>(id.album_view_pager).removeOnPageChangeListener(activity.pageChangeListener!!)
            }
            activity.findViewById<ViewPagerCompat>(id.album_view_pager).addOnPageChangeListener(
                PageChangeListener(
                    activity,
                    adapter
                )
            )
            val count = fragments.size
            // The indicator gets one circle per fragment, the same count the adapter holds, so
            // circle positions line up with pager pages.
            val circleNavigator = ScaleCircleNavigator(activity)
            circleNavigator.setCircleCount(count)
            circleNavigator.setNormalCircleColor(a_2.e(R.color.user_view_pager_indicator_normal))
            circleNavigator.setSelectedCircleColor(a_2.e(R.color.user_view_pager_indicator_selected))
            circleNavigator.setCircleClickListener(CircleClickListener(activity))

            activity.findViewById<MagicIndicator>(id.view_pager_indicator).navigator = circleNavigator
            // link the indicator to the album pager
            ViewPagerHelper.bind(activity.findViewById<MagicIndicator>(id.view_pager_indicator), activity.findViewById<ViewPagerCompat>(id.album_view_pager))
            // isFirstLoad is true only when there are at least two pages, the avatar plus at least
            // one photo.
            activity.isFirstLoad = imageList.size >= 2
            // drop the previous album timer before starting a new one
            a_2.a(activity.requestDisposable)
            // A tick is emitted every 3000 ms. Ticks are dropped while downstream is still busy,
            // and only those passing ActivityPredicate(activity) reach RequestAction. An error
            // goes to RequestError, which ends this subscription.
            activity.requestDisposable = Flowable.interval(3000L, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .compose { upstream -> a_2.a(upstream) }
                .filter(ActivityPredicate(activity))
                .subscribe(RequestAction(activity), RequestError)
            // bSelfMe comes from UserData.isSpecialUid. Together with isSelf, it hides the more
            // button, the bottom bar and its padding. On its own, it also hides the verify text.
            val bSelfMe = UserData.isSpecialUid(event.user.uid)

            //vip标签
            activity.findViewById<SimpleDraweeView>(id.vip_icon).visibility = if (event.vipInfo.isVip
            ) View.VISIBLE else View.GONE
            AvatarBinder.bindAvatar(activity.findViewById<SimpleDraweeView>(id.vip_icon), event.vipInfo.getImageLoadParamWithName())

            //本地判断标签
            //如果标签url 为null 就不显示标签
            if (TextUtils.isEmpty(event.user.membershipLabel)) {
                activity.findViewById<ImageView>(id.user_iv_label).visibility = View.GONE
            } else {
                activity.findViewById<ImageView>(id.user_iv_label).visibility = View.VISIBLE
                Glide.with(activity).load(event.user.membershipLabel).into(activity.findViewById<ImageView>(id.user_iv_label))
            }
            activity.findViewById<TextView>(id.user_moment_title).text = a_2.a(
                R.string.user_profile_moment_title,
                event.feedCount
            )
            // The edit entry appears only on one's own profile. The more button is hidden for self
            // and for special uids.
            activity.findViewById<TextView>(id.toolbar_edit).visibility = if (event.user.isSelf) View.VISIBLE else View.GONE
            activity.findViewById<ImageButton>(id.toolbar_more).visibility = if (bSelfMe || event.user.isSelf) View.GONE else View.VISIBLE
            activity.findViewById<ImageButton>(id.toolbar_more).setImageResource(if (event.user.isSelf) R.drawable.icon_user_info_eidt else R.drawable.icon_toolbar_action_more_dark)
            activity.findViewById<TextView>(id.userOnlineStatus).text = event.onlineInfo.statusText
            NicknameColorHelper.setNicknameColor(activity.findViewById<UserNameTextView>(id.name), event.user.nicknameColor)
            activity.findViewById<UserNameTextView>(id.name).setUser(event.user)
            // The sex icon, background and text color all take the male variant when isMale is
            // true and the female variant otherwise, so they always agree.
            activity.findViewById<UserSexAgeTextView>(id.sex_and_age).setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (event.user.isMale)
                    R.drawable.user_sex_male_icon
                else
                    R.drawable.user_sex_female_icon, 0, 0, 0
            )
            activity.findViewById<UserSexAgeTextView>(id.sex_and_age).background = activity.getDrawable(
                if (event.user.isMale)
                    R.drawable.user_sex_male_background_shape
                else
                    R.drawable.user_sex_female_background_shape
            )
            // Only the age number is written into this view.
            activity.findViewById<UserSexAgeTextView>(id.sex_and_age).text = event.age.toString()
            activity.findViewById<UserSexAgeTextView>(id.sex_and_age).setTextColor(
                a_2.e(if (event.user.isMale) R.color.user_sex_male else R.color.user_sex_female)
            )

            // The verify text is hidden only for a special uid. Its selected and enabled states
            // come from event.verify below.
            activity.findViewById<TextView>(id.verify).visibility = when {
                bSelfMe -> View.GONE
                else -> View.VISIBLE
            }
            // The states are "verifying" (not selected, disabled), "success" (selected, disabled)
            // and any other value (not selected, enabled only on one's own profile).
            when (event.verify) {
                "verifying" -> {
                    activity.findViewById<TextView>(id.verify).isSelected = false
                    activity.findViewById<TextView>(id.verify).isEnabled = false
                    val viewStub = activity.findViewById<ViewStub>(id.vsVerifyTip)
                    val tipView = activity.findViewById<FrameLayout>(id.verify_tip)
                    // The tip is hidden only if it was already inflated. A stub that still exists
                    // means the tip was never shown, so it is left as is.
                    if (viewStub == null && tipView != null) {
                        tipView.visibility = View.GONE
                    }
                }
                "success" -> {
                    activity.findViewById<TextView>(id.verify).isSelected = true
                    activity.findViewById<TextView>(id.verify).isEnabled = false
                    val viewStub = activity.findViewById<ViewStub>(id.vsVerifyTip)
                    val tipView = activity.findViewById<FrameLayout>(id.verify_tip)
                    if (viewStub == null && tipView != null) {
                        tipView.visibility = View.GONE
                    }
                }
                else -> {
                    activity.findViewById<TextView>(id.verify).isSelected = false
                    activity.findViewById<TextView>(id.verify).isEnabled = event.user.isSelf
                    val viewStub = activity.findViewById<ViewStub>(id.vsVerifyTip)
                    val tipView = activity.findViewById<FrameLayout>(id.verify_tip)
                    // Only the owner of an unverified profile gets the tip, which is inflated from
                    // the stub on the first bind or re-shown afterwards. For other users, it is
                    // hidden if it exists.
                    if (event.user.isSelf) {
                        if (viewStub != null) {
                            viewStub.visibility = View.VISIBLE
                        } else if (tipView != null) {
                            tipView.visibility = View.VISIBLE
                        }
                    } else {
                        if (viewStub == null) {
                            if (tipView != null) {
                                tipView.visibility = View.GONE
                            }
                        }
                    }
                    // Click handlers for the verify text and tip are attached only for the profile
                    // owner in the unverified state.
                    if (event.user.isSelf) {
                        a_2.a(activity.findViewById<TextView>(id.verify), SelfVerifyClickListener(activity))
                        a_2.a(activity.findViewById<FrameLayout>(id.verify_tip), SelfVerifyTipClickListener(activity))
                    }
                }
            }
            activity.findViewById<TextView>(id.distance).visibility = if (
                event.user.isSelf || event.distance.isEmpty() || event.distance.toDouble() <= 0
            ) View.GONE else View.VISIBLE
            // The text is written even when the view is hidden, so it is ready if a later bind
            // shows it.
            activity.findViewById<TextView>(id.distance).text = activity.getString(R.string.user_distance_desc, event.distance)
            val soliloquyView = activity.findViewById<TextView>(id.soliloquy)
            // A null or empty soliloquy hides the view; any other text is shown as is.
            event.soliloquy.let {
                when {
                    !TextUtils.isEmpty(it) -> {
                        soliloquyView?.visibility = View.VISIBLE
                        soliloquyView?.text = it
                    }
                    else -> {
                        soliloquyView?.visibility = View.GONE
                    }
                }
            }
            // Tag data is replaced and the adapter notified in full. BindTagsTask is posted to the
            // main handler, so it runs in a later main-loop message after this handler returns.
            activity.userTagAdapter.setData(event.tags)
            activity.userTagAdapter.notifyDataSetChanged()
            MainThread.handler.post(BindTagsTask(activity, event))

            activity.findViewById<RecyclerView>(id.feed_overview_recyclerview).visibility = if (event.feedImages.isEmpty()) View.GONE else View.VISIBLE
            // Bottom padding is reserved only in the case where bottom_layout is visible; both use
            // the same bSelfMe || isSelf condition, so the scroll content is not covered by the
            // bar.
            val bottomViewPadding = if (bSelfMe || isSelf) 0 else a_2.f(56).toInt()
            activity.findViewById<NestedScrollView>(id.nested_scroll_view).setPaddingRelative(0, 0, 0, bottomViewPadding)
            activity.findViewById<ConstraintLayout>(id.bottom_layout).visibility = if (bSelfMe || isSelf) View.GONE else View.VISIBLE
            // Like the tags, the gift wall task is posted and runs after this bind completes.
            MainThread.handler.post(BindGiftWallTask(activity, event))
            AvatarBinder.bindAvatar(activity.findViewById<UserAvatarDraweeView>(id.guarder_avatar), event.guardInfo.guardAvatarLoadParam)
            AvatarBinder.bindAvatar(activity.findViewById<SimpleDraweeView>(id.guarder_level), event.guardInfo.guardLevelLoadParam)
            // isNullOrEmpty hides the gift wall for both a null list and an empty one.
            activity.findViewById<ConstraintLayout>(id.gift_wall_layout).visibility = if (event.giftWallList.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The title checks self first, then male. Every other case, including a null
            // activity.user, gets the female wording.
            if (activity.user?.isSelf == true) {
                activity.findViewById<TextView>(id.gift_wall_title).text = "我收到的礼物"
            } else if (activity.user?.isMale == true) {
                activity.findViewById<TextView>(id.gift_wall_title).text = "他收到的礼物"
            } else {
                activity.findViewById<TextView>(id.gift_wall_title).text = "她收到的礼物"
            }
            activity.findViewById<TextView>(id.gift_lighten_number).text = event.giftWallLightUp
            // setOnClickListener replaces any listener from an earlier bind, so the panel opens
            // with the current activity state.
            activity.findViewById<View>(id.enterGiftPanel).setOnClickListener(GiftPanelClickListener(activity))
            activity.giftWallAdapter.setData(event.giftWallList)
            activity.giftWallAdapter.notifyDataSetChanged()
            // The subscription state is written only for another user's profile; one's own profile
            // leaves it untouched.
            if (!isSelf) {
                activity.setSubscribed(event.subscribe)
            }
            when {
                // In goddessMode, av_call is hidden and the main button switches to video wording
                // and icon. Otherwise, av_call is shown and the main button uses the sollatix
                // string and icon.
                activity.goddessMode -> {
                    activity.findViewById<AppCompatTextView>(id.av_call).visibility = View.GONE
                    activity.findViewById<AppCompatTextView>(id.main_action_button).text = "视频聊"
                    activity.findViewById<AppCompatTextView>(id.main_action_button).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.icon_user_profile_video, 0, 0, 0
                    )
                }
                else -> {
                    activity.findViewById<AppCompatTextView>(id.av_call).visibility = View.VISIBLE
                    activity.findViewById<AppCompatTextView>(id.main_action_button).text = activity.getString(R.string.user_bottom_sollatix)
                    activity.findViewById<AppCompatTextView>(id.main_action_button).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.user_profile_sollatix_icon, 0, 0, 0
                    )
                }
            }
            val familyInfo = event.familyInfo
            // The family title follows the same self, then male, else female order as the gift
            // wall title.
            when {
                activity.user?.isSelf == true -> {
                    activity.findViewById<TextView>(id.family_info_title).text = "我的家族"
                }
                activity.user?.isMale == true -> {
                    activity.findViewById<TextView>(id.family_info_title).text = "他的家族"
                }
                else -> {
                    activity.findViewById<TextView>(id.family_info_title).text = "她的家族"
                }
            }
            // familyStatus is matched against "invited", "hide" and "normal". Any other value
            // leaves the family views exactly as the previous bind left them.
            when (event.familyStatus) {
                "invited" -> {
                    // In the invited state, the layout shows the invite action instead of the
                    // family avatar and decoration. The invite click listener gets both the event
                    // and its familyInfo.
                    activity.findViewById<ConstraintLayout>(id.family_info_layout).visibility = View.VISIBLE
                    activity.findViewById<SimpleDraweeView>(id.family_avatar).visibility = View.GONE
                    activity.findViewById<TextView>(id.family_invite).visibility = View.VISIBLE
                    activity.findViewById<FamilyDecorationLayout>(id.family_decoration).visibility = View.GONE
                    when {
                        activity.user?.isMale == true -> {
                            activity.findViewById<TextView>(id.family_name).text = "他还没加入家族"
                        }
                        else -> {
                            activity.findViewById<TextView>(id.family_name).text = "她还没加入家族"
                        }
                    }
                    activity.findViewById<TextView>(id.family_member_desc).text = "快邀请他加入自己家族吧～"
                    a_2.a(activity.findViewById<TextView>(id.family_invite), InviteFamilyClickListener(activity, event, familyInfo))
                }
                "hide" -> {
                    activity.findViewById<ConstraintLayout>(id.family_info_layout).visibility = View.GONE
                }
                "normal" -> {
                    activity.findViewById<ConstraintLayout>(id.family_info_layout).visibility = View.VISIBLE
                    activity.findViewById<SimpleDraweeView>(id.family_avatar).visibility = View.VISIBLE
                    activity.findViewById<TextView>(id.family_invite).visibility = View.GONE
                    AvatarBinder.bindAvatar(activity.findViewById<SimpleDraweeView>(id.family_avatar), familyInfo.myFamilyLoadParam)
                    // The decoration is set and shown only when familyDressUp is non-null;
                    // otherwise its visibility is not changed here.
                    familyInfo.familyDressUp?.let {
                        activity.findViewById<FamilyDecorationLayout>(id.family_decoration).a(it)
                        activity.findViewById<FamilyDecorationLayout>(id.family_decoration).visibility = View.VISIBLE
                    }
                    // The level icon comes from event.levelIcon, not from familyInfo, and is
                    // requested at 20 by 20.
                    AvatarBinder.bindAvatar(activity.findViewById<SimpleDraweeView>(id.family_icon), ImageLoadParam.ImageRequestBuilder().apply {
                        setImageUrl(event.levelIcon)
                        setWidth(20)
                        setHeight(20)
                    }.build())
                    activity.findViewById<TextView>(id.family_name).text = familyInfo.name
                    activity.findViewById<TextView>(id.family_member_desc).text = familyInfo.desc
                    // The click handler for the family card root is rebuilt with this bind's
                    // familyInfo.
                    a_2.a(activity.findViewById<QMUIConstraintLayout>(id.my_family_root), MyFamilyClickListener(activity, familyInfo))
                    // 个人资料家族勋章
                    if (TextUtils.isEmpty(familyInfo.medalIcon)) {
                        activity.findViewById<SimpleDraweeView>(id.ivMedalIcon).visibility = View.GONE
                    } else {
                        activity.findViewById<SimpleDraweeView>(id.ivMedalIcon).visibility = View.VISIBLE
                        AvatarBinder.bindAvatar(activity.findViewById<SimpleDraweeView>(id.ivMedalIcon), ImageLoadParam.ImageRequestBuilder().apply {
                            setImageUrl(familyInfo.medalIcon)
                            setWidth(48)
                            setHeight(10)
                        }.build())
                    }
                }
            }
            // These calls pass the whole event, so each of these views is tied to this response on
            // every bind.
            a_2.a(activity.findViewById<ImageButton>(id.toolbar_more), event)
            a_2.a(activity.findViewById<TextView>(id.toolbar_edit), event)
            a_2.a(activity.findViewById<UserAvatarDraweeView>(id.guarder_avatar), event)
            a_2.a(activity.findViewById<LinearLayout>(id.charming_layout), event)
            a_2.a(activity.findViewById<LinearLayout>(id.generosity_layout), event)
            // 官方公告
            run {
                // With officialStatus false, the announcement is hidden only if already inflated.
                // return@run then leaves just this block, not the whole handler.
                if (!event.officialStatus) {
                    val vsOfficialAnnounce = activity.findViewById<ViewStub>(id.vsOfficialAnnounce)
                    val rlOfficialAnnouce = activity.findViewById<RelativeLayout>(id.rlOfficialAnnounce)
                    if (vsOfficialAnnounce == null && rlOfficialAnnouce != null) {
                        rlOfficialAnnouce.visibility = View.GONE
                    }
                    return@run
                }
                val vsOfficialAnnounce = activity.findViewById<ViewStub>(id.vsOfficialAnnounce)
                val rlOfficialAnnouce = activity.findViewById<RelativeLayout>(id.rlOfficialAnnounce)
                // Making the stub visible inflates the announcement on the first bind; later binds
                // find the inflated layout and show it.
                if (vsOfficialAnnounce != null) {
                    vsOfficialAnnounce.visibility = View.VISIBLE
                } else if (rlOfficialAnnouce != null) {
                    rlOfficialAnnouce.visibility = View.VISIBLE
                }
                // The previous announcement load is disposed before a new one is stored, so only
                // the latest load can reach AnnouncementAction.
                activity.giftDisposable?.dispose()
                activity.giftDisposable = GiftSvgaManager.load("official_announcement.svga")
                    .compose { upstream -> a_2.a(upstream) }.subscribe(AnnouncementAction(activity), AnnouncementError)
                // manUser and womanUser avatars are both built as rounded 30 by 30 requests.
                val avatarBuilder1 = ImageLoadParam.ImageRequestBuilder()
                avatarBuilder1.setImageUrl(event.manUser.avatar)
                avatarBuilder1.isRondedStyle = true
                avatarBuilder1.setWidth(30)
                avatarBuilder1.setHeight(30)
                val loadParam1 = avatarBuilder1.build()
                AvatarBinder.bindAvatar(activity.findViewById<SimpleDraweeView>(id.manAvatar), loadParam1)
                val avatarBuilder2 = ImageLoadParam.ImageRequestBuilder()
                avatarBuilder2.setImageUrl(event.womanUser.avatar)
                avatarBuilder2.isRondedStyle = true
                avatarBuilder2.setWidth(30)
                avatarBuilder2.setHeight(30)
                val loadParam2 = avatarBuilder2.build()
                AvatarBinder.bindAvatar(activity.findViewById<SimpleDraweeView>(id.womenAvatar), loadParam2)
                // The index passed to UserActivityClickListener is 0 for the man avatar and 1 for
                // the woman avatar, on the same event.
                activity.findViewById<SimpleDraweeView>(id.manAvatar).setOnClickListener(UserActivityClickListener(0, activity, event))
                activity.findViewById<SimpleDraweeView>(id.womenAvatar).setOnClickListener(UserActivityClickListener(1, activity, event))
            }
        }
    }

    /**
     * After the tag check, this restarts the "sollatix.svga" load into profileDisposable. It shows
     * the verify dialog with source "personal_homepage_sollatix" only when
     * showVerifyAndVoiceDialog is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinSollatixEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }
        // Any earlier sollatix animation load is disposed before it is replaced.
        activity.profileDisposable?.dispose()
        activity.profileDisposable = GiftSvgaManager.load("sollatix.svga").compose { upstream -> a_2.a(upstream) }.subscribe(SollatixAction(activity), SollatixError)
        if (event.showVerifyAndVoiceDialog) {
            SollatixDialogLauncher.showVerifyDialog("personal_homepage_sollatix")
        }
    }

    /**
     * A dismissed relation, when tagged for this activity, is handled only by requesting the home
     * page again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserDismissRelation) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }
        UserActivity.requestUserHomePage(activity)
    }

    /**
     * The toast appears only when subscribe is true. setSubscribed runs for both values, so an
     * unsubscribe updates the state without a message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubscribeUserEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }
        when {
            event.subscribe -> {
                ToastManager.getInstance().show("关注成功", true)
            }
        }
        activity.setSubscribed(event.subscribe)
    }

    /**
     * A block result for this activity is handled only by requesting the home page again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BlackUserEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }
        UserActivity.requestUserHomePage(activity)
    }

    /**
     * Voice status checks "verifying" first, then an empty voiceUrl, then shows the duration.
     * Example: a verifying model with a url still shows the verifying text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserVoiceEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }
        val vi = event.voiceModel
        if (vi.verifyStatus != null && vi.verifyStatus == "verifying") {
            activity.findViewById<AppCompatTextView>(id.voice).visibility = View.VISIBLE
            activity.findViewById<AppCompatTextView>(id.voice).setText(R.string.user_profile_voice_verifying)
            activity.findViewById<AppCompatTextView>(id.voice).setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_user_voice_verifying, 0, 0, 0
            )
        } else if (vi.voiceUrl.isEmpty()) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE, so neighbouring views
            // do not shift when no voice exists.
            activity.findViewById<AppCompatTextView>(id.voice).visibility = View.INVISIBLE
        } else {
            activity.findViewById<AppCompatTextView>(id.voice).visibility = View.VISIBLE
            activity.findViewById<AppCompatTextView>(id.voice).text = activity.getString(R.string.user_profile_voice_success, vi.voiceDuration.toString())
            activity.findViewById<AppCompatTextView>(id.voice).setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_user_voice_success, 0, 0, 0
            )
        }
        // These two calls run whichever branch was taken, including the verifying and empty cases.
        a_2.a(activity.findViewById<AppCompatTextView>(id.voice), vi)
        UserActivity.toggleVoicePlayback(activity, event.voiceModel)
    }

    /**
     * No request-tag check applies here; only events whose from equals "user" are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiveGiftAndSendMessageEvent) {
        if (event.from != "user") {
            return
        }
        // isAnimating is read again for each gift, so a change made by showGiftAnimation affects
        // how the remaining gifts in the same event are handled. Queued gifts go to
        // activity.giftQueue.
        event.gifts.forEach { gift ->
            when {
                activity.isAnimating -> {
                    activity.giftQueue.offer(gift)
                }
                else -> {
                    activity.showGiftAnimation(gift)
                }
            }
        }
        // After the gifts are shown or queued, the home page is requested again.
        UserActivity.requestUserHomePage(activity)
    }

    /**
     * The match is by equality with activity.user, not by request tag. A failed result, or an
     * event while activity.user is null with a non-null event user, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiveUpGuardEvent) {
        if (event.user != activity.user) {
            return
        }
        if (!event.result) {
            return
        }
        UserActivity.requestUserHomePage(activity)
    }

    /**
     * Every UserMomentViewEvent is accepted without a tag or user check. Setting the feed data and
     * notifying the adapter are handed to TaskExecutor.post rather than run inline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserMomentViewEvent) {
        TaskExecutor.post(Runnable {
            activity.feedAdapter.setData(event.list)
            activity.feedAdapter.notifyDataSetChanged()
        })
    }

    /**
     * Only level-ups for the user currently shown, compared with !=, which uses equals, are
     * displayed. The level icon and num go to UserActivity.showCharming.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CharmingLevelUpEvent) {
        if (event.data.user != activity.user) {
            return
        }
        UserActivity.showCharming(activity, event.data.getLevelIconLoadParam(), event.data.charmingLevelUpInfo.num)
    }

    /**
     * This works the same way as the charming handler, but passes levelIconLoadparam and num to
     * showGenerosity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GenerosityLevelUpEvent) {
        if (event.data.user != activity.user) {
            return
        }
        UserActivity.showGenerosity(activity, event.data.levelIconLoadparam, event.data.num)
    }

    /**
     * The two views swap. hideGuardSwitch true shows the privacy placeholder instead of the guard
     * level, and false shows the level and hides the placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UsetPrivacySettingEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }
        when {
            event.hideGuardSwitch -> {
                activity.findViewById<SimpleDraweeView>(id.guarder_level).visibility = View.GONE
                activity.findViewById<SimpleDraweeView>(id.guard_privacy).visibility = View.VISIBLE
            }
            else -> {
                activity.findViewById<SimpleDraweeView>(id.guarder_level).visibility = View.VISIBLE
                activity.findViewById<SimpleDraweeView>(id.guard_privacy).visibility = View.GONE
            }
        }
    }

    /**
     * No tag check applies here. The family screen opens for activity.user's uid with "" and
     * "userInfo", and nothing happens while activity.user is still null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyInviteEvent) {
        activity.user?.also {
            Router.getInstance().openFamily(it.uid, "", "userInfo")
        }
    }
}
