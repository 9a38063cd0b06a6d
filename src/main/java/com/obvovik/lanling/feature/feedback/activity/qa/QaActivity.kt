package com.obvovik.lanling.feature.feedback.activity.qa

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.feedback.activity.history.FeedbackHistoryActivity
import com.obvovik.lanling.router.Router
import com.uc.webview.export.internal.utility.a_2

/**
 * Help (the mine tab's help row, when no help web page is configured): the common questions with
 * their answers, a new feedback (the report screen, of type feedback, about no one) and one's
 * feedback threads.
 */
class QaActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.qa_activity)
        initToolbar()
        setTitle(R.string.qa_title)
        val list = findViewById<ViewGroup>(R.id.qa_list)
        resources.getStringArray(R.array.qa_questions).forEach {
            list.addView(TextView(this).apply { text = it; setPadding(0, 0, 0, 24) })
        }
        a_2.a(findViewById<View>(R.id.qa_feedback)) {
            Router.getInstance().openReport(this, "feedback", "", "", "qa", null, false, "", "")
        }
        a_2.a(findViewById<View>(R.id.qa_feedback_history)) { startActivity(Intent(this, FeedbackHistoryActivity::class.java)) }
    }
}
