/*
 * Binds one conversation row in a list. createView inflates the row, caches its child views in the
 * lateinit fields and registers two listeners kept in the companion object, so every row shares
 * them. showData then fills those views from a ConversationUserItem each time the row is bound.
 * The listeners get the item for the clicked row from the view itself, through
 * a_2.a<ConversationUserItem>. A click opens the chat, and a long click opens a four-entry action
 * menu.
 */
package com.obvovik.lanling.feature.conversation.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.feature.view.DecorationLayout
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.log.AppLogClient
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.base.user.UserData
import app.chat.ImLogReporter
import app.im.conversation.ConversationManager
import app.conversation.dialog.DeleteAllDialogListener
import app.conversation.dialog.DeleteIntimateDialogListener
import conversation.item.ConversationUserItem
import core.app.main.feature.profile.symbol.model.SymbolItem
import app.image.AvatarBinder
import core.app.main.util.NicknameHelper
import core.app.main.util.RichTextHelper
import app.track.ClickTracker
import core.util.log.AppLogEvent
import lib.common.core.base.metrics.TimeData
import e1.a.a.k.d.i as BaseItemViewHolder
import e1.a.a.k.d.b as MultiTypeAdapter

/**
 * createView must run before showData, because showData writes to the lateinit views that
 * createView assigns; calling it first throws UninitializedPropertyAccessException.
 */
class MainConversationViewHolder : BaseItemViewHolder() {
    lateinit var avatarDecoration: DecorationLayout
    lateinit var mIcon: UserAvatarDraweeView
    lateinit var mIntimacyView: TextView
    lateinit var mName: UserNameTextView
    lateinit var mOfficialIcon: TextView
    lateinit var ivLabel: ImageView
    lateinit var mOnlineIcon: ImageView
    lateinit var mDesc: EmojiTextView
    lateinit var mTime: TextView
    lateinit var mUnreadCount: TextView
    lateinit var mSymbolRecyclerView: RecyclerView
    /**
     * Assigned in showData, not in createView, so it stays uninitialized until the first bind.
     */
    lateinit var symbolAdapter: MultiTypeAdapter<SymbolItem>

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val itemView = layoutInflater.inflate(R.layout.main_conversation_item, parent, false)
        mIcon = itemView.findViewById(R.id.icon)
        avatarDecoration=itemView.findViewById(R.id.avatar_decoration)
        mName = itemView.findViewById(R.id.name)
        mIntimacyView = itemView.findViewById(R.id.intimacy)
        mOfficialIcon = itemView.findViewById(R.id.official_icon)
        ivLabel = itemView.findViewById(R.id.user_iv_label)
        mUnreadCount = itemView.findViewById(R.id.unread_count)
        mDesc = itemView.findViewById(R.id.desc)
        mTime = itemView.findViewById(R.id.time)
        mOnlineIcon = itemView.findViewById(R.id.icon_online)
        mSymbolRecyclerView = itemView.findViewById(R.id.symbols)
        a_2.a(itemView, sOnItemClickListener)
        // The long-click listener returns true only when it shows the menu; otherwise it returns
        // false and the event is not consumed.
        itemView.setOnLongClickListener(sOnLongClickListener)
        return itemView
    }

    /**
     * The cast is unchecked, so any data that is not a ConversationUserItem throws
     * ClassCastException.
     */
    override fun showData(position: Int, data: Any) {
        val itemData = data as ConversationUserItem
        AvatarBinder.bindAvatar(mIcon, itemData.avatar)

        mName.setUser(itemData.user)
        NicknameHelper.applyNicknameColor(mName, itemData.user.nicknameColor)
        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the label
        // image; any other value is passed to Glide as the image to load.
        if (TextUtils.isEmpty(itemData.user.membershipLabel)) {
            ivLabel.isVisible = false
        } else {
            ivLabel.isVisible = true
            Glide.with(ivLabel.context).load(itemData.user.membershipLabel).into(ivLabel)
        }
        // setUser runs first, so when hideUserName is false the conversation name replaces the
        // text afterwards; when it is true the view keeps whatever setUser left.
        if (!itemData.hideUserName) {
            mName.text = itemData.conversation.name
        }

        // For example, with a minimum display value of 10, a total of 9 hides the view and 10
        // shows it; the text below is set either way.
        mIntimacyView.isVisible = itemData.intimacy.totalNum >= Intimacy.getMinDisplayValue()
        mIntimacyView.text = a_2.a(R.string.main_conversation_single_chat_intimacy, itemData.intimacy.totalNum)

        mOfficialIcon.isVisible = UserData.instance.isOfficialUser(itemData.user.uid)
        mDesc.text = RichTextHelper.parse(itemData.info.text.toString(), 0)
        val textColor = itemData.info.textColor
        // Here -1 means no custom colour and falls back to colorSecondaryText; any other int is
        // used directly as the colour.
        mDesc.setTextColor(if (textColor == -1) a_2.e(R.color.colorSecondaryText) else textColor)
        val message = itemData.info.message
        // Only rows that carry a message report a "show" event, stamped with TimeData's server
        // time; this happens each time showData runs, not once per conversation.
        if (message != null) {
            val serverTime = TimeData.getInstance().serverTime
            ImLogReporter.reportMessage(message, "show", serverTime.time)
        }
        // Rows with empty preview text also get a blank time, so no timestamp appears without a
        // preview.
        mTime.text = if (TextUtils.isEmpty(itemData.info.text)) "" else a_2.a(itemData.conversation.displayTime)
        mOnlineIcon.isVisible = itemData.online
        // A new adapter is created and attached on every bind, so a reused row never shows the
        // symbols of the item it held before.
        symbolAdapter = MultiTypeAdapter()
        symbolAdapter.addViewType(0, null, ConversationSymbolViewHolder::class.java, 3)
        mSymbolRecyclerView.adapter = symbolAdapter
        // The list is hidden when symbols is null or empty, but setItems still receives that
        // value.
        mSymbolRecyclerView.isVisible = !itemData.symbols.isNullOrEmpty()
        symbolAdapter.setItems(itemData.symbols)
        symbolAdapter.notifyDataSetChanged()
        // Pairs this row's view with the item being bound; the companion listeners look the item
        // up from the view, so they depend on this call.
        a_2.a(mCurrentView, itemData)

        val unread = itemData.conversation.unreadCount
        // Zero or negative counts hide the badge; counts above 99 are capped, e.g. 5 shows "5" and
        // 100 shows "99+".
        if (unread > 0) {
            mUnreadCount.isVisible = true
            mUnreadCount.text = if (unread > 99) "99+" else unread.toString()
        } else {
            mUnreadCount.isVisible = false
        }
    }

    companion object {
        /**
         * If no item is found for the view, the click does nothing.
         */
        private val sOnItemClickListener: (View) -> Unit = { itemView: View ->
            val itemData = a_2.a<ConversationUserItem>(itemView)
            itemData?.let {
                // the conversation with uid "99996" opens as "helper"
                Router.getInstance().openChat("", it.conversation.chatId, if (it.conversation.toUid == "99996") "helper" else "chat")
            }
        }

        /**
         * The top activity must be a FragmentActivity: its layoutInflater builds the dialog title,
         * and its supportFragmentManager hosts the confirmation dialogs. With any other activity,
         * or no item, the listener returns false.
         */
        private val sOnLongClickListener = View.OnLongClickListener { v ->

            val activity = App.getInstance().topActivity
            (activity as? FragmentActivity)?.let {
                val itemData = a_2.a<ConversationUserItem>(v)
                itemData?.let {item->
                    val pinned = item.pinned
                    // The order of this array fixes the indices handled below: 0 pin or unpin, 1
                    // delete, 2 mark all read, 3 clear all. Only the first label depends on
                    // pinned.
                    val actionDialogItems: Array<String> = arrayOf(
                            a_2.h(if (pinned) R.string.main_conversation_action_remove_from_top else R.string.main_conversation_action_stick_on_top),
                            a_2.h(R.string.main_conversation_action_delete_conversation),
                            a_2.h(R.string.main_conversation_action_read_all_unread_title),
                            a_2.h(R.string.main_conversation_action_delete_all_conversation)
                    )


                    val builder = AlertDialog.Builder(v.context)
                    val titleViews  = it.layoutInflater.inflate(R.layout.dialog_custom_title_layout, null)
                    val name = titleViews.findViewById<UserNameTextView>(R.id.name)
                    name.text=item.user.name
                    builder.setCustomTitle(titleViews)
                    // ArrayAdapter uses the given layout for each entry and sets the string on it,
                    // so dialog_custom_item_layout must have a TextView as its root.
                    builder.setAdapter(ActionAdapter(it, actionDialogItems, it, R.layout.dialog_custom_item_layout, actionDialogItems)) { dialog, which ->
                        ClickTracker.trackClick(dialog, which)
                        when (which) {
                            0 -> {
                                // pinned was read when the menu opened, so this toggles from that
                                // state: unpinning writes 0 as the last update time, and pinning
                                // writes the current time.
                                ConversationManager.instance.runAfterUpdate(item.conversation.chatId) {
                                    ConversationManager.instance.updateLastUpdateTime(item.conversation.chatId, if (pinned) 0 else System.currentTimeMillis())
                                }
                            }
                            1 -> {
                                // Deletes the conversation, then logs the item's chat id, peer
                                // uid, type, status and name under the action "singleDelete".
                                ConversationManager.instance.deleteConversation(item.conversation.chatId)
                                val event = AppLogEvent("deleteConversation")
                                event.addParam("action", "singleDelete")
                                event.addParam("chatId", item.conversation.chatId)
                                event.addParam("toUid", item.conversation.toUid)
                                event.addParam("conversationType", item.conversation.type)
                                event.addParam("status", item.conversation.status)
                                event.addParam("conversationName", item.conversation.name)
                                AppLogClient.getInstance().log(event)
                            }
                            2 -> {
                                // Only asks for confirmation; the work happens in the listener.
                                // The confirm label goes in secondaryText and cancel in
                                // primaryText.
                                LanLingNormalDialog.show(it.supportFragmentManager,
                                        title = a_2.h(R.string.main_conversation_action_read_all_unread_title),
                                        content = a_2.h(R.string.main_conversation_action_read_all_unread_msg_dialog_message),
                                        secondaryText = a_2.h(R.string.action_confirm),
                                        primaryText = a_2.h(R.string.action_cancel),
                                        listener = DeleteAllDialogListener())

                            }
                            // Also only asks for confirmation, with confirm and cancel in the same
                            // slots as the dialog for entry 2.
                            3 -> {
                                //清空信息列表
                                LanLingNormalDialog.show(it.supportFragmentManager,
                                        title = a_2.h(R.string.main_conversation_action_delete_all_conversation),
                                        content = "将清空消息列表所有会话",
                                        secondaryText = a_2.h(R.string.action_confirm),
                                        primaryText = a_2.h(R.string.action_cancel),
                                        listener = DeleteIntimateDialogListener())
                            }
                        }
                    }
                    builder.show()
                    // Returning true consumes the long click, so the row's normal click does not
                    // also fire.
                    true
                }
            }?: false
        }
    }

    /**
     * Adds nothing to ArrayAdapter, so each menu entry is the given layout with one string set on
     * it.
     */
    class ActionAdapter(val activity: FragmentActivity, val items: Array<String>, context: Context, resource: Int, objects: Array<String>) : ArrayAdapter<String>(context, resource, objects) {

    }
}
