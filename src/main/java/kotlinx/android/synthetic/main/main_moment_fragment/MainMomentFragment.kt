/*
 * Kotlin extension properties that look up this layout's views by id on each access. All of them
 * return null while the fragment has no view or when the id is missing from its tree.
 */
package kotlinx.android.synthetic.main.main_moment_fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.R
import net.lucode.hackware.magicindicator.MagicIndicator

val Fragment.publish_button: View? get() = view?.findViewById(R.id.publish_button)
val Fragment.main_moment_ll_receive_coin: View? get() = view?.findViewById(R.id.main_moment_ll_receive_coin)
val Fragment.moment_notice: View? get() = view?.findViewById(R.id.moment_notice)
val Fragment.moment_tab_magic_indicator: MagicIndicator? get() = view?.findViewById(R.id.moment_tab_magic_indicator)
val Fragment.moment_view_pager: ViewPager? get() = view?.findViewById(R.id.moment_view_pager)
