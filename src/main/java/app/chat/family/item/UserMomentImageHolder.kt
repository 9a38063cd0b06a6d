/*
 * Shows one moment thumbnail in the user card's moment row. createView builds a 40 dp square
 * ImageView in code, and showData loads the url of the UserMomentItem into it with Glide. The
 * default user icon shows while the image loads and when loading fails.
 */
package app.chat.family.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.chat.usercard.UserMomentItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.tangyu.yutian.R
import image.transform.RoundCornerTransformation
import common.ui.util.screen.DensityUtil
import e1.a.a.k.d.i as BaseItemViewHolder

class UserMomentImageHolder : BaseItemViewHolder() {
    /**
     * Assigned in createView; calling showData before createView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageView: ImageView
    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        imageView = ImageView(parent.context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.layoutParams = RecyclerView.LayoutParams(DensityUtil.dpToPx(40.0f), DensityUtil.dpToPx(40.0f))
        return imageView
    }

    override fun showData(position: Int, data: Any) {
        val url = (data as UserMomentItem).url
        // CenterCrop runs before the corner rounding, so the 4 dp radius is applied to the already
        // cropped bitmap.
        Glide.with(imageView.context)
            .load(url)
            .placeholder(R.drawable.user_default_icon)
            .error(R.drawable.user_default_icon)
            .transform(CenterCrop(), RoundCornerTransformation(DensityUtil.dpToPx(4.0f)))
            .into(imageView)
    }
}
