/*
 * Renders an UnsupportedMessage as an HTML row. createView inflates the layout and keeps the
 * binding, then showData hands the message text and R.color.colorWhiteSixtyOpacity to
 * AppDialogHelper.TextViewUtil.setHtml.
 */
package app.room.message.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.databinding.RoomMessageSystemHtmlItemBinding
import app.util.AppDialogHelper

import chat.lorsafen.message.system.UnsupportedMessage

import com.tangyu.yutian.R

import e1.a.a.k.d.i

class HtmlItemView : i() {
    private lateinit var binding: RoomMessageSystemHtmlItemBinding

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        binding = RoomMessageSystemHtmlItemBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    /**
     * The as cast throws ClassCastException for any item that is not an UnsupportedMessage.
     */
    override fun showData(position: Int, item: Any) = showData(position, item as UnsupportedMessage)

    fun showData(position: Int, data: UnsupportedMessage) {
        AppDialogHelper.TextViewUtil.setHtml(
            binding.textView, data.text, R.color.colorWhiteSixtyOpacity)
    }
}
