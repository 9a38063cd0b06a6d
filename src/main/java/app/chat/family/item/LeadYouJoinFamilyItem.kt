/*
 * Renders a guide row that introduces a mentioned user, with an avatar, a name, a description that
 * depends on gender, and two action buttons. createView inflates the binding and attaches three
 * shared listeners. showData fills the row from a GuestGuideMessageItem and passes that item to
 * a_2.a along with each clickable view. On a tap, LeadYouJoinClickListener casts a_2.a(v) back to
 * the item. It then either opens the user's page or posts a UrlSpanChatUserAtEvent with a randomly
 * picked text matched to the user's gender. showData must come after createView, since viewBinding
 * is lateinit.
 */
package app.chat.family.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvovik.base.app.App
import app.base.user.UserData
import app.chat.message.GuestGuideMessageItem
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.track.ClickTracker
import common.view.indicator.BindHelper
import com.tangyu.yutian.databinding.ItemChatReceiveLeadYouJoinFamilyBinding
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.chat.UrlSpanChatUserAtEvent
import com.obvovik.lanling.router.Router
import java.util.Random

class LeadYouJoinFamilyItem : BaseChatView() {
    /**
     * Reading this before createView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ItemChatReceiveLeadYouJoinFamilyBinding

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        viewBinding = ItemChatReceiveLeadYouJoinFamilyBinding.inflate(inflater, parent, false)

        // These names resolve to the companion object's fields, which are the same instances for
        // every row.
        viewBinding.welcome.setOnClickListener(welcomeClick)
        viewBinding.question.setOnClickListener(questionClick)
        viewBinding.avatar.setOnClickListener(chatClick)

        return viewBinding.root
    }


    override fun showData(position: Int, item: Any?) {
        // A smart-cast: any other type, or null, throws ClassCastException because the target type
        // is non-null.
        item as GuestGuideMessageItem

        val imageRequest = ImageLoadParam.ImageRequestBuilder()
                .url(item.mentionedUser.avatar)
                .width(56)
                .height(56)
                .cornerRadius(8f)
                .build()
        AvatarBinder.bindAvatar(viewBinding.avatar, imageRequest)
        viewBinding.name.text = item.mentionedUser.name
        // isMale chooses the man or woman list here, and the click handlers choose their text
        // lists the same way.
        viewBinding.desc.text = if (item.mentionedUser.isMale) {
            item.manJoinFamilyText
        } else {
            item.womanJoinFamilyText
        }

        // For a filtered user the divider keeps its space while the action row is removed. The
        // else branch restores both views so that a reused row shows them again.
        if (UserData.MessageFilter.isFiltered(item.mentionedUser)) {
            viewBinding.line.visibility = View.INVISIBLE
            viewBinding.actionLayout.visibility = View.GONE
        } else {
            viewBinding.line.visibility = View.VISIBLE
            viewBinding.actionLayout.visibility = View.VISIBLE
        }

        a_2.a(viewBinding.welcome, item)
        a_2.a(viewBinding.question, item)
        a_2.a(viewBinding.avatar, item)
    }

    override fun getItemType(): Int {
        return 0
    }

    /**
     * 0 opens the mentioned user's page, 1 posts a random question and 2 posts a random greeting.
     * createView attaches them to the avatar, question and welcome views.
     */
    class LeadYouJoinClickListener(private val type: Int) : View.OnClickListener {
        companion object {
            val chatClick = LeadYouJoinClickListener(0)
            val questionClick = LeadYouJoinClickListener(1)
            val welcomeClick = LeadYouJoinClickListener(2)
        }

        override fun onClick(v: View) {
            ClickTracker.ensureNotFastClick(v)
            val chatItem = a_2.a(v) as GuestGuideMessageItem?
            when (type) {
                0 -> {
                    if (chatItem != null) {
                        val activity = App.getInstance().topActivity()
                        if (activity != null) {
                            Router.getInstance().openUserPage(activity, chatItem.mentionedUser, from = "family_lead_you_join")
                        }
                    }
                }
                1 -> {
                    if (chatItem != null) {
                        val randomText = if (chatItem.mentionedUser.isMale) {
                            randomItem(chatItem.manQuestionTexts)
                        } else {
                            randomItem(chatItem.womanQuestionTexts)
                        }
                        val chatId = chatItem.chatId
                        val mentionName = chatItem.mentionedUser.uid
                        // Nothing is posted, and the trackParams calls are skipped, when the
                        // picked text is empty or the item has no chat id.
                        if (randomText.isNotEmpty() && !chatId.isNullOrEmpty()) {
                            val trackParams = a_2.h("family_question")
                            a_2.a(trackParams, "from", chatItem.chatId)
                            a_2.a(trackParams)
                            // The event carries the chat id, the user's uid passed through
                            // BindHelper.toList, and the picked text.
                            val event = UrlSpanChatUserAtEvent(chatId, BindHelper.toList(mentionName), randomText)
                            event.post()
                        }
                    }
                }
                // Same flow as case 1, but the text comes from the greeting lists and trackParams
                // is built from "family_welcome".
                2 -> {
                    if (chatItem != null) {
                        val randomText = if (chatItem.mentionedUser.isMale) {
                            randomItem(chatItem.greetManTexts)
                        } else {
                            randomItem(chatItem.greetWomanTexts)
                        }
                        val chatId = chatItem.chatId
                        val mentionName = chatItem.mentionedUser.uid
                        if (randomText.isNotEmpty() && !chatId.isNullOrEmpty()) {
                            val trackParams = a_2.h("family_welcome")
                            a_2.a(trackParams, "from", chatItem.chatId)
                            a_2.a(trackParams)
                            val event = UrlSpanChatUserAtEvent(chatId, BindHelper.toList(mentionName), randomText)
                            event.post()
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        val welcomeClick: View.OnClickListener = LeadYouJoinClickListener.welcomeClick
        val questionClick: View.OnClickListener = LeadYouJoinClickListener.questionClick
        val chatClick: View.OnClickListener = LeadYouJoinClickListener.chatClick

        /**
         * Each index is equally likely: for a list of 3, nextInt(3) returns 0, 1 or 2. The list
         * must not be empty, because nextInt(0) throws IllegalArgumentException. A new Random is
         * created on each call.
         */
        fun randomItem(list: List<String>): String {
            return list[Random().nextInt(list.size)]
        }
    }
}
