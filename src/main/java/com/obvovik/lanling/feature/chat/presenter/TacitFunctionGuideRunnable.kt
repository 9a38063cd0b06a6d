package com.obvovik.lanling.feature.chat.presenter

import android.view.View
import base.storage.KvStore
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.tacit.TacitGuideData

/**
 * Shows the tacit function guide once: the guide view covers the chat (back is taken while it
 * shows) until it is tapped, and the stored flag is cleared so it does not come again.
 */
class TacitFunctionGuideRunnable(private val presenter: ChatPresenter) : Runnable {
    override fun run() {
        if (!presenter.isActive()) return
        val guide = presenter.activity.findViewById<View>(R.id.tacit_question_guide_view) ?: return
        KvStore.getDefault().putBoolean(TacitGuideData.functionGuideKey, false)
        TacitGuideData.isGuideShowing = true
        guide.visibility = View.VISIBLE
        guide.setOnClickListener {
            TacitGuideData.isGuideShowing = false
            it.visibility = View.GONE
        }
    }
}
