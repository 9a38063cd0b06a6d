/*
 * Hosts the moments screen: a toolbar pushed below the status bar, a tab indicator and a view
 * pager over three child lists, and buttons that open publishing or the notice screen. View setup
 * runs in a coroutine launched once the lifecycle reaches CREATED, while the event handler is
 * bound on the app event bus directly in the same callback. The indicator, its tab adapter and the
 * pager adapter all take the same title list, so tab i and page i stay matched.
 */
package com.obvovik.lanling.feature.moment.fragment

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import base.storage.KvStore
import app.core.main.feature.moment.fragment.CityMomentFragment
import app.core.main.feature.moment.fragment.MainMomentEventHandler
import app.moment.sollatix.RecommendMomentFragment
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import d.a.a.r.tab.PaddedScaleTabAdapter
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.moment.MomentNoticeActivity
import com.obvovik.lanling.router.Router
import androidx.lifecycle.lifecycleScope
import kotlinx.android.synthetic.main.main_moment_fragment.*
import kotlinx.android.synthetic.main.main_moment_fragment.view.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MainMomentFragment : BaseFragment() {

    private val requestTag = Object()
    override fun onViewCreatedSafelyAfterAppFinishInit(view: View, savedInstanceState: Bundle?) {
        // launchWhenCreated suspends the block until the lifecycle is at least CREATED, so the
        // synthetic view lookups below run against an inflated layout.
        this.lifecycleScope.launchWhenCreated {
            initTabsAndPager(view)

            publish_button?.let {
                a_2.a(it) {
                    Router.getInstance().openPublish(activity)
                }
            }

            main_moment_ll_receive_coin?.let {
                a_2.a(it) {
                    Router.getInstance().openPublish(activity)
                }
            }

            moment_notice?.let {
                a_2.a(it) { noticeButton ->
                    val counts = a_2.a(noticeButton) as Pair<Int, Int>? ?: (0 to 0)
                    // Opens the second notice page only when the first count is strictly larger.
                    // For example, (3, 1) gives 1, while (2, 2) and (0, 0) give 0.
                    val pageIndex = if (counts.first > counts.second) 1 else 0
                    activity?.startActivity(
                        Intent(activity, MomentNoticeActivity::class.java)
                            .apply {
                                // MomentNoticeActivity reads this extra to choose its starting
                                // page.
                                putExtra("key_init_notice_page_index", pageIndex)
                            })

                    moment_notice?.let { button -> a_2.a(button, null as Any?) }
                }
            }
        }
        // Registers MainMomentEventHandler with this fragment as its container, outside the
        // coroutine.
        AppEventBus.bindContainerAndHandler(
            this, MainMomentEventHandler(
                this
            )
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.main_moment_fragment, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

    }

    private fun initTabsAndPager(view: View) {
        // Order matters: these three pages must line up one-to-one with the three titles below.
        val fragmentList = arrayListOf<Fragment>().apply {
            add(CityMomentFragment())
            add(RecommendMomentFragment())
            add(SubscribedMomentFragment())
        }
        val indicatorItems = listOf(
            a_2.h(R.string.moment_city),
            a_2.h(R.string.moment_recommend),
            a_2.h(R.string.moment_subscribe)
        )

        // Prefers a stored notch height. Otherwise it uses the system status_bar_height dimension,
        // and 0 when getIdentifier finds no such resource and returns 0.
        val notchHeight = KvStore.defaultMmkv().getInt(
            "key_notch_height",
            Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
                .let { id ->
                    if (id > 0) {
                        Resources.getSystem().getDimensionPixelSize(id)
                    } else {
                        0
                    }
                }
        )
        val toolbar = view.fl_main_moment_toolbar
        (toolbar.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            topMargin = notchHeight
        }

        val indicator = moment_tab_magic_indicator
        val viewPager = moment_view_pager
        indicator
            ?.run {
                navigator = CommonNavigator(context).apply {
                    // With adjust mode off, tabs keep their own widths instead of being spread
                    // across the indicator.
                    isAdjustMode = false
                    adapter = PaddedScaleTabAdapter(indicatorItems, viewPager)
                }
                // Links the indicator to the pager so scrolling and tab selection stay in step.
                ViewPagerHelper.bind(this, viewPager)
            }

        val adapter = GiftPagerAdapter(childFragmentManager, fragmentList, indicatorItems.toList())
        // A limit equal to the page count (3) keeps every child page retained, so switching tabs
        // does not recreate them.
        moment_view_pager?.offscreenPageLimit = fragmentList.size
        moment_view_pager?.adapter = adapter
    }

    // Left empty on purpose: this fragment opts out of the base behaviour.
    override fun initStatusBar() {}

}
