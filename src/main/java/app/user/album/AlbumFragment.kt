/*
 * Shows one album image in a box of fixed size. onCreateView returns a StatusLayout sized
 * screenWidth by albumHeight. onViewCreatedSafely passes view_album to that layout's inflate call,
 * then looks up album_view on the fragment's view, so those lookups come after the inflate step.
 * It loads the image from the "url" argument into album_view at the same width and height, with a
 * placeholder icon, and hands album_view to a_2.a with the url and with the
 * "key_photo_image_url_list" list.
 */
package app.user.album

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.view.StatusLayout
import app.base.BaseFragment
import app.image.AvatarBinder
import app.image.ImageLoadParam
import e1.a.a.a.g

class AlbumFragment : BaseFragment() {

    private val screenWidth = g.a
    /**
     * The height is the width times 32/36, with the fraction truncated: a width of 1080 gives 1080
     * / 1.125 = 960.
     */
    private val albumHeight = (screenWidth / (36f / 32)).toInt()

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        view.let {
            // This is a safe cast, so a view that is not a StatusLayout gets no view_album inflate
            // call.
            val statusLayout = it as? StatusLayout
            statusLayout?.apply {
                val inflater = LayoutInflater.from(this@AlbumFragment.context)
                this.inflate(inflater, R.layout.view_album, 0)
            }
        }

        // Without arguments no image is bound. If the "url" key is missing, getString returns null
        // and that null goes on to setUrl.
        arguments?.let { bundle ->
            val url = bundle.getString("url")
            val imagesUrl = bundle.getStringArrayList("key_photo_image_url_list")

            val params = ImageLoadParam.ImageRequestBuilder()
                    .setUrl(url)
                    .setCircle(false)
                    .setWidth(screenWidth)
                    .setHeight(albumHeight)
                    .setPlaceHolderRes(R.drawable.user_profile_album_overlay_icon)
                    .setBitmapConfig(Bitmap.Config.ARGB_8888)
                    .build()
            AvatarBinder.bindAvatar(requireView().findViewById<SimpleDraweeView>(com.obvovik.lanling.R.id.album_view), params)
            a_2.a(requireView().findViewById<SimpleDraweeView>(com.obvovik.lanling.R.id.album_view), 14, url)
            a_2.a(requireView().findViewById<SimpleDraweeView>(com.obvovik.lanling.R.id.album_view), 15, imagesUrl)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = a_2.c()
        return StatusLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(screenWidth, albumHeight)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
