/*
 * Shows a dialog with two family leaderboard tabs, "girl" and "rich", each a
 * FamilyBoardTabFragment paged in a ViewPager under a MagicIndicator tab strip. onCreate sets the
 * dialog style before onCreateView inflates the layout. onDialogViewCreated then builds the pager,
 * wires the close and rule buttons, registers RuleEventHandler on AppEventBus and sends a
 * FamilyRuleEvent request, whose reply fills the rule text. The rule panel is two layouts that the
 * rule button shows and the back button hides again.
 */
package app.family.board

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.base.dialog.BaseDialogFragment2
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import app.font.ApiUrls
import d.a.a.r.tab.ScaleTabAdapter
import com.uc.webview.export.internal.utility.a_2
import com.tangyu.yutian.R as AppR
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.FamilyRuleEvent
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.request.RequestBuilder
import common.view.indicator.BindHelper

class FamilyBoardDialogFragment : BaseDialogFragment2() {

  /**
   * A fresh object for each dialog instance, handed to RequestBuilder when the rule request is
   * built in onDialogViewCreated.
   */
  val requestTag = Any()

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
  }

  override fun onDialogViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onDialogViewCreated(view, savedInstanceState)
    // A missing arguments bundle or a missing key falls back to an empty string, which is still
    // passed to both tabs.
    val familyId = arguments?.getString("family_id") ?: ""
    val fragments = mutableListOf<BaseFragment>()
    // Tab order must match titleList below, because the pager pairs pages and titles by index: 0
    // is the "girl" board and 1 is the "rich" board.
    fragments.add(FamilyBoardTabFragment(familyId, "girl"))
    fragments.add(FamilyBoardTabFragment(familyId, "rich"))

    val titleList = listOf(
        a_2.h(AppR.string.family_girl_board),
        a_2.h(AppR.string.family_boy_board)
    )

    view.findViewById<ViewPager>(R.id.view_pager).adapter =
        GiftPagerAdapter(childFragmentManager, fragments, titleList)
    view.findViewById<ViewPager>(R.id.view_pager).currentItem = 0
    // The limit equals the page count, so with two tabs both tab fragments stay alive once created
    // and switching does not rebuild them.
    view.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = fragments.size

    val magicIndicator: MagicIndicator? = view.findViewById(R.id.magic_indicator)
    val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
    // The indicator is optional in the layout. Without it the pager still pages, but it has no tab
    // strip.
    if (magicIndicator != null) {
      val commonNavigator = CommonNavigator(magicIndicator.context)
      commonNavigator.isAdjustMode = false
      commonNavigator.adapter = ScaleTabAdapter(titleList, viewPager)
      magicIndicator.navigator = commonNavigator
      BindHelper.bind(magicIndicator, viewPager)
    }
    a_2.a(view.findViewById<ImageButton>(R.id.close)) {
      dismiss()
    }
    a_2.a(view.findViewById<ImageButton>(R.id.rule_button)) {
      // Showing both the title and content layouts opens the rule panel; the back button handlers
      // below set exactly these two views back to GONE.
      view.findViewById<View>(R.id.family_board_rule_title_layout).visibility = View.VISIBLE
      view.findViewById<View>(R.id.family_board_rule_content_layout).visibility = View.VISIBLE
    }
    a_2.a(view.findViewById<ImageView>(R.id.family_board_rule_nav_back_button)) {
      view.findViewById<View>(R.id.family_board_rule_title_layout).visibility = View.GONE
      view.findViewById<View>(R.id.family_board_rule_content_layout).visibility = View.GONE
    }
    view.findViewById<ImageView>(R.id.family_board_rule_nav_back_button)
        .setOnClickListener(RuleHideClickListener(this))
    // The handler is registered before the request is enqueued, so a subscriber is in place when
    // the FamilyRuleEvent reply is posted.
    AppEventBus.bindContainerAndHandler(this, RuleEventHandler(this))
    val request: JsonEventRequest<*> =
        RequestBuilder.createRequest(requestTag, "requestTag", requestTag, FamilyRuleEvent::class.java)
    // The URL is set between creating the request and enqueuing it, so the request goes out with
    // it.
    request.requestData.setRequestUrl(ApiUrls.FAMILY_RULE_URL)
    request.enqueue()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style is applied in onCreate, which runs before onCreateView inflates the layout.
    setDialogStyle(1, AppR.style.DialogFullScreenDimStyle)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // attachToRoot is false because the fragment's container adds the returned view itself.
    return inflater.inflate(AppR.layout.family_board_dialog_fragment, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
