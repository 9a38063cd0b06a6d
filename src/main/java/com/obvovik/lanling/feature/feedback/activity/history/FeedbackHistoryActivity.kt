/*
 * Shows the user's past feedback as a list, or an empty-state layout when there is none. onCreate
 * fills the empty-state image and tip text, then builds the list data, an adapter and a controller
 * that owns the RecyclerView and the empty layout. It then binds an event handler to this activity
 * and starts the controller.
 */
package com.obvovik.lanling.feature.feedback.activity.history

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.main.ui.base.BaseActivity
import app.client.main.feature.feedback.controller.history.FeedbackHistoryController
import app.client.main.feature.feedback.controller.history.FeedbackHistoryEventHandler
import feedback.history.FeedbackHistoryHolder
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.feedback.data.history.FeedbackHistoryListData
import e1.a.a.k.d.b as MultiTypeAdapter

class FeedbackHistoryActivity : BaseActivity() {

    /**
     * Assigned in onCreateSafelyAfterAppFinishInit, so it must not be read before that runs.
     */
    private lateinit var listViewController: FeedbackHistoryController

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        setLightStatusBar()
        setContentView(R.layout.feedback_history_activity)
        initToolbar()
        title = getString(R.string.feedback_history_title)
        // The empty layout is filled in here because the controller only receives the layout view,
        // not its content.
        this.findViewById<ImageView>(id.empty_image).setImageResource(R.drawable.feedback_list_empty_icon)
        this.findViewById<TextView>(id.empty_tip).setText(R.string.feedback_history_empty_tip)

        val listData = FeedbackHistoryListData()
        val recyclerView = findViewById<RecyclerView>(id.recyclerview)
        val emptyLayout = findViewById<ConstraintLayout>(id.empty_layout)

        val adapter = MultiTypeAdapter<Any>()
        // Every history row uses view type 0, so each row is drawn by FeedbackHistoryHolder.
        adapter.register(0, null, FeedbackHistoryHolder::class.java, 9)
        listViewController = FeedbackHistoryController(this, listData, adapter, null, recyclerView, emptyLayout)

        // This is bound before start() so the handler is already in place for any event that
        // starting the controller produces.
        AppEventBus.bindContainerAndHandler(this, FeedbackHistoryEventHandler(listViewController, adapter))

        listViewController.start()
    }
}
