/*
 * Binds the single family-entry row of the conversation list. createView inflates the layout,
 * caches the icon, name and desc views and registers a shared click listener. showData only pairs
 * mCurrentView with the FamilyEntryItem through a_2.a and never writes to the three cached views.
 * A click logs an enter_family_list event and opens the family hall.
 */
package com.obvovik.lanling.feature.conversation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.lanling.log.AppLogClient
import com.obvovik.lanling.router.Router
import core.app.main.feature.conversation.item.FamilyEntryItem
import core.util.log.AppLogEvent
import e1.a.a.k.d.i as BaseItemViewHolder

class MainFamilyEntryViewHolder : BaseItemViewHolder() {

    lateinit var icon: SimpleDraweeView
    lateinit var name: EmojiTextView
    lateinit var desc: EmojiTextView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val itemView = layoutInflater.inflate(R.layout.main_conversation_family_entry_item, parent, false)
        icon = itemView.findViewById(R.id.icon)
        name = itemView.findViewById(R.id.name)
        desc = itemView.findViewById(R.id.desc)
        a_2.a(itemView, sOnItemClickListener)
        return itemView
    }

    override fun showData(position: Int, data: Any) {
        // The cast is unchecked, so any other data type throws ClassCastException.
        val itemData = data as FamilyEntryItem
        a_2.a(mCurrentView, itemData)
    }

    companion object {

        /**
         * Uses neither the clicked view nor its item; it only needs a foreground activity, and
         * with none it neither logs nor navigates.
         */
        private val sOnItemClickListener: (View) -> Unit = { itemView: View ->
            val foregroundActivity = App.getInstance().topActivity
            foregroundActivity?.let { activity ->
                val event = AppLogEvent("enter_family_list")
                event.addParam("from", "conversation_list")
                AppLogClient.getInstance().log(event)
                Router.getInstance().openFamilyHall(activity)
            }
        }

    }

}
