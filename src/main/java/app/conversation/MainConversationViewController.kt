/*
 * Sets up the conversation screen's header and three tabs for MainConversationFragment from its
 * constructor, so it must be created after the fragment's view exists. The init block offsets the
 * title bar by a saved or system status-bar height. It then attaches a pager of message, intimacy
 * and call pages with a tab indicator and binds handlers to the friend and greeting buttons and to
 * the app event bus. Finally it sends a queryNum request and asks for the mixed list.
 * SollatixCountDownTimer shares remainingMillis and calls refreshSollatixNum on each tick to
 * redraw the greeting text.
 */
package app.conversation

import android.content.res.Resources
import android.os.CountDownTimer
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.databinding.IndicatorTabsBinding
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import com.obvovik.lanling.feature.conversation.MainConversationViewControllerInitBind1
import com.obvovik.lanling.feature.conversation.MainConversationViewControllerInitBind2
import com.obvovik.lanling.feature.conversation.MainConversationViewControllerInitEvent1
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import app.sollatix.request.SollatixRequests
import d.a.a.r.tab.PaddedScaleTabAdapter
import base.storage.KvStore
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MainConversationViewController(val fragment: MainConversationFragment, viewBinding: IndicatorTabsBinding) {

    /**
     * Greetings left; refreshSollatixNum shows this as a count while it is above zero.
     */
    var sollatixCount: Int = 0
    /**
     * Milliseconds left on the countdown, written by SollatixCountDownTimer on each tick and shown
     * when sollatixCount is zero or below.
     */
    var remainingMillis: Long = 0
    /**
     * Passed as the first argument of every queryNum send, both here and from
     * SollatixCountDownTimer.onFinish.
     */
    val lock = Any()
    var countDownTimer: CountDownTimer? = null
    /**
     * When the controller was built, in epoch milliseconds.
     */
    var createdTime = System.currentTimeMillis()

    init {
        val mmkv = KvStore.mmkvProvider.mmkv()
        // getIdentifier returns 0 when the system has no such dimen, and the fallback height is
        // then 0.
        val identifier = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        // 没有保存的刘海高度时使用状态栏高度
        val notchHeight = mmkv.getInt("key_notch_height",
                if (identifier > 0) Resources.getSystem().getDimensionPixelSize(identifier) else 0)
        // The as? cast leaves the margin untouched when the title bar's params are not
        // ConstraintLayout.LayoutParams.
        val titleBarLayoutParams = fragment.requireView().findViewById<ConstraintLayout>(id.title_bar).layoutParams as? ConstraintLayout.LayoutParams
        titleBarLayoutParams?.topMargin = notchHeight

        // titles and fragments go to the pager adapter together, and the indicator uses titles for
        // the same ViewPager, so entries pair by index: index 1 is the intimacy title with
        // IntimacyListFragment.
        val titles = arrayListOf<CharSequence>(
                fragment.getString(R.string.main_conversation_fragment_title_message),
                fragment.getString(R.string.main_conversation_fragment_title_intimacy),
                fragment.getString(R.string.main_conversation_fragment_title_call)
        )
        val fragments = arrayListOf<BaseFragment>(
                ConversationMessageFragment(),
                IntimacyListFragment(),
                CallListFragment()
        )
        val pagerAdapter = GiftPagerAdapter(fragment.childFragmentManager, fragments, titles)

        fragment.requireView().findViewById<ViewPager>(id.view_pager).adapter = pagerAdapter
        // An off-screen limit equal to the page count (three) keeps every tab's fragment alive
        // while switching, so none is rebuilt.
        fragment.requireView().findViewById<ViewPager>(id.view_pager).offscreenPageLimit = fragments.size

        val tabLayout = fragment.requireView().findViewById<MagicIndicator>(id.indicator)
        val viewPager = fragment.requireView().findViewById<ViewPager>(id.view_pager)
        // If the indicator view is missing, the pager still works, just without tabs.
        if (tabLayout != null) {
            val navigator = CommonNavigator(tabLayout.context)
            // With adjust mode off, tabs keep their own widths instead of sharing the width
            // evenly.
            navigator.isAdjustMode = false
            navigator.adapter = PaddedScaleTabAdapter(titles, viewPager)
            tabLayout.navigator = navigator
            // Binding keeps the indicator in step with page swipes and scroll offsets.
            ViewPagerHelper.bind(tabLayout, viewPager)
        }

        fragment.requireView().findViewById<ImageButton>(id.friend).apply {
            a_2.a(this, MainConversationViewControllerInitBind1(this@MainConversationViewController))
        }

        fragment.requireView().findViewById<LinearLayout>(id.sollatix).apply {
            a_2.a(this, MainConversationViewControllerInitBind2(this@MainConversationViewController))
        }

        AppEventBus.bindContainerAndHandler(fragment, MainConversationViewControllerInitEvent1(this))
        // The greetings left, for the entry's count and its choice dialog (InitEvent1).
        SollatixRequests.sender.send(lock, "queryNum")

        // Asks the shared ConversationListData instance for the mixed list; its result is not
        // handled here.
        ConversationListData.getInstance().requestMixList()
    }

    fun refreshSollatixNum() {
        // When sollatixCount is positive, shows the remaining count. At zero or below, the text
        // comes from remainingMillis, which the timer updates every tick.
        val remainStyle = if (sollatixCount > 0) {
            // For example, a sollatixCount of 3 fills the string resource with "3".
            fragment.getString(R.string.app_remain_ci, sollatixCount.toString())
        } else {
            a_2.a(remainingMillis)
        }
        // requireView throws once the fragment's view is gone, so this must only be called while
        // the view exists, including from timer ticks.
        fragment.requireView().findViewById<TextView>(id.sollatixNum).apply {
            text = remainStyle
        }
    }
}
