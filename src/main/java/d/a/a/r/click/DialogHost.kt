/*
 * Adapts imageUrls to a ViewPager: each page is a Fresco SimpleDraweeView built on demand for one
 * url and removed when the pager lets it go.
 */
package d.a.a.r.click

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

/** The photo pager's pages: one image of imageUrls each, fitted to the screen. */
class DialogHost(private val activity: Activity) : PagerAdapter() {

    var imageUrls: List<String> = emptyList()

    /** Shows imageUrls again after they were replaced. */
    fun refresh() = notifyDataSetChanged()

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on refresh, so replaced urls show
     * instead of the old pages.
     */
    override fun getItemPosition(item: Any): Int = PagerAdapter.POSITION_NONE

    override fun getCount(): Int = imageUrls.size

    /**
     * instantiateItem returns the page view itself as its key, so identity is enough here.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = SimpleDraweeView(activity)
        view.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
        view.setImageURI(Uri.parse(imageUrls[position]))
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
