/*
 * Shows emojis in an eight-column grid. onCreateView sets EmojiHolder up on the adapter and builds
 * the RecyclerView in code. initView subscribes to the emoji catalog and gives the loaded list to
 * the adapter on the main thread. onDestroyView disposes of that subscription.
 */
package core.client.app.feature.chat.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.BaseFragment
import app.chat.emoji.EmojiCatalog
import app.chat.emoji.model.EmojiItem
import chat.emoji.EmojiHolder

import e1.a.a.k.d.b

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** The emoji grid of the input's emoji panel; a tap on an emoji posts it (EmojiHolder). */
class ChatEmojiFragment : BaseFragment() {

    private val adapter = b<EmojiItem>()
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter.a(0, null, EmojiHolder::class.java, 40)
        return RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(inflater.context, 8)
            // Inside apply, adapter alone names the RecyclerView's own property, so
            // this@ChatEmojiFragment is needed to reach the fragment's field.
            adapter = this@ChatEmojiFragment.adapter
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // observeOn delivers the list on the main thread, where the adapter may be changed. Errors
        // are only printed.
        disposable = EmojiCatalog.loadEmojis().observeOn(AndroidSchedulers.mainThread()).subscribe({ adapter.a(it) }, Throwable::printStackTrace)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops a load still in flight from reaching the adapter after the view is gone.
        // The ?. skips the call when no subscription was assigned.
        disposable?.dispose()
    }

    companion object {
        @JvmStatic
        fun newInstance() = ChatEmojiFragment()
    }
}
