/*
 * Shows one suggestion row. createView inflates the row once and keeps its text view; showData
 * fills in the suggestion and sets a tap action that copies the text into the hosting activity's
 * edit_text.
 */
package com.obvovik.lanling.feature.chat.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.model.ChatAutoFillItem
import e1.a.a.k.d.i
import kotlinx.android.synthetic.main.activity_chat.edit_text

/** One suggestion of an empty chat; a tap puts its text into the chat's input. */
class AutoFillViewHolder : i() {

    private lateinit var textView: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.item_chat_auto_fill, parent, false).also {
            textView = it.findViewById(R.id.auto_fill_text)
        }
    }

    override fun showData(position: Int, data: Any) {
        val item = data as ChatAutoFillItem
        textView.text = item.text
        // The view's context is cast to Activity to reach edit_text, so the row must sit directly
        // in an activity whose layout has that input.
        textView.setOnClickListener { view ->
            val input = (view.context as Activity).edit_text
            // Replaces anything already typed rather than appending to it.
            input.setText(item.text)
            // Puts the cursor after the text; a five-letter suggestion leaves it at 5.
            input.setSelection(input.length())
        }
    }
}
