/*
 * Shows one tease suggestion as a line of text, with all holders sharing one TeaseClickListener
 * from the companion object. Each bind hands the current view and its TeaseItem to a_2.a. On
 * click, the listener reads a value back from a_2.a(v), treats it as a TeaseItem and posts a
 * TeaseClickEvent with its statement and id. A null result posts nothing.
 */
package app.chat.tease

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import app.chat.model.tease.TeaseItem
import com.tangyu.yutian.R
import com.obvovik.lanling.event.chat.tease.TeaseClickEvent
import e1.a.a.k.d.i

class TeaseHolder : i() {
    private var titleView: EmojiTextView? = null
    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val v = inflater.inflate(R.layout.item_chat_tease, parent, false)
        titleView = v.findViewById(R.id.title)
        com.uc.webview.export.internal.utility.a_2.a(v, clickListener)
        return v
    }

    override fun showData(position: Int, data: Any) {
        val item = data as TeaseItem
        titleView?.text = item.statement
        mCurrentView?.let { com.uc.webview.export.internal.utility.a_2.a(it, item) }
    }

    private class TeaseClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            d.k.a.k.a_2.a(v)
            com.uc.webview.export.internal.utility.a_2.a<Any>(v)?.let {
                val item = it as TeaseItem
                TeaseClickEvent(item.statement, item.id).post()
            }
        }
    }

    companion object {
        private val clickListener = TeaseClickListener()
    }
}
