/*
 * Saves, changes or deletes a common word by server request and closes once the matching event
 * arrives. Save sends an add request with the trimmed text, or an update with the word's id when a
 * word was passed in. Delete is shown only for a passed word. WordsEventHandler, bound to this
 * page on the app event bus, hears the add, update and delete events, shows their toast and
 * finishes.
 */
package com.obvovik.lanling.feature.words

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.util.ToastUtils
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.words.CommonWord
import com.obvovik.lanling.event.words.CommonWordAddEvent
import com.obvovik.lanling.event.words.CommonWordDeleteEvent
import com.obvovik.lanling.event.words.CommonWordUpdateEvent
import com.tangyu.yutian.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 添加常用语: a word typed here joins the user's common words (the chat's words panel sends them
 * with one tap). Opened with "commonWord" (from the panel's edit mode) it changes or deletes that
 * word. An empty word is not saved.
 */
class AddCommonWordsActivity : BaseActivity() {

    /**
     * Read once, on first use; null when the page opens without the extra, which means a new word.
     */
    private val commonWord by lazy { intent.getSerializableExtra("commonWord") as CommonWord? }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_add_common_words)
        val content = findViewById<EditText>(R.id.et_content)!!
        // A null content leaves the field empty.
        content.setText(commonWord?.content)
        // Bound before either button can send, so the handler listens when the reply event comes.
        AppEventBus.bindContainerAndHandler(this, WordsEventHandler(this))
        findViewById<View>(R.id.tv_save)!!.setOnClickListener {
            // Trimming makes a text of spaces empty, so it is refused with a toast.
            val text = content.text.toString().trim()
            if (text.isEmpty()) {
                ToastUtils.showToast(this, getString(R.string.common_words_empty))
                return@setOnClickListener
            }
            val word = commonWord
            if (word == null) {
                request(CommonWordAddEvent::class.java, ApiUrls.COMMON_WORD_ADD_URL, "content" to text)
            } else {
                request(CommonWordUpdateEvent::class.java, ApiUrls.COMMON_WORD_UPDATE_URL, "id" to word.id, "content" to text)
            }
        }
        findViewById<View>(R.id.tv_delete)!!.apply {
            visibility = if (commonWord == null) View.GONE else View.VISIBLE
            // commonWord is non-null here, since the button is visible only then.
            setOnClickListener { request(CommonWordDeleteEvent::class.java, ApiUrls.COMMON_WORD_DELETE_URL, "id" to commonWord!!.id) }
        }
    }

    /**
     * The event class chosen here is posted with the reply and picks the matching onEvent
     * overload; every field, content too, goes as query data.
     */
    private fun <T> request(type: Class<T>, url: String, vararg params: Pair<String, String>) =
        JsonEventRequest(Any(), type).apply {
            requestData.requestUrl = url
            params.forEach { requestData.addQueryData(it.first, it.second) }
        }.enqueue()

    /** The server kept the change: its toast shows and the page closes. */
    class WordsEventHandler(val activity: AddCommonWordsActivity) : SimpleEventHandler() {
        private fun done(toast: String) {
            // An empty toast shows nothing, but the page still closes.
            if (toast.isNotEmpty()) ToastUtils.showToast(activity, toast)
            activity.finish()
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: CommonWordAddEvent) = done(event.toast)

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: CommonWordUpdateEvent) = done(event.toast)

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: CommonWordDeleteEvent) = done(event.toast)
    }
}
