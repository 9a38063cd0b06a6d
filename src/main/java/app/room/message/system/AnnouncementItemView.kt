/*
 * Renders a system announcement row in the room message list. createView inflates the layout and
 * keeps its binding, then showData copies the message content into the single text view.
 */
package app.room.message.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.databinding.RoomMessageSystemAnnouncementItemBinding

import chat.lorsafen.message.system.SystemAnnouncementMessage

import e1.a.a.k.d.i

class AnnouncementItemView : i() {
    private lateinit var binding: RoomMessageSystemAnnouncementItemBinding

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        binding = RoomMessageSystemAnnouncementItemBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    /**
     * The as cast throws ClassCastException if the list passes anything other than a
     * SystemAnnouncementMessage here.
     */
    override fun showData(position: Int, item: Any) = showData(position, item as SystemAnnouncementMessage)

    fun showData(position: Int, data: SystemAnnouncementMessage) {
        binding.textView.text = data.content
    }
}
