package com.obvovik.lanling.feature.words.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R
import com.obvovik.lanling.event.words.CommonWord
import com.obvovik.lanling.router.Router

/**
 * The chat's common-words panel: one row per word, showing its content. A tap sends the word in
 * the chat (onSend), or in edit mode opens the page that changes it.
 */
class CommonWordsAdapter : RecyclerView.Adapter<CommonWordsAdapter.WordHolder>() {

    var commonWords: List<CommonWord> = emptyList()

    /** Set by the panel's edit button. */
    var isEditing = false

    /** Sends a word's content in the open chat. */
    var onSend: ((String) -> Unit)? = null

    class WordHolder(view: View) : RecyclerView.ViewHolder(view) {
        val content: TextView = view.findViewById(R.id.tvContent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WordHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_common_word, parent, false))

    override fun onBindViewHolder(holder: WordHolder, position: Int) {
        val word = commonWords[position]
        holder.content.text = word.content
        holder.itemView.setOnClickListener {
            if (isEditing) Router.getInstance().openAddCommonWords(it.context, word) else onSend?.invoke(word.content)
        }
    }

    override fun getItemCount() = commonWords.size
}
