/*
 * Shows one image of a moment at a size given by its data and opens the photo viewer on tap.
 * showData sizes the drawee view, loads the image and passes the data with that view to a_2.a. The
 * shared listener reads it back through a_2.a(view) to choose which photo to open.
 */
package app.moment.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.lanling.router.Router
import app.track.ClickTracker
import e1.a.a.k.d.i as BaseItemViewHolder
import app.image.AvatarBinder
import app.moment.detail.model.PayloadImageData

class PayloadImageHolder : BaseItemViewHolder() {

    private lateinit var draweeView: SimpleDraweeView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.moment_detail_payload_image_item, parent, false)
        draweeView = rootView.findViewById(R.id.drawee_view)
        draweeView.setOnClickListener(imageClickListener)
        return rootView
    }

    override fun showData(position: Int, data: Any?) {
        data as PayloadImageData
        // The width and height are used as raw layout-param values, so they are in pixels. The
        // data must supply them already scaled.
        draweeView.layoutParams.width = data.width
        draweeView.layoutParams.height = data.height
        // Without this call, a recycled view could keep the size of the previous image.
        draweeView.requestLayout()
        AvatarBinder.bindAvatar(draweeView, data.image)
        a_2.a(draweeView, data)
    }

    /**
     * There is one listener for all holders. It keeps no holder state and finds everything through
     * the clicked view.
     */
    companion object {
        val imageClickListener = View.OnClickListener { v ->
            ClickTracker.daoExpose(v)
            val data = a_2.a(v) as PayloadImageData? ?: return@OnClickListener
            val activity = App.getInstance().topActivity ?: return@OnClickListener
            // imageIndex must be a valid index into imageList, otherwise this throws.
            Router.instance.openMomentPhoto(activity, data.imageList[data.imageIndex], data.imageList, data.momentId)
        }
    }
}
