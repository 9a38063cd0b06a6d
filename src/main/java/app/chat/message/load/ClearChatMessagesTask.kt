/*
 * Deletes every stored message of one chat id through the app database's message DAO. Failures are
 * printed and reported to Bugly, not thrown.
 */
package app.chat.message.load

import com.tencent.bugly.crashreport.CrashReport
import com.obvovik.base.AppDatabase

class ClearChatMessagesTask(private val chatId: String) : Runnable {
    override fun run() {
        try {
            AppDatabase.getInstance().messageDao().clear(chatId)
        } catch (t: Throwable) {
            t.printStackTrace()
            CrashReport.postCatchedException(t)
        }
    }
}
