/*
 * Fragment getters for the family tab's views, each resolved on every read. All but indicator go
 * through requireView() and `!!`. requireView() throws IllegalStateException when the Fragment has
 * no view, and `!!` throws NullPointerException for a missing id. family_avatar, ivMedalIcon and
 * family_name share names with the family profile getters, but those extend Activity, so the
 * receiver type keeps them apart.
 */
package kotlinx.android.synthetic.main.main_family_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.view.FamilyDecorationLayout
import net.lucode.hackware.magicindicator.MagicIndicator

val Fragment.view_pager: ViewPager get() = requireView().findViewById<ViewPager>(R.id.view_pager)!!
/**
 * indicator alone uses view?. and no `!!`. It returns null when the Fragment has no view or lacks
 * the id, where the other getters throw.
 */
val Fragment.indicator: MagicIndicator? get() = view?.findViewById(R.id.indicator)
val Fragment.create_family: View get() = requireView().findViewById<View>(R.id.create_family)!!
val Fragment.my_family_view: View get() = requireView().findViewById<View>(R.id.my_family_view)!!
val Fragment.my_family_layout: View get() = requireView().findViewById<View>(R.id.my_family_layout)!!
val Fragment.activities_view: View get() = requireView().findViewById<View>(R.id.activities_view)!!
val Fragment.familyChest: View get() = requireView().findViewById<View>(R.id.familyChest)!!
val Fragment.family_avatar: SimpleDraweeView get() = requireView().findViewById<SimpleDraweeView>(R.id.family_avatar)!!
val Fragment.family_avatar_decoration: FamilyDecorationLayout get() = requireView().findViewById<FamilyDecorationLayout>(R.id.family_avatar_decoration)!!
val Fragment.ivMedalIcon: SimpleDraweeView get() = requireView().findViewById<SimpleDraweeView>(R.id.ivMedalIcon)!!
val Fragment.family_name: TextView get() = requireView().findViewById<TextView>(R.id.family_name)!!
val Fragment.family_icon: SimpleDraweeView get() = requireView().findViewById<SimpleDraweeView>(R.id.family_icon)!!
val Fragment.family_owner: TextView get() = requireView().findViewById<TextView>(R.id.family_owner)!!
