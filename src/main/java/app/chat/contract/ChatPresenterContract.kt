package app.chat.contract

import android.content.Intent

/** What a chat page asks of its presenter: open the chat of an intent, send text, search stickers, leave. */
interface ChatPresenterContract {
    fun onExit(data: Intent?)
    fun loadFromIntent(data: Intent)
    fun searchStickers(keyWord: String)
    fun sendText(text: String)
}
