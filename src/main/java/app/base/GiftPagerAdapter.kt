package app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter over a fixed list of pages and their titles (matched by index). Pages get
 * setUserVisibleHint as they are selected, which starts BaseFragment's lazy loading.
 */
@Suppress("DEPRECATION")
class GiftPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<CharSequence>?
) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position)

    /** Tells the page at position that it is now the selected one. */
    fun selectPage(position: Int) {
        (fragments.getOrNull(position) as? BaseFragment)?.onSelected()
    }

    fun setCurrentPosition(position: Int) = selectPage(position)

    /** The page shown last; setting it tells that page it is selected. */
    var currentPosition = 0
        @JvmName("showPosition") set(value) {
            field = value
            selectPage(value)
        }

    fun onPageChanged(position: Int) = selectPage(position)

    fun onPageSelected(position: Int) = selectPage(position)
}
