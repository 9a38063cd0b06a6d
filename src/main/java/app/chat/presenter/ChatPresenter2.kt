package app.chat.presenter

import android.content.Intent
import android.text.TextUtils
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.base.AppDatabase
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.chat.data.ChatMessageData
import com.obvovik.lanling.feature.chat.data.ChatSearchStickerData
import com.obvovik.lanling.feature.room.model.Room
import com.obvovik.lib_av.ExitVoiceRoomScreen2FamilyActivityEvent as ExitFamilyScreenActivityEvent
import app.im.conversation.ConversationManager
import com.obvovik.im.chat.CurrentChatHolder
import app.chat.media.thumbnail.VideoThumbnail
import app.chat.model.ChatSession
import app.chat.contract.ChatPresenterContract
import app.chat.contract.ChatView
import app.chat.send.MessageSender
import app.family.speaker.SpeakerSendDialog
import com.obvovik.lanling.feature.family.controller.DiceRollClick
import com.obvovik.lanling.feature.family.controller.FamilyViewController
import com.obvovik.lanling.feature.family.controller.VoiceRoomHangupListClick
import androidx.fragment.app.FragmentActivity as c
import io.reactivex.Observable
import core.task.TaskExecutor

/**
 * Presenter for one chat page. It holds the current session and the pending mention state between
 * sends.
 */
class ChatPresenter2(val view: ChatView, val activity: c) : ChatPresenterContract {

    var chatSession: ChatSession? = null
    var exitEvent: ExitFamilyScreenActivityEvent? = null
    val lock = Object()
    val stickerData = ChatSearchStickerData(lock)

    val mentionLimit = 100
    val mentionedUsers: MutableList<User> = ArrayList()
    var atAll = false
    var room: Room? = null
    /** What this chat's recorder panel names as the sender of its clips (AudioResultEvent.sender). */
    val sender: Any get() = this
    /**
     * Finishes the session's conversation and leaves the chat first, then runs the exit action. Either step is skipped
     * while its value is null.
     */
    override fun onExit(data: Intent?) {
        chatSession?.let {
            ConversationManager.finishSession(it.chatTarget().chatId)
            CurrentChatHolder.instance.leaveChat(it.chatTarget())
        }
        exitEvent?.action?.run()
    }

    override fun loadFromIntent(data: Intent) {
        // Missing extras become empty strings, and only an empty chat id closes the page.
        val chatId = data.getStringExtra("chat_id") ?: ""
        val messageId = data.getStringExtra("message_id") ?: ""
        val fromId = data.getStringExtra("from") ?: ""
        if (TextUtils.isEmpty(chatId)) {
            view.finishPage()
        } else {
            val loader = ChatIntentLoader(this, chatId, messageId, fromId)
            val loadTask = ClearConversationTask(chatId)
            // The loading indicator and background task start only when get() returns false.
            if (!loader.get()) {
                view.showLoading()
                TaskExecutor.execute(ChatTaskCallback(this, loadTask, loader))
            }
        }
    }

    override fun searchStickers(keyWord: String) {
        // Does nothing unless the current chat info enables sticker search.
        if (!ChatInfoData.current().stickerSearchEnabled) {
            return
        }
        stickerData.setKeyword(keyWord)
        stickerData.search()
    }

    /**
     * Does nothing while no session is set.
     */
    fun sendVideo(videoModel: VideoThumbnail) {
        chatSession?.let {
            val sender: MessageSender = MessageSender.create(it.chatId(), it.chatType)
            // 1005: video message
            sender.type = 1005
            sender.filePath = videoModel.path
            sender.mediaDuration = videoModel.durationSeconds
            sender.pictureInfo = videoModel
            sender.sendFiles()
        }
    }

    override fun sendText(text: String) {
        chatSession?.let {
            // A plain send when nobody is mentioned. Otherwise the mentions are filtered first.
            if (mentionedUsers.isEmpty() && !atAll) {
                val sender: MessageSender = MessageSender.create(it.chatId(), it.chatType)
                // 1000: text message
                sender.type = 1000
                sender.content = text
                sender.sendFiles()
            } else {
                // only users whose name is still in the text stay mentioned
                val tempList = ArrayList<User>()
                // This is a substring test, so a user named "An" stays mentioned in "hi Ann".
                mentionedUsers.forEach { user ->
                    if (text.contains(user.name)) {
                        tempList.add(user)
                    }
                }

                // The set drops duplicate users. Clearing the list makes each mention apply to one
                // send only.
                val mentionedUserSet: Set<User> = HashSet<User>(tempList)
                mentionedUsers.clear()
                // Mention-all is kept only while its marker text is still in the message. The
                // result also sets the silent flag below.
                if (atAll) {
                    atAll = text.contains("@全体成员")
                }
                val sender: MessageSender = MessageSender.create(it.chatId(), it.chatType)
                sender.setTargetUsers(mentionedUserSet)
                sender.silent = atAll
                sender.type = 1000
                sender.content = text
                sender.sendFiles()
            }
        }
    }

    /** The more panel's toast: a cheers of 1 to 6 into the chat (DiceRollClick). */
    fun openToast() = DiceRollClick(view as FamilyViewController)(activity.window.decorView)

    /** The more panel's speaker: its form (SpeakerSendDialog) for the family of the page. */
    fun openSpeaker() {
        val familyId = activity.intent.getStringExtra("family_id") ?: return
        SpeakerSendDialog.show(activity.supportFragmentManager, familyId)
    }

    /** The managers' room settings: the family's voice rooms, shown or hidden (VoiceRoomHangupListClick). */
    fun openRoomSettings() = VoiceRoomHangupListClick(view as FamilyViewController)(activity.window.decorView)

    /** The mention bar's tap: the list is loaded around the oldest message that mentions the user, and stops there; the bar goes. */
    fun scrollToMention() {
        val chatId = chatSession?.chatTarget()?.chatId ?: return
        AppDatabase.getInstance().query("SELECT id FROM message WHERE chatId = ? AND mentionMe ORDER BY displayTime, id LIMIT 1", arrayOf(chatId)).use {
            if (it.moveToFirst()) ChatMessageData.instance.loadAround(chatId, it.getString(0))
        }
        ConversationManager.instance.update(chatId) { it.mentionCount = 0 }
        view.updateMentionCount(0)
    }

    /**
     * Each path is sent by ImagePathsConsumer. Failures go to PrintStackTraceConsumer.
     */
    fun uploadImages(images: List<String>) {
        Observable.fromIterable(images)
            .map { arrayOf(it) }
            .compose { a_2.a(it) }
            .subscribe(ImagePathsConsumer(this), PrintStackTraceConsumer)
    }
}
