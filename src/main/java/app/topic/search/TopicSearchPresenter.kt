/*
 * Sets up the topic search screen and runs each search. Its init block focuses the field, hides
 * the progress bar and hot-topic title, wires the listeners and the debounced text stream, then
 * builds the adapter, list controller and event handlers before starting the list. startSearch
 * stores the keyword in the adapter, calls its b(), hides the old create prompt and shows progress
 * until TopicSearchEventHandler reacts to the result.
 */
package app.topic.search

import android.view.View
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import app.databinding.ProgressListBinding
import app.topic.data.TopicSearchAdapter
import app.topic.holder.TopicSearchItemHolder
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class TopicSearchPresenter(val activity: androidx.fragment.app.FragmentActivity, val viewBinding: ProgressListBinding) {
    var searchAdapter: TopicSearchAdapter? = null
    /**
     * The lock has no state of its own; it serves as the request tag given to TopicSearchAdapter
     * and checked by TopicSearchEventHandler.
     */
    val lock = Object()
    lateinit var searchList: TopicSearchListController

    init {
        viewBinding.searchEdit.requestFocus()
        l1.b.a.d.e.b(viewBinding.searchEdit)
        viewBinding.progressBar.visibility = View.GONE
        viewBinding.hotTopicTitle.visibility = View.GONE

        viewBinding.searchEdit.setOnEditorActionListener(SearchEditorActionListener(this))
        viewBinding.recyclerView.setOnTouchListener(SearchTouchListener(this))
        viewBinding.cancel.setOnClickListener(ClearSearchClickListener(this))
        a_2.a(viewBinding.createButton, CreateTopicClickListener)

        // Debounced keyword changes; the first (initial) emission is skipped
        a_2.a(viewBinding.searchEdit.textChanges().debounce(200L, TimeUnit.MILLISECONDS).map(KeywordToStringMapper.INSTANCE).skip(1L).observeOn(AndroidSchedulers.mainThread()).subscribe(KeywordChangeConsumer(this), ErrorLogConsumer.INSTANCE), activity)
        AppEventBus.bindContainerAndHandler(activity, TopicSearchEventHandler(this))

        searchAdapter = TopicSearchAdapter(lock)
        searchAdapter?.keyword = ""
        // searchList must be assigned here, before TopicSearchResultHandler is built with it, or
        // reading the lateinit would throw.
        searchList = TopicSearchListController(activity, searchAdapter!!, e1.a.a.k.d.b<TopicSearchItem>().apply {
            a(1, null, TopicSearchItemHolder::class.java, 10);
        }, null, viewBinding.recyclerView);
        AppEventBus.bindContainerAndHandler(activity, TopicSearchResultHandler(searchAdapter, searchList))
        // start() runs only after both event handlers are bound.
        searchList.start()
    }

    fun startSearch(keyword: String) {
        // The keyword is stored before b() is called, so the adapter already holds the new keyword
        // when b() runs.
        searchAdapter?.keyword = keyword
        searchAdapter?.b()

        // The previous keyword's create prompt is hidden until TopicSearchEventHandler decides
        // again for this keyword.
        viewBinding.newTopicPreview.visibility = View.GONE
        viewBinding.createButton.visibility = View.GONE

        viewBinding.progressBar.visibility = View.VISIBLE
    }

}
