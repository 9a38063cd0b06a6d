/*
 * Builds a fixed 16dp square drawee view in code, with no layout file, and shows one SymbolItem's
 * icon in it on each bind.
 */
package com.obvovik.lanling.feature.conversation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import core.app.main.feature.profile.symbol.model.SymbolItem
import e1.a.a.k.d.i as BaseItemViewHolder

/** One badge beside a name in the conversation list: its icon, 16dp square. */
class ConversationSymbolViewHolder : BaseItemViewHolder() {
    private lateinit var icon: SimpleDraweeView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        // Converts dp to pixels and drops the fraction: density 3.0 gives 48 px, and 2.625 gives
        // 42 px.
        val size = (16 * parent.resources.displayMetrics.density).toInt()
        icon = SimpleDraweeView(parent.context).apply { layoutParams = ViewGroup.MarginLayoutParams(size, size) }
        return icon
    }

    override fun showData(position: Int, data: Any) {
        // The data must be a SymbolItem, or the cast throws.
        icon.setImageURI((data as SymbolItem).icon)
    }
}
