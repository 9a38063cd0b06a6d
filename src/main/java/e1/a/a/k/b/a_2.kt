package e1.a.a.k.b

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pager adapter over plain views (banners): a() gives the page count, a(inflater, position) makes
 * the page's view. b() redraws after the pages changed.
 */
abstract class a_2 : PagerAdapter() {

    abstract fun a(): Int

    abstract fun a(container: LayoutInflater?, position: Int): View?

    fun b() = notifyDataSetChanged()

    fun notifyChanged() = b()

    override fun getCount(): Int = a()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = a(LayoutInflater.from(container.context), position) ?: View(container.context)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item
}
