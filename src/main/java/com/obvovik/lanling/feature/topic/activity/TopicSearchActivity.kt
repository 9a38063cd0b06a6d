package com.obvovik.lanling.feature.topic.activity

import android.os.Bundle
import app.common.main.ui.base.BaseActivity
import app.databinding.ProgressListBinding
import app.topic.search.TopicSearchPresenter

/** The topic search page (MomentRouter.TOPIC_SEARCH): find a topic, or create the one typed, and pick it. */
class TopicSearchActivity : BaseActivity() {
    lateinit var presenter: TopicSearchPresenter

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        val binding = ProgressListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter = TopicSearchPresenter(this, binding)
    }
}
