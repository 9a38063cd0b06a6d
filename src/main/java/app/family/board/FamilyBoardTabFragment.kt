/*
 * Builds one board tab for a given familyId and boardType: a nested ViewPager with "daily" and
 * "weekly" FamilyBoardTimeSubFragment pages, and a MagicIndicator strip on top of it. Both values
 * come in through the constructor and are handed unchanged to both pages.
 */
package app.family.board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import d.a.a.r.tab.ClipTabAdapter
import com.uc.webview.export.internal.utility.a_2
import com.tangyu.yutian.R as AppR
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.fragment.board.FamilyBoardTimeSubFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import common.view.indicator.BindHelper

class FamilyBoardTabFragment(
    val familyId: String,
    val boardType: String
) : BaseFragment() {

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(AppR.layout.family_board_sub_fragment, container, false)
  }

  override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onFragmentViewCreated(view, savedInstanceState)
    val fragments = mutableListOf<FamilyBoardTimeSubFragment>()
    // Page order, daily then weekly, must match titleList below, because the pager pairs pages and
    // titles by index.
    fragments.add(FamilyBoardTimeSubFragment(familyId, boardType, "daily"))
    fragments.add(FamilyBoardTimeSubFragment(familyId, boardType, "weekly"))
    val titleList = arrayListOf<CharSequence>(
        a_2.h(AppR.string.board_daily_board),
        a_2.h(AppR.string.board_week_board)
    )

    view.findViewById<ViewPager>(R.id.view_pager).adapter =
        GiftPagerAdapter(childFragmentManager, fragments, titleList)
    // A limit equal to the page count keeps both time pages alive after they are first created.
    view.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = fragments.size

    // These colours come from fixed resources, so the same selected colour is used whatever
    // boardType this tab shows.
    val tabSelectedTextColor = a_2.e(AppR.color.board_girl_tab_selected_text_color)
    val tabNormalTextColor = a_2.e(AppR.color.board_tab_normal_text_color)

    val magicIndicator: MagicIndicator? = view.findViewById(R.id.magic_indicator)
    val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
    // A missing indicator does not stop the navigator from being built; the ?. calls just skip the
    // background and navigator assignment.
    magicIndicator?.setBackgroundResource(AppR.drawable.round_indicator_bg)
    val commonNavigator = CommonNavigator(requireContext())
    // Adjust mode is on here, while the dialog's outer strip turns it off.
    commonNavigator.isAdjustMode = true
    commonNavigator.adapter = ClipTabAdapter(
        titleList, tabSelectedTextColor, tabNormalTextColor, viewPager)
    magicIndicator?.navigator = commonNavigator
    BindHelper.bind(magicIndicator, viewPager)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
