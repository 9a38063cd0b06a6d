/*
 * Walks through the help and feedback flow as a signed-in user: from the mine tab to the common
 * questions page, then to a report written there, the feedback history, and finally that
 * feedback's message thread, where a second message is sent. The end state is read from the
 * server's MiscEndpoints feedback list, under a lock on that same object.
 */
package com.obvovik.lanling.feature.feedback

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.feedback.activity.history.FeedbackHistoryActivity
import com.obvovik.lanling.feature.feedback.activity.message.FeedbackMessageActivity
import com.obvovik.lanling.feature.feedback.activity.qa.QaActivity
import com.obvovik.lanling.feature.report.activity.ReportActivity
import com.obvovik.lanling.start.AppTest
import lanling.server.MiscEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class FeedbackTest : AppTest() {

    /**
     * J45: the mine tab's help row opens the common questions; a feedback written there is found
     * among one's feedback threads, where a further message is added to it.
     */
    @Test
    fun aFeedbackFromTheHelpIsContinuedInItsThread() {
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val main = startAs(uid)
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        idleUntil { main.findViewById<View>(R.id.qa_layout)?.isShown == true }
        tap(main.findViewById(R.id.qa_layout)!!)
        val qa = follow(main, QaActivity::class.java)
        // The common questions page lists three entries.
        assertEquals(3, qa.findViewById<ViewGroup>(R.id.qa_list)!!.childCount)

        tap(qa.findViewById(R.id.qa_feedback)!!)
        val report = follow(qa, ReportActivity::class.java)
        report.findViewById<EditText>(R.id.reportEdit)!!.setText("找不到充值记录")
        tap(report.findViewById(R.id.submitButton)!!)
        // The report activity finishing is the sign that the feedback was submitted.
        idleUntil { report.isFinishing }

        tap(qa.findViewById(R.id.qa_feedback_history)!!)
        val history = follow(qa, FeedbackHistoryActivity::class.java)
        val threads = history.findViewById<RecyclerView>(R.id.recyclerview)!!
        idleUntil { threads.getChildAt(0) != null }
        assertEquals("找不到充值记录", threads.getChildAt(0).findViewById<TextView>(R.id.text)!!.text.toString())
        tap(threads.getChildAt(0))
        val thread = follow(history, FeedbackMessageActivity::class.java)
        val messages = thread.findViewById<RecyclerView>(R.id.message_recyclerview)!!
        // A new thread holds just one message, the text of the report.
        idleUntil { messages.adapter!!.itemCount == 1 }

        // nothing typed: no send button, the album's instead
        val send = thread.findViewById<View>(R.id.send)!!
        assertFalse(send.isShown)
        // Entering text is what brings the send button up, so the tap below can send.
        thread.findViewById<EditText>(R.id.edit_text)!!.setText("是上周的充值")
        tap(send)
        idleUntil { messages.adapter!!.itemCount == 2 }
        // single requires exactly one kept feedback, so the second message must join the existing
        // thread rather than start a new one.
        val kept = synchronized(MiscEndpoints.of(server)) { MiscEndpoints.of(server).feedbacks.single() }
        assertEquals("feedback", kept.type)
        assertEquals(listOf("找不到充值记录", "是上周的充值"), kept.messages.map { it.getString("text") })
    }
}
