/*
 * Renders a promotion row for a voice room in the conversation list. createView inflates the view
 * binding and must run before showData, which casts data to PromotionItem and fills in the name,
 * the term text and a badge image. A tap ignores the bound item and calls
 * RoomData.gotoRecommendRoom, but only while a top activity exists.
 */
package com.obvovik.lanling.feature.conversation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.client.databinding.MainConversationVoiceroomItemBinding
import conversation.item.PromotionItem
import app.image.AvatarBinder
import app.image.ImageLoadParam
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.lanling.feature.room.data.RoomData
import e1.a.a.k.d.i as BaseItemViewHolder

class MainVoiceRoomViewHolder : BaseItemViewHolder() {
    private lateinit var viewBinding: MainConversationVoiceroomItemBinding

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        viewBinding = MainConversationVoiceroomItemBinding.inflate(layoutInflater, parent, false)
        a_2.a(viewBinding.root, ::onItemClickListener)
        return viewBinding.root
    }

    override fun showData(position: Int, data: Any) {
        val itemData = data as PromotionItem
        viewBinding.name.text = itemData.name
        viewBinding.desc.text = itemData.term
        // A new load parameter is built on every bind from the item's corner URL, with size 40 and
        // corner radius 32.
        AvatarBinder.bindAvatar(
            viewBinding.badge,
            ImageLoadParam.Builder<Any>().apply {
                setUrl(itemData.corner)
                setSize(40)
                setCornerRadius(32)
            }.build()
        )
    }

    companion object {
        private fun onItemClickListener(v: View) {
            // This line only checks that a top activity exists; the activity itself is not passed
            // on.
            App.getInstance().topActivity ?: return
            RoomData.gotoRecommendRoom(Any(), "chatList", "home_messages")
        }
    }
}
