/*
 * Drives a chat screen by choosing the chat from the launch intent, syncing data when it is not
 * ready, and turning user input into MessageSender sends for text, mentions, stickers, videos and
 * images. Every send reads chatModel and does nothing while it is null, so the model must be set
 * before sends take effect. The common-words request and the sticker search data share requestTag.
 * Video calls begin with an online-status query that carries the callback that opens the call
 * page.
 */
package com.obvovik.lanling.feature.chat.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.av.engine.PeerOnlineStatusCallback
import app.av.engine.RtcEngineHolder
import com.obvovik.lanling.feature.chat.view.ChatView as ChatViewContract
import app.chat.intent.CacheEntryClearTask
import app.chat.intent.CachedChatIntentTask
import app.chat.intent.UserCacheClearTask
import app.chat.intent.UserChatIntentTask
import app.chat.model.ChatSession
import app.chat.media.thumbnail.VideoThumbnail
import app.chat.message.load.tease.TeaseData
import app.chat.send.MessageSender
import app.font.ApiUrls
import app.videocall.status.OnlineStatusRunnable
import base.toast.ToastManager
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.words.CommonWordListEvent
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.chat.data.ChatSearchStickerData
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.AudioStateManager
import com.obvovik.lib_av.datamodel.CallParams
import e1.a.a.a.k.g as FetchFunction
import core.callback.RequestCallback
import core.sync.DataSyncer
import core.sync.SyncListener

class ChatPresenter(val view: ChatViewContract, val activity: FragmentActivity) {

    /**
     * Built on first access only.
     */
    val teaseData by lazy { TeaseData() }
    val selectedUsers: MutableList<User> = mutableListOf()
    var chatModel: ChatSession? = null
    var loading: Boolean = false
    val requestTag: Any = Any()
    val stickerSearchData = ChatSearchStickerData(requestTag)

    /**
     * Missing extras become empty strings. A chat_id wins over a uid, so an intent carrying both
     * takes only the chat path, and one carrying neither closes the view.
     */
    fun handleIntent(intent: Intent) {
        val uid = intent.getStringExtra("uid") ?: ""
        val chatId = intent.getStringExtra("chat_id") ?: ""
        val messageId = intent.getStringExtra("message_id") ?: ""
        val from = intent.getStringExtra("from") ?: ""

        if (!TextUtils.isEmpty(chatId)) {
            ensureAndRun(CachedChatIntentTask(this, chatId, messageId, from), CacheEntryClearTask(chatId))
            return
        }

        if (!TextUtils.isEmpty(uid)) {
            ensureAndRun(UserChatIntentTask(this, uid, messageId, from), UserCacheClearTask(uid))
        } else {
            view.close()
        }
    }

    fun sendMessage(message: String) {
        val model = chatModel ?: return

        // With no pending mentions the text goes out as a plain message, and selectedUsers is left
        // as it is.
        if (selectedUsers.isEmpty()) {
            // 普通消息
            val sender = MessageSender.create(model.chatTarget(), model.chatId)
            sender.type = 1000
            sender.content = message
            sender.sendFiles()
            return
        }

        // 提取message内的at的用户
        val atUserSet = HashSet<User>()

        // Only selected users whose name occurs in the text are mentioned. For example, with A and
        // B selected and the text "hi A", only A is targeted, yet both are cleared below. The set
        // drops duplicates.
        val atUserList = selectedUsers.filter { message.contains(it.getName()) }
        atUserSet.addAll(atUserList)

        // 清空at Users
        selectedUsers.clear()

        // 带at用户的消息
        val msgSender = MessageSender.create(model.chatTarget(), model.chatId)
        msgSender.setTargetUsers(atUserSet)
        msgSender.type = 1000
        msgSender.content = message
        msgSender.sendFiles()
    }

    /** A sticker's picture (1007), by its address. */
    fun sendSticker(url: String) {
        val model = chatModel ?: return
        // No type is set here, unlike the other sends.
        MessageSender.create(model.chatTarget(), model.chatId).setRemoteUrl(url).sendFiles()
    }

    fun isSingleChat(): Boolean {
        val model = chatModel
        // A null model counts as not single.
        return model != null && TextUtils.equals(model.chatType, "SINGLE")
    }

    /**
     * 数据已就绪则直接返回，否则先同步数据，成功后执行action
     */
    fun ensureAndRun(fetchFunction: FetchFunction<Boolean>, action: Runnable) {
        // When the data is ready, no loading is shown and action never runs.
        if (fetchFunction.get()) return

        view.showLoading()
        DataSyncer.sync(object : SyncListener {
            override fun onSuccess() {
                // action runs only on a successful sync.
                action.run()
            }

            override fun onComplete(success: Boolean) {
                view.hideLoading()
                // Readiness is checked again after any sync result. If it is still not ready, the
                // screen closes, even after a success.
                if (!fetchFunction.get()) {
                    view.close()
                }
            }
        })
    }

    fun sendVideo(videoModel: VideoThumbnail) {
        val model = chatModel ?: return

        val sender = MessageSender.create(model.chatTarget(), model.chatId)
        sender.type = 1005
        sender.filePath = videoModel.path
        sender.mediaDuration = videoModel.durationSeconds
        sender.pictureInfo = videoModel
        sender.sendFiles()
    }

    fun loadCommonWords() {
        val request = JsonEventRequest(requestTag, CommonWordListEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.COMMON_WORD_LIST_URL)
        request.enqueue()
    }

    /**
     * 直接视频
     *
     * @param user 用户模型
     */
    fun startVideoCall(user: User, session: ChatSession) {
        val uid = user.uid
        val chatId = session.chatId

        val callback = object : RequestCallback<CallParams> {
            override fun onError(error: Throwable) {
                val reason = error.message

                val event = a_2.h("video_call_get_call_param_request_failure")
                a_2.a(event, "reason", reason ?: "")
                a_2.a(event)
            }

            override fun onSuccess(callParams: CallParams) {
                // Opens the call page for the chat id of the session passed to startVideoCall.
                Router.getInstance().startVideoCallPage(activity, callParams, session.chatId, true)
            }
        }
        // An ongoing call blocks a new one: the user gets a toast and no status query is made.
        if (AudioStateManager.isInCall()) {
            ToastManager.getInstance().show(R.string.call_is_calling_toast)
        } else {
            a_2.a(a_2.h("video_call_query_online_status"))

            val engineManager = RtcEngineHolder.engineManager
            val statusTask = OnlineStatusRunnable(uid, callback, chatId)
            // engineManager must be non-null here, or the !! throws. A null rtmClient skips the
            // query without any notice.
            val client = engineManager!!.rtmClient
            client?.queryPeersOnlineStatus(setOf(uid), PeerOnlineStatusCallback(statusTask, uid))
        }
    }

    /** Active while its screen is neither finishing nor destroyed. */
    fun isActive(): Boolean = !activity.isFinishing && !activity.isDestroyed

    fun searchStickers(keyword: String) {
        val stickerSwitch = ChatInfoData.getInstance().stickerSearchEnabled

        // With the switch off, the keyword is not stored and no refresh runs.
        if (!stickerSwitch) {
            return
        }

        stickerSearchData.setKeyword(keyword)
        stickerSearchData.refresh()
    }

    @SuppressLint("CheckResult")
    fun sendImages(imageFilePathList: List<String>) {
        // The filter drops an empty array, so no sender is built for it.
        a_2.a(imageFilePathList.toTypedArray())
                .filter { strings -> strings.isNotEmpty() }
                .compose { upstream -> a_2.c(upstream) }
                .subscribe({ strings ->
                    val model = chatModel
                    if (model != null) {
                        val sender = MessageSender.create(model.chatTarget(), model.chatId)
                        sender.type = 1001
                        sender.localFilePaths = strings.toList()
                        sender.sendFiles()
                    }
                }, { throwable -> throwable.printStackTrace() })
    }
}
