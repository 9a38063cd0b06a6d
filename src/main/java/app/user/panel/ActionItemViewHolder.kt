/*
 * Shows one panel action as an icon with a label and turns taps into ActionClickEvent posts.
 * createView must run before showData, because showData writes into the lateinit viewBinding.
 * createView passes the root view and a single stateless ActionClickListener object to a_2.a, and
 * every holder shares that object.
 */
package app.user.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.user.panel.ActionClickEvent
import app.databinding.IconLabelBinding
import app.user.action.ActionItem
import e1.a.a.k.d.i

class ActionItemViewHolder : i() {
    private lateinit var viewBinding: IconLabelBinding
    private val clickListener: View.OnClickListener = ActionClickListener

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.user_panel_dialog_action_item, parent, false)
        // A layout without icon or text fails at once with a NullPointerException that names the
        // missing id. The root must also be a LinearLayout, or the cast below throws.
        val icon = view.findViewById<ImageView>(R.id.icon) ?: throw NullPointerException("Missing required view with ID: ".plus("icon"))
        val text = view.findViewById<TextView>(R.id.text) ?: throw NullPointerException("Missing required view with ID: ".plus("text"))
        viewBinding = IconLabelBinding(view as LinearLayout, icon, text)
        a_2.a(viewBinding.root, clickListener)
        return viewBinding.root
    }

    override fun showData(position: Int, data: Any) {
        // Data that is not an ActionItem throws ClassCastException.
        val item = data as ActionItem
        viewBinding.icon.setImageResource(item.iconRes)
        viewBinding.label.setText(item.label)
        a_2.a(mCurrentView, item)
    }

    private object ActionClickListener : View.OnClickListener {

        override fun onClick(view: View) {
            d.k.a.k.a_2.a(view)
            // A null result means there is no item, and the tap is ignored. A non-null value that
            // is not an ActionItem throws ClassCastException here.
            val item = a_2.a(view) as ActionItem?
            item?.let {
                ActionClickEvent(it.requestTag, it.action).post()
            }
        }

    }
}
