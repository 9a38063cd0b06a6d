/*
 * Renders a received image in a feedback conversation at the item's own size and opens a preview
 * of it on tap. createView passes the image view and a listener that all holders share to a_2.a.
 * showData resizes the view, loads the image through AvatarBinder and passes the item to a_2.a.
 * onClick casts what a_2.a returns for the clicked view back to ReceiveImageItem.
 */
package feedback.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import e1.a.a.k.d.i as BaseItemViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R.id
import com.obvovik.lanling.router.Router
import feedback.model.message.ReceiveImageItem
import app.image.AvatarBinder
import app.track.ClickTracker

class ReceiveImageHolder : BaseItemViewHolder() {
  private lateinit var imageView: SimpleDraweeView

  private val clickListener = ReceiveImageClickListener.instance

  override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
    val view = layoutInflater.inflate(R.layout.feedback_message_receive_image, parent, false)

    imageView = view.findViewById(id.image)
    a_2.a(imageView, clickListener)

    return view
  }

  @Suppress("UNCHECKED_CAST")
  override fun showData(position: Int, data: Any?) {
    data as ReceiveImageItem

    // The width and height come from phoneWidth and phoneHeight, and requestLayout makes the
    // changed size take effect on the next layout pass.
    imageView.apply {
      layoutParams.width = data.phoneWidth
      layoutParams.height = data.phoneHeight

      requestLayout()
    }

    AvatarBinder.bindAvatar(imageView, data.imageLoadParam)
    a_2.a(imageView, data)
  }

  private class ReceiveImageClickListener : View.OnClickListener {
    override fun onClick(view: View) {
      ClickTracker.preventMultiClick(view)

      val item = a_2.a(view) as ReceiveImageItem? ?: return

      Router.getInstance().openPhotoPreview(view.context, item.imageUrl, arrayListOf(item.imageUrl))
    }

    companion object {
      @JvmStatic
      val instance = ReceiveImageClickListener()
    }
  }
}
