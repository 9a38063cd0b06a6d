/*
 * Renders a welcome row with the sender's avatar and text. createView inflates the layout and
 * attaches one shared WelcomeClickListener. showData binds the avatar and content and passes the
 * message with the root view. A click posts RoomClickDownSeatEvent for that message's sender.
 */
package app.room.message.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.databinding.RoomMessageSystemWelcomeItemBinding
import app.image.AvatarBinder

import chat.lorsafen.message.system.SystemWelcomeMessage

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.room.RoomClickDownSeatEvent

import e1.a.a.k.d.i

class WelcomeItemView : i() {
    /**
     * binding is lateinit, so createView must run before showData.
     */
    private lateinit var binding: RoomMessageSystemWelcomeItemBinding

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        binding = RoomMessageSystemWelcomeItemBinding.inflate(layoutInflater, parent, false)
        a_2.a(binding.root, clickListener)
        return binding.root
    }

    override fun showData(position: Int, item: Any) = showData(position, item as SystemWelcomeMessage)

    fun showData(position: Int, data: SystemWelcomeMessage) {
        AvatarBinder.display(binding.avatar, data.sender, 20)
        binding.textView.text = data.content
        // WelcomeClickListener casts a_2.a(v) to SystemWelcomeMessage, so what is passed here must
        // be that type.
        a_2.a(binding.root, data)
    }

    companion object {
        private val clickListener = WelcomeClickListener
    }

    object WelcomeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            d.k.a.k.a_2.a(v)
            (a_2.a(v) as SystemWelcomeMessage?)?.let {
                // The event fires only when that lookup is non-null; a non-null value of another
                // type makes the cast throw.
                RoomClickDownSeatEvent(it.sender).post()
            }
        }
    }

}
