/*
 * Writes one message to the app database as its DAO model. Errors are printed and reported to
 * Bugly, never rethrown.
 */
package app.chat.message.load

import d.a.d.message.AppMessage
import com.tencent.bugly.crashreport.CrashReport
import com.obvovik.base.AppDatabase

class SaveMessageTask(private val message: AppMessage) : Runnable {
    override fun run() {
        try {
            AppDatabase.getInstance().messageDao().insert(message.toDbModel())
        } catch (t: Throwable) {
            t.printStackTrace()
            CrashReport.postCatchedException(t)
        }
    }

}
