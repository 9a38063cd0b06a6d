/*
 * Gives an Activity one read-only extension property per view of the chat screen. Each getter
 * calls findViewById with the matching R.id on every read, and nothing is cached. The getters that
 * end in `!!` throw NullPointerException in two cases: when read before setContentView has
 * attached a layout holding that id, and when read on an Activity whose layout lacks the id. The
 * last three getters have no `!!`, so they can hand back null for views that are not in the
 * hierarchy yet. Several names here also exist in other layout packages with other types, and the
 * import decides which one a call site gets.
 */
package kotlinx.android.synthetic.main.activity_chat

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji.widget.EmojiEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R
import com.opensource.svgaplayer.SVGAImageView
import `in`.srain.cube.views.CheckImageButton

/**
 * Every read walks the view tree again, so code that touches one of these views many times in a
 * row can keep it in a local instead.
 */
val Activity.activity_banner_layout: ViewGroup get() = findViewById<ViewGroup>(R.id.activity_banner_layout)!!
val Activity.album: View get() = findViewById<View>(R.id.album)!!
val Activity.all_channel_messages_layout: ViewGroup get() = findViewById<ViewGroup>(R.id.all_channel_messages_layout)!!
val Activity.animation_view: LottieAnimationView get() = findViewById<LottieAnimationView>(R.id.animation_view)!!
val Activity.audio: View get() = findViewById<View>(R.id.audio)!!
val Activity.background: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.background)!!
val Activity.call: View get() = findViewById<View>(R.id.call)!!
val Activity.camera: View get() = findViewById<View>(R.id.camera)!!
val Activity.chat_auto_fill_recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.chat_auto_fill_recycler_view)!!
/**
 * The type argument is only a cast target. If the view under this id is of another class, the read
 * throws ClassCastException at the call site rather than returning null.
 */
val Activity.chat_bottom_emoji_layout: KPSwitchFSPanelLinearLayout get() = findViewById<KPSwitchFSPanelLinearLayout>(R.id.chat_bottom_emoji_layout)!!
val Activity.chat_common_words_layout: ViewGroup get() = findViewById<ViewGroup>(R.id.chat_common_words_layout)!!
val Activity.chat_media_emoji_layout: ViewGroup get() = findViewById<ViewGroup>(R.id.chat_media_emoji_layout)!!
/**
 * Despite the name, the declared type is RecyclerView, so a layout manager and adapter can be set
 * on it directly.
 */
val Activity.chat_media_tease_layout: RecyclerView get() = findViewById<RecyclerView>(R.id.chat_media_tease_layout)!!
val Activity.chat_more_dialog_layout: ViewGroup get() = findViewById<ViewGroup>(R.id.chat_more_dialog_layout)!!
val Activity.chat_search_sticker_recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view)!!
val Activity.commonWordsGroup: View get() = findViewById<View>(R.id.commonWordsGroup)!!
/**
 * Typed as EmojiEditText here, while the bind and name-edit layouts expose edit_text as a plain
 * EditText. A file importing more than one of these packages must pick one by import or alias.
 */
val Activity.edit_text: EmojiEditText get() = findViewById<EmojiEditText>(R.id.edit_text)!!
val Activity.emoji: View get() = findViewById<View>(R.id.emoji)!!
val Activity.gif: CheckImageButton get() = findViewById<CheckImageButton>(R.id.gif)!!
val Activity.gift: View get() = findViewById<View>(R.id.gift)!!
val Activity.guard_tip: TextView get() = findViewById<TextView>(R.id.guard_tip)!!
val Activity.guard_tip_close: View get() = findViewById<View>(R.id.guard_tip_close)!!
val Activity.intimacy: TextView get() = findViewById<TextView>(R.id.intimacy)!!
val Activity.intimacy_icon: LottieAnimationView get() = findViewById<LottieAnimationView>(R.id.intimacy_icon)!!
val Activity.intimacy_layout: View get() = findViewById<View>(R.id.intimacy_layout)!!
val Activity.intimacy_level: TextView get() = findViewById<TextView>(R.id.intimacy_level)!!
val Activity.intimacy_tip: TextView get() = findViewById<TextView>(R.id.intimacy_tip)!!
val Activity.intimacy_tip_close: View get() = findViewById<View>(R.id.intimacy_tip_close)!!
val Activity.intimacy_tip_layout: View get() = findViewById<View>(R.id.intimacy_tip_layout)!!
val Activity.ivCloseGiftTip: View get() = findViewById<View>(R.id.ivCloseGiftTip)!!
val Activity.ivCommonWords: View get() = findViewById<View>(R.id.ivCommonWords)!!
val Activity.ll_new_message: View get() = findViewById<View>(R.id.ll_new_message)!!
val Activity.message_recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.message_recyclerview)!!
val Activity.risk: View get() = findViewById<View>(R.id.risk)!!
val Activity.rvCommonWords: RecyclerView get() = findViewById<RecyclerView>(R.id.rvCommonWords)!!
val Activity.send: View get() = findViewById<View>(R.id.send)!!
val Activity.sendGiftTipGroup: View get() = findViewById<View>(R.id.sendGiftTipGroup)!!
val Activity.svga_animation_view: SVGAImageView get() = findViewById<SVGAImageView>(R.id.svga_animation_view)!!
val Activity.swipe_refresh_layout: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!
val Activity.tacit_question_guide_view: View get() = findViewById<View>(R.id.tacit_question_guide_view)!!
val Activity.tacit_question_lottie_view: LottieAnimationView get() = findViewById<LottieAnimationView>(R.id.tacit_question_lottie_view)!!
val Activity.tacit_question_tv: TextView get() = findViewById<TextView>(R.id.tacit_question_tv)!!
val Activity.toast: View get() = findViewById<View>(R.id.toast)!!
val Activity.toast_button: View get() = findViewById<View>(R.id.toast_button)!!
val Activity.toolbar: View get() = findViewById<View>(R.id.toolbar)!!
/**
 * ImageView here, while the family profile layout exposes toolbar_back and toolbar_more as plain
 * View. Code shared between the two screens can rely only on View.
 */
val Activity.toolbar_back: ImageView get() = findViewById<ImageView>(R.id.toolbar_back)!!
val Activity.toolbar_left_avatar: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.toolbar_left_avatar)!!
val Activity.toolbar_more: ImageView get() = findViewById<ImageView>(R.id.toolbar_more)!!
val Activity.toolbar_right_avatar: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.toolbar_right_avatar)!!
val Activity.toolbar_title: TextView get() = findViewById<TextView>(R.id.toolbar_title)!!
val Activity.tvCoinNumber: TextView get() = findViewById<TextView>(R.id.tvCoinNumber)!!
val Activity.tvCommonWordsAdd: TextView get() = findViewById<TextView>(R.id.tvCommonWordsAdd)!!
val Activity.tvCommonWordsEdit: TextView get() = findViewById<TextView>(R.id.tvCommonWordsEdit)!!
val Activity.tvEmptyAdd: TextView get() = findViewById<TextView>(R.id.tvEmptyAdd)!!
val Activity.tvSendGift: TextView get() = findViewById<TextView>(R.id.tvSendGift)!!
val Activity.tvWordsNum: TextView get() = findViewById<TextView>(R.id.tvWordsNum)!!
val Activity.tv_record_audio: TextView get() = findViewById<TextView>(R.id.tv_record_audio)!!
val Activity.video_call_tip: View get() = findViewById<View>(R.id.video_call_tip)!!
val Activity.video_call_tip_close: View get() = findViewById<View>(R.id.video_call_tip_close)!!
val Activity.voice_room_text1: TextView get() = findViewById<TextView>(R.id.voice_room_text1)!!
val Activity.video_call_tip_group: View get() = findViewById<View>(R.id.video_call_tip_group)!!

// Both are looked up before and after the stub inflates, and compared with null.
val Activity.vsGuardTip get() = findViewById<ViewStub>(R.id.vsGuardTip)
/**
 * Unlike the getters above, the type is inferred from findViewById and there is no `!!`. A missing
 * view therefore reaches the caller as null instead of throwing inside the getter.
 */
val Activity.guard_tip_layout get() = findViewById<View>(R.id.guard_tip_layout)
/**
 * Same null-returning lookup for voice_room_enter. A caller must check the result before using it,
 * or a later dereference fails at the call site instead of here.
 */
val Activity.voice_room_enter get() = findViewById<View>(R.id.voice_room_enter)
