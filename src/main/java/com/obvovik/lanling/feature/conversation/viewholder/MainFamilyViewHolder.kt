/*
 * Renders one family conversation row in the conversation list and wires what tapping and
 * long-pressing it do. createView inflates the row and caches its child views, so it must run
 * before showData, which binds a FamilyConversationItem onto those cached views on every bind. A
 * tap opens the family chat. A long press shows a four-entry action menu: deleting the
 * conversation happens at once, while the other three entries open a confirmation dialog. Both
 * handlers cast the result of a_2.a for the touched view to FamilyConversationItem and stop when
 * it is null.
 */
package com.obvovik.lanling.feature.conversation.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.FragmentActivity
import app.conversation.dialog.ConfirmDialogCallback
import app.conversation.dialog.DeleteConversationDialogCallback
import app.conversation.dialog.FamilyLeaveDialogCallback
import conversation.item.FamilyConversationItem
import app.image.AvatarBinder
import app.im.conversation.ConversationManager
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.log.AppLogClient
import com.obvovik.lanling.router.Router
import core.util.log.AppLogEvent as LogEvent
import e1.a.a.k.d.i as BaseItemViewHolder

class MainFamilyViewHolder : BaseItemViewHolder() {
    /**
     * These lateinit fields are assigned only in createView, so reading them in showData before
     * createView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mIcon: SimpleDraweeView
    private lateinit var mName: EmojiTextView
    private lateinit var mUnreadCount: TextView
    private lateinit var mDesc: EmojiTextView
    private lateinit var mLabelIcon: TextView
    private lateinit var mMute: ImageView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.main_conversation_family_item, parent, false)

        mIcon = view.findViewById(R.id.icon)
        mName = view.findViewById(R.id.name)
        mUnreadCount = view.findViewById(R.id.unread_count)
        mDesc = view.findViewById(R.id.desc)
        mLabelIcon = view.findViewById(R.id.label_icon)
        mMute = view.findViewById(R.id.mute)

        a_2.a(view, ::onItemClickListener)
        // The listener holds no item of its own; it looks the item up through a_2.a(v) when
        // pressed, so a recycled row acts on whatever item is bound at that moment.
        view.setOnLongClickListener(ConversationLongClickListener())

        return view
    }

    /**
     * The caller must pass a FamilyConversationItem; any other type fails the cast with
     * ClassCastException.
     */
    override fun showData(position: Int, data: Any) {
        val itemData = data as FamilyConversationItem
        val item = itemData

        AvatarBinder.bindAvatar(mIcon, item.avatarParams)
        mName.text = item.entity.name
        mDesc.text = item.lastContent.text
        // White is replaced by the secondary text color, and any other color is used as given. For
        // example, a lastContent color of Color.WHITE is drawn in colorSecondaryText.
        val c = item.lastContent.color
        mDesc.setTextColor(
            if (c == Color.WHITE) {
                a_2.e(R.color.colorSecondaryText)
            } else {
                c
            }
        )
        // A role of GUEST, NONE or an empty string counts as a guest, and any other role gets the
        // member label. The background, text and color below all switch on this one flag, so a
        // change here must keep all three in step.
        val isGuest = item.role == FamilyRole.GUEST.roleName ||
            item.role == FamilyRole.NONE.roleName || item.role == ""
        mLabelIcon.setBackgroundResource(
            if (isGuest) {
                R.drawable.main_conversation_family_label_guest_background
            } else {
                R.drawable.main_conversation_family_label_background
            }
        )
        mLabelIcon.setText(
            if (isGuest) {
                R.string.main_conversation_family_guest
            } else {
                R.string.main_conversation_family
            }
        )
        mLabelIcon.setTextColor(
            a_2.e(
                if (isGuest) {
                    R.color.chat_message_family_label_guest
                } else {
                    R.color.chat_message_family_label
                }
            )
        )
        // This runs on every bind with the row's current item, and the click handlers later cast
        // the result of a_2.a(v) back to FamilyConversationItem.
        a_2.a(mCurrentView, item)

        // Both branches set the badge size because rows are reused, so a muted row that is rebound
        // as unmuted gets its 16-unit badge back. When muted, the badge is a textless 12-unit mark
        // shown only if unreadCount > 0.
        if (item.entity.isMuted) {
            mUnreadCount.text = ""
            mUnreadCount.setWidth(a_2.f(12).toInt())
            mUnreadCount.setHeight(a_2.f(12).toInt())
            mUnreadCount.visibility = if (item.entity.unreadCount > 0) View.VISIBLE else View.GONE
            mMute.visibility = View.VISIBLE
        } else {
            mUnreadCount.setWidth(a_2.f(16).toInt())
            mUnreadCount.setHeight(a_2.f(16).toInt())
            val unread = item.entity.unreadCount
            if (unread > 0) {
                mUnreadCount.visibility = View.VISIBLE
                // Counts are capped for display: 999 shows "999" and 1000 shows "999+".
                mUnreadCount.text = if (unread > 999) "999+" else unread.toString()
            } else {
                mUnreadCount.visibility = View.GONE
            }
            mMute.visibility = View.GONE
        }
    }

    /**
     * onLongClick returns false, leaving the press unconsumed, when the top activity is not a
     * FragmentActivity or no item is found. Otherwise it shows the menu and returns true.
     */
    class ConversationLongClickListener : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            val currentActivity = App.getInstance().topActivity as? FragmentActivity ?: return false
            val item = a_2.a(v) as FamilyConversationItem? ?: return false
            // The order of this array must match the which indices 0 to 3 handled in the when
            // below; reordering one without the other triggers the wrong action.
            val list = arrayOf(
                a_2.h(R.string.main_conversation_action_delete_conversation),
                a_2.h(R.string.main_conversation_action_read_all_unread_title),
                a_2.h(R.string.main_conversation_action_exit_family_title),
                a_2.h(R.string.main_conversation_action_delete_all_conversation)
            )
            AlertDialog.Builder(v.context).apply {
                val adapter = object : ArrayAdapter<String>(
                    currentActivity, R.layout.dialog_custom_item_layout, list
                ) {
                }
                // The inflated title has no parent and shows the conversation's name above the
                // menu.
                val titleView = currentActivity.layoutInflater.inflate(R.layout.dialog_custom_title_layout, null)
                titleView.findViewById<TextView>(R.id.name).text = item.entity.name
                setCustomTitle(titleView)

                setAdapter(adapter) { _, which ->
                    when (which) {
                        // This entry deletes without confirmation and then logs a
                        // deleteConversation event with the entity's identifiers, type, status and
                        // name.
                        0 -> {
                            ConversationManager.instance
                                .deleteConversation(item.entity.chatId)
                            val entity = item.entity
                            val logEvent = LogEvent("deleteConversation")
                            logEvent.put("action", "singleDelete")
                            logEvent.put("chatId", entity.chatId)
                            logEvent.put("toUid", entity.toUid)
                            logEvent.put("conversationType", entity.conversationType)
                            logEvent.put("status", entity.status)
                            logEvent.put("conversationName", entity.name)
                            AppLogClient.getInstance().addLog(logEvent)
                        }
                        // This entry and the two after it only open a LanLingNormalDialog, and any
                        // follow-up is left to the callback object passed last.
                        1 -> {
                            LanLingNormalDialog.show(
                                currentActivity.supportFragmentManager,
                                a_2.h(R.string.main_conversation_action_read_all_unread_title),
                                a_2.h(R.string.main_conversation_action_read_all_unread_msg_dialog_message),
                                a_2.h(R.string.action_confirm),
                                a_2.h(R.string.action_cancel),
                                ConfirmDialogCallback()
                            )
                        }
                        // Only this callback receives the item, because leaving a family needs to
                        // know which family the item refers to.
                        2 -> {
                            LanLingNormalDialog.show(
                                currentActivity.supportFragmentManager,
                                a_2.h(R.string.main_conversation_action_exit_family_title),
                                "将清除你的成员/游客身份<br/>并删除家族消息",
                                "确定退出",
                                "暂不退出",
                                FamilyLeaveDialogCallback(item)
                            )
                        }
                        3 -> {
                            LanLingNormalDialog.show(
                                currentActivity.supportFragmentManager,
                                a_2.h(R.string.main_conversation_action_delete_all_conversation),
                                "将清空消息列表所有会话",
                                a_2.h(R.string.action_confirm),
                                a_2.h(R.string.action_cancel),
                                DeleteConversationDialogCallback()
                            )
                        }
                    }
                }
            }.show()

            return true
        }
    }

    companion object {
        /**
         * This handler is passed to a_2.a in createView as a function reference. It opens the
         * family using the item's chatId and familyId, with "family" as the last argument.
         */
        private fun onItemClickListener(v: View) {
            val item = a_2.a(v) as FamilyConversationItem? ?: return
            Router.getInstance().openFamily(
                item.entity.chatId,
                item.familyId,
                "family"
            )
        }
    }
}
