/*
 * Finishes a sent request: it removes the localId from the pending ids, reports the request to
 * MessageReceiver and asks ChatMessageManager to load the message. Non-room chats first run
 * QueryByUniqueTask on the stored model. The request's IMException code then picks an event for
 * the DownloadControl bus: 20090 and 20091 post forward and dispatch tasks for "chat", and 20092
 * and 20093 do the same for "family". Any other code posts nothing.
 */
package app.chat.send.callback

import app.chat.message.load.ChatMessageManager
import app.chat.receive.MessageReceiver
import app.chat.receive.StringDispatchTask
import app.chat.receive.StringForwardTask
import app.im.conversation.ConversationIdSet
import app.im.conversation.QueryByUniqueTask
import app.im.request.ChatEvent
import app.im.request.handler.SendHandler
import common.thread.DownloadControl
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.im.datamodel.exception.IMException

class MessageSentHandler : SendHandler() {

  public override fun onSend(request: ChatEvent) {
    ConversationIdSet.getPendingIds().remove(request.message.localId)
    if (request.isRoom) {
      MessageReceiver.getInstance().onRequestFinished(request)
      //房间直接发起一次消息加载
      ChatMessageManager.getInstance().loadMessage(request.message)
    } else {
      val messageEntity = request.message.toDbModel()
      a_2.a(QueryByUniqueTask(messageEntity))
      MessageReceiver.getInstance().onRequestFinished(request)
      ChatMessageManager.getInstance().loadMessage(request.message)
    }

    when (IMException.getIMExceptionCode(request.exception)) {
      20090 -> DownloadControl.getEventBus().post(StringForwardTask("chat"))
      20091 -> DownloadControl.getEventBus().post(StringDispatchTask("chat"))
      20092 -> DownloadControl.getEventBus().post(StringForwardTask("family"))
      20093 -> DownloadControl.getEventBus().post(StringDispatchTask("family"))
    }
  }
}
