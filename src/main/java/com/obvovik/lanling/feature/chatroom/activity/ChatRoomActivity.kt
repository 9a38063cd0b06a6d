/*
 * Hosts the chat room screen. It inflates one layout and binds its views into a
 * LiveInputPanelBinding tree, with nested bindings for the banner tabs, emoji pager, more-options
 * panel and entry card. It then hands that tree to a ChatRoomViewController. The binding is built
 * lazily, and its first access is in onCreateSafelyAfterAppFinishInit, when the root is set as the
 * content view. The activity keeps no screen logic of its own: back presses, stop and destroy are
 * forwarded to the controller, which is created only after the content view and toolbar are in
 * place.
 */
package com.obvovik.lanling.feature.chatroom.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji.widget.EmojiEditText
import androidx.emoji.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.FlexboxLayout
import com.opensource.svgaplayer.SVGAImageView
import com.tangyu.yutian.R
import com.obvovik.base.view.ViewPagerCompat
import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView

import app.databinding.LiveInputPanelBinding
import app.databinding.UserCardBinding
import app.databinding.PagerLayoutBinding
import app.databinding.FlexTagsBinding
import app.databinding.TabPagerBinding

import app.core.main.feature.chatroom.controller.ChatRoomController
import app.common.main.ui.base.BaseActivity

import `in`.srain.cube.views.CheckImageButton

import net.lucode.hackware.magicindicator.MagicIndicator

class ChatRoomActivity : BaseActivity() {
    // Inflates the chatroom layout and binds its views, failing when a required view is missing
    private val binding by lazy {
        // Inflated with a null parent, so the root's own layout_ attributes are not resolved
        // against a container; the view only joins the window later, in setContentView.
        val root = layoutInflater.inflate(R.layout.chatroom_activity, null, false)
        // Each lookup below fails fast with an NPE naming the missing view. A layout edit that
        // drops or renames an id therefore crashes at the first access of binding, not later when
        // the view is used.
        val activityBannerLayout = root.findViewById<View>(R.id.activity_banner_layout)
            ?: throw NullPointerException("Missing required view with ID: activityBannerLayout")
        val magicIndicator = activityBannerLayout.findViewById<MagicIndicator>(R.id.magic_indicator)
            ?: throw NullPointerException("Missing required view with ID: magicIndicator")
        val viewpager = activityBannerLayout.findViewById<ViewPager>(R.id.viewpager)
            ?: throw NullPointerException("Missing required view with ID: viewpager")
        // This cast and the similar ones below throw ClassCastException if a sub-layout's root
        // changes type, because each nested binding takes the exact container class.
        val activityBannerBinding = TabPagerBinding(activityBannerLayout as LinearLayout, magicIndicator, viewpager)
        val allChannelMessagesLayout = root.findViewById<LinearLayout>(R.id.all_channel_messages_layout)
            ?: throw NullPointerException("Missing required view with ID: allChannelMessagesLayout")
        val bottomLayout = root.findViewById<ConstraintLayout>(R.id.bottom_layout)
            ?: throw NullPointerException("Missing required view with ID: bottomLayout")
        val chatBottomEmojiLayout = root.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout)
            ?: throw NullPointerException("Missing required view with ID: chatBottomEmojiLayout")
        val chatLayout = root.findViewById<ConstraintLayout>(R.id.chat_layout)
            ?: throw NullPointerException("Missing required view with ID: chatLayout")
        val chatMediaEmojiView = root.findViewById<View>(R.id.chat_media_emoji_layout)
            ?: throw NullPointerException("Missing required view with ID: chatMediaEmojiLayout")
        val chatEmojiViewPager = chatMediaEmojiView.findViewById<ViewPagerCompat>(R.id.chat_emoji_view_pager)
            ?: throw NullPointerException("Missing required view with ID: chatEmojiViewPager")
        // View.findViewById matches the view itself first, and this is the same id
        // chatMediaEmojiView was found by, so the result is that same RelativeLayout.
        val chatMediaEmojiLayout = chatMediaEmojiView.findViewById<RelativeLayout>(R.id.chat_media_emoji_layout)
            ?: throw NullPointerException("Missing required view with ID: chatMediaEmojiLayout")
        val chatMediaEmojiBinding = PagerLayoutBinding(chatMediaEmojiView as RelativeLayout, chatEmojiViewPager, chatMediaEmojiLayout)
        val chatMoreDialogView = root.findViewById<View>(R.id.chat_more_dialog_layout)
            ?: throw NullPointerException("Missing required view with ID: chatMoreDialogLayout")
        // As with the emoji panel, this id equals the one chatMoreDialogView was found by, so the
        // lookup returns chatMoreDialogView itself.
        val chatMoreDialogLayout = chatMoreDialogView.findViewById<FlexboxLayout>(R.id.chat_more_dialog_layout)
            ?: throw NullPointerException("Missing required view with ID: chatMoreDialogLayout")
        val toast = chatMoreDialogView.findViewById<TextView>(R.id.toast)
            ?: throw NullPointerException("Missing required view with ID: toast")
        val chatMoreDialogBinding = FlexTagsBinding(chatMoreDialogView as FlexboxLayout, chatMoreDialogLayout, toast)
        val chatSearchStickerRecyclerView = root.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view)
            ?: throw NullPointerException("Missing required view with ID: chatSearchStickerRecyclerView")
        val chatroomEnterView = root.findViewById<View>(R.id.chatroom_enter_view)
            ?: throw NullPointerException("Missing required view with ID: chatroomEnterView")
        val avatar = chatroomEnterView.findViewById<UserAvatarDraweeView>(R.id.avatar)
            ?: throw NullPointerException("Missing required view with ID: avatar")
        val desc = chatroomEnterView.findViewById<EmojiTextView>(R.id.desc)
            ?: throw NullPointerException("Missing required view with ID: desc")
        val generosityLevel = chatroomEnterView.findViewById<TextView>(R.id.generosity_level)
            ?: throw NullPointerException("Missing required view with ID: generosityLevel")
        val name = chatroomEnterView.findViewById<UserNameTextView>(R.id.name)
            ?: throw NullPointerException("Missing required view with ID: name")
        val vipIcon = chatroomEnterView.findViewById<SimpleDraweeView>(R.id.vip_icon)
            ?: throw NullPointerException("Missing required view with ID: vipIcon")
        // The entry card's avatar, name, level, VIP icon and description are all looked up inside
        // chatroomEnterView, not in the whole tree.
        val chatroomEnterBinding = UserCardBinding(chatroomEnterView as ConstraintLayout, avatar, desc, generosityLevel, name, vipIcon)
        val editText = root.findViewById<EmojiEditText>(R.id.edit_text)
            ?: throw NullPointerException("Missing required view with ID: editText")
        val emoji = root.findViewById<ImageButton>(R.id.emoji)
            ?: throw NullPointerException("Missing required view with ID: ")
        val gif = root.findViewById<CheckImageButton>(R.id.gif)
            ?: throw NullPointerException("Missing required view with ID: gif")
        val gift = root.findViewById<ImageButton>(R.id.gift)
            ?: throw NullPointerException("Missing required view with ID: gift")
        val messageRecyclerview = root.findViewById<RecyclerView>(R.id.message_recyclerview)
            ?: throw NullPointerException("Missing required view with ID: messageRecyclerview")
        val redPacket = root.findViewById<ImageButton>(R.id.red_packet)
            ?: throw NullPointerException("Missing required view with ID: redPacket")
        val rightBarrier = root.findViewById<Barrier>(R.id.right_barrier)
            ?: throw NullPointerException("Missing required view with ID: rightBarrier")
        val send = root.findViewById<TextView>(R.id.send)
            ?: throw NullPointerException("Missing required view with ID: send")
        val svgaAnimationView = root.findViewById<SVGAImageView>(R.id.svga_animation_view)
            ?: throw NullPointerException("Missing required view with ID: svgaAnimationView")
        val toastButton = root.findViewById<ImageButton>(R.id.toast_button)
            ?: throw NullPointerException("Missing required view with ID: toastButton")
        // The layout root must be a KPSwitchRootFrameLayout. This last expression is the value the
        // lazy delegate caches, so inflation and all lookups run at most once per activity
        // instance.
        LiveInputPanelBinding(
            root as KPSwitchRootFrameLayout, activityBannerBinding, allChannelMessagesLayout, bottomLayout,
            chatBottomEmojiLayout, chatLayout, chatMediaEmojiBinding, chatMoreDialogBinding,
            chatSearchStickerRecyclerView, chatroomEnterBinding, editText, emoji, gif, gift,
            messageRecyclerview, redPacket, rightBarrier, send, svgaAnimationView, toastButton
        )
    }

    /**
     * Stays null until onCreateSafelyAfterAppFinishInit builds it. The lifecycle callbacks
     * therefore use safe calls and skip the controller if it was never created.
     */
    private var controller: ChatRoomController? = null

    /** The view of the layout with that id (the synthetic-view lookup the controller calls). */
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)

        setLightStatusBar()
        // This is the first access of binding, so inflation and every required-view check run
        // here; a missing view throws from this line.
        setContentView(binding.root)
        initToolbar()
        // Created last, after the content view and toolbar exist, so the controller is handed
        // views already attached to the window.
        controller = ChatRoomViewController(this, binding)
    }

    override fun onDestroy() {
        super.onDestroy()
        // super runs before the controller's cleanup; with no controller this step does nothing.
        controller?.onDestroy()
    }

    override fun onBackPressed() {
        // A true result means the controller consumed the press. A false result or a null
        // controller falls through to the default handling, which finishes the activity.
        if (controller?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        // Forwarded after super, just like onDestroy.
        controller?.onStop()
    }

}
