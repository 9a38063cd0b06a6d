/*
 * Builds and fills one dress card row. createView inflates my_dress_item, checks that each
 * required child view exists, and wraps them in an InfoCardBinding kept in viewBinding. It also
 * posts a DressItemFocusRunnable on the root, so the focus decision waits until later instead of
 * running during inflation. showData must come after createView because it reads viewBinding. It
 * copies one BaseDressBean into the card and installs click and focus listeners bound to that
 * bean.
 */
package app.prirolio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.InfoCardBinding
import com.tangyu.yutian.R
import com.obvovik.lanling.feature.prirolio.base.BaseDressBean
import com.bumptech.glide.Glide
import e1.a.a.k.d.i

class DressItemViewHolder : i() {

    /**
     * Assigned only in createView. Reading it in showData before createView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: InfoCardBinding

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.my_dress_item, parent, false)
        // Each lookup throws a NullPointerException naming the missing view, so a layout without
        // one of these IDs fails at inflation rather than later during binding.
        val clRootView = view.findViewById<ConstraintLayout>(R.id.clRootView)
            ?: throw NullPointerException("Missing required view with ID: clRootView")
        val ivDressWearState = view.findViewById<ImageView>(R.id.iv_dress_wear_state)
            ?: throw NullPointerException("Missing required view with ID: ivDressWearState")
        val ivPriroLioIcon = view.findViewById<ImageView>(R.id.iv_my_dress_icon)
            ?: throw NullPointerException("Missing required view with ID: ivPriroLioIcon")
        val tvDressName = view.findViewById<TextView>(R.id.tv_dress_name)
            ?: throw NullPointerException("Missing required view with ID: tvDressName")
        val tvDressTime = view.findViewById<TextView>(R.id.tv_dress_time)
            ?: throw NullPointerException("Missing required view with ID: tvDressTime")
        val tvPreview = view.findViewById<TextView>(R.id.tv_preview)
            ?: throw NullPointerException("Missing required view with ID: tvPreview")
        // The cast requires the root of my_dress_item to be a ConstraintLayout; any other root
        // type throws ClassCastException here.
        viewBinding = InfoCardBinding(
            view as ConstraintLayout,
            clRootView,
            ivDressWearState,
            ivPriroLioIcon,
            tvDressName,
            tvDressTime,
            tvPreview
        )
        clRootView.post(DressItemFocusRunnable(clRootView, this))

        return viewBinding.root
    }

    override fun showData(position: Int, t: Any) {
        // Any object other than a BaseDressBean throws ClassCastException here.
        val info = t as BaseDressBean

        // An empty name, date or icon clears the view's current content.
        if (info.name.isNotEmpty())
            viewBinding.textOne.text = info.name
        else
            viewBinding.textOne.text = ""

        if (info.expireDate.isNotEmpty())
            viewBinding.textTwo.text = info.expireDate
        else
            viewBinding.textTwo.text = ""

        if (info.icon.isNotEmpty())
            Glide.with(viewBinding.contentLayout.context).load(info.icon).into(viewBinding.imageTwo)
        else
            Glide.with(viewBinding.contentLayout.context).clear(viewBinding.imageTwo)

        // INVISIBLE keeps the marker's space, so chosen and unchosen rows lay out the same.
        if (info.isChoose) {
            viewBinding.imageOne.visibility = View.VISIBLE
        } else {
            viewBinding.imageOne.visibility = View.INVISIBLE
        }

        // New listeners are installed on every bind, so a reused holder acts on the bean it shows
        // now, not on the bean it was first bound to.
        viewBinding.textThree.setOnClickListener(DressItemClickListener(info))
        viewBinding.contentLayout.onFocusChangeListener = DressItemFocusListener(viewBinding, info)
    }
}
