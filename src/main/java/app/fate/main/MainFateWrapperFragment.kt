/*
 * Hosts a header and two paged child fragments (MainFateNearbyFragment and MainFateFragment), and
 * builds them only once the page is needed. onCreateView returns an empty StatusLayout. initViews
 * then inflates the real layout, collects its children into a ProfileHeaderBinding and places it
 * inside that root. After that it creates a MainFateWrapperController and wires a tab indicator
 * and ViewPager to it. The tab with index 0 is built in onViewCreatedSafely, and every other tab
 * is built on its first onLazyLoad. onDestroyView clears the binding and controller, so the next
 * view rebuilds both, and controller calls from resume, visibility or activity results do nothing
 * while it is null.
 */
package app.fate.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.opensource.svgaplayer.SVGAImageView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.AppContext
import com.obvovik.lanling.event.user.RefreshNewUserRewardEvent
import com.obvovik.lanling.feature.fate.MainFateFragment
import com.obvovik.lanling.feature.view.StatusLayout
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.widget.flipper.ViewFlipper2
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import app.databinding.MarqueeFlipperBinding
import app.databinding.ProfileHeaderBinding
import d.a.a.r.tab.PaddedScaleTabAdapter
import common.ui.indicator.bind
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MainFateWrapperFragment : BaseFragment() {

    /**
     * Created once per view in initViews and cleared in onDestroyView; every later call goes
     * through a null-safe access, so callbacks that arrive before or after the view exists are
     * ignored.
     */
    private var presenter: MainFateWrapperController? = null
    /**
     * Holds the inflated layout. While it is non-null, initViews skips inflation, which keeps
     * repeated calls from adding the layout a second time.
     */
    private var binding: ProfileHeaderBinding? = null
    /**
     * Assigned in onCreateView, so it must run before initViews, which inflates against it and
     * adds the layout to it.
     */
    private lateinit var mRootView: StatusLayout
    /**
     * Decides which callback builds the views; it keeps its value across view recreation.
     */
    private var isFirstTab = false

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        arguments?.apply {
            // A missing "index" falls back to -1, so the page counts as not first and waits for
            // onLazyLoad. If arguments is null the flag stays false, with the same result.
            isFirstTab = getInt("index", -1) == 0
            if (isFirstTab) {
                initViews()
            }
        }
    }

    /**
     * Pages other than the first build their views here. The first page was already built in
     * onViewCreatedSafely, so it is not built twice.
     */
    override fun onLazyLoad() {
        if (!isFirstTab) {
            initViews()
        }

        // Posted on every lazy load, whichever tab this is.
        RefreshNewUserRewardEvent().post()
    }

    /**
     * Safe to call more than once: each half runs only while its field is still null.
     */
    private fun initViews() {
        // Without an attached activity nothing is built; a later call can still build it, because
        // both fields stay null.
        activity ?: return
        if (binding == null) {
            // The layout is inflated with mRootView as the parent only for layout params
            // (attachToRoot false); it is attached later through addStatusPlaceholderView.
            val inflatedView = layoutInflater.inflate(R.layout.main_fate_wrapper_fragment, mRootView, false)
            // Binds the inflated layout, failing on the first missing child view
            fun missingView(id: String) = NullPointerException("Missing required view with ID: $id")
            // Each lookup throws a NullPointerException naming the field if the view is absent, so
            // a layout change that drops an id fails here, not later in the controller.
            val sollatixSvga = inflatedView.findViewById<SVGAImageView>(R.id.sollatix_svga)
                ?: throw missingView("sollatixSvga")
            val appBarLayout = inflatedView.findViewById<AppBarLayout>(R.id.app_bar_layout)
                ?: throw missingView("appBarLayout")
            val boardTop3Layout = inflatedView.findViewById<LinearLayout>(R.id.board_top3_layout)
                ?: throw missingView("boardTop3Layout")
            val chatroomEnter = inflatedView.findViewById<AppCompatImageView>(R.id.chatroom_enter)
                ?: throw missingView("chatroomEnter")
            val enterLayout = inflatedView.findViewById<ConstraintLayout>(R.id.enter_layout)
                ?: throw missingView("enterLayout")
            // This include is both a field of the outer binding and the scope for the next two
            // lookups, so flipLock and flipper are searched only inside it.
            val fateBeOnTvLayout = inflatedView.findViewById<View>(R.id.fate_be_on_tv_layout)
                ?: throw missingView("fateBeOnTvLayout")
            val flipLock = fateBeOnTvLayout.findViewById<TextView>(R.id.flip_lock)
                ?: throw missingView("flipLock")
            val flipper = fateBeOnTvLayout.findViewById<ViewFlipper2>(R.id.flipper)
                ?: throw missingView("flipper")
            // The cast assumes the include's root is a ConstraintLayout; any other root type
            // throws a ClassCastException here.
            val fateBeOnTvBinding =
                MarqueeFlipperBinding(fateBeOnTvLayout as ConstraintLayout, flipLock, flipper)
            val fateTopLayout = inflatedView.findViewById<View>(R.id.fate_top_layout)
                ?: throw missingView("fateTopLayout")
            val ivGetCoin = inflatedView.findViewById<AppCompatImageView>(R.id.iv_get_coin)
                ?: throw missingView("ivGetCoin")
            val ivNewUserReward = inflatedView.findViewById<ImageView>(R.id.ivNewUserReward)
                ?: throw missingView("ivNewUserReward")
            val mainFateWrapperMagicIndicator =
                inflatedView.findViewById<MagicIndicator>(R.id.main_fate_wrapper_magic_indicator)
                    ?: throw missingView("mainFateWrapperMagicIndicator")
            val mainTabFateViewPager = inflatedView.findViewById<ViewPager>(R.id.main_tab_fate_view_pager)
                ?: throw missingView("mainTabFateViewPager")
            val preference = inflatedView.findViewById<AppCompatTextView>(R.id.preference)
                ?: throw missingView("preference")
            val root = inflatedView.findViewById<CoordinatorLayout>(R.id.root)
                ?: throw missingView("root")
            val subtitle = inflatedView.findViewById<TextView>(R.id.subtitle)
                ?: throw missingView("subtitle")
            val tabTitleLayout = inflatedView.findViewById<ConstraintLayout>(R.id.tab_title_layout)
                ?: throw missingView("tabTitleLayout")
            val title = inflatedView.findViewById<TextView>(R.id.title)
                ?: throw missingView("title")
            val top1Avatar = inflatedView.findViewById<UserAvatarDraweeView>(R.id.top1_avatar)
                ?: throw missingView("top1Avatar")
            val top2Avatar = inflatedView.findViewById<UserAvatarDraweeView>(R.id.top2_avatar)
                ?: throw missingView("top2Avatar")
            val top3Avatar = inflatedView.findViewById<UserAvatarDraweeView>(R.id.top3_avatar)
                ?: throw missingView("top3Avatar")
            val top3AvatarWrapperLayout = inflatedView.findViewById<FrameLayout>(R.id.top3_avatar_wrapper_layout)
                ?: throw missingView("top3AvatarWrapperLayout")
            val tvGetCoin = inflatedView.findViewById<AppCompatTextView>(R.id.tv_get_coin)
                ?: throw missingView("tvGetCoin")
            val rallaLiaEnter = inflatedView.findViewById<AppCompatImageView>(R.id.video_match_enter)
                ?: throw missingView("rallaLiaEnter")
            val lorsaFenEnter = inflatedView.findViewById<AppCompatImageView>(R.id.voice_match_enter)
                ?: throw missingView("lorsaFenEnter")
            // Arguments are positional and must match the constructor's order; the first one is
            // the inflated root, cast to CoordinatorLayout.
            binding = ProfileHeaderBinding(
                inflatedView as CoordinatorLayout, sollatixSvga, appBarLayout,
                boardTop3Layout, chatroomEnter, enterLayout, fateBeOnTvBinding, fateTopLayout,
                ivGetCoin, ivNewUserReward, mainFateWrapperMagicIndicator, mainTabFateViewPager, preference,
                root, subtitle, tabTitleLayout, title, top1Avatar,
                top2Avatar, top3Avatar, top3AvatarWrapperLayout, tvGetCoin, rallaLiaEnter,
                lorsaFenEnter
            )
            // The view lookups below search the fragment's view, which is mRootView, so they can
            // only find the indicator and pager once the inflated layout sits inside it.
            mRootView.addStatusPlaceholderView(binding?.coordinator)
        }
        // Runs after the binding exists; the let means no controller is made if binding is somehow
        // still null.
        if (presenter == null) {
            binding?.let { presenter = MainFateWrapperController(this@MainFateWrapperFragment, it) }
            presenter?.let { controller ->
                controller.fragments = arrayListOf(MainFateNearbyFragment(), MainFateFragment())

                // Titles are in the same order as the fragments list, so tab 0 is
                // MainFateNearbyFragment and tab 1 is MainFateFragment.
                val pageTitles = listOf<CharSequence>(
                    AppContext.getString(R.string.main_tab_sub_fate_nearby),
                    AppContext.getString(R.string.main_tab_sub_fate)
                )
                val indicator =
                    view!!.findViewById<MagicIndicator>(com.obvovik.lanling.R.id.main_fate_wrapper_magic_indicator)
                val viewpager = view!!.findViewById<ViewPager>(com.obvovik.lanling.R.id.main_tab_fate_view_pager)
                // If the indicator is not found, the tabs are skipped, but the pager below still
                // gets its adapter.
                indicator?.also {
                    val ctx = it.context
                    val commonNavigator = CommonNavigator(ctx)
                    // With adjust mode off, the tabs keep their own widths and are not stretched
                    // to fill the indicator.
                    commonNavigator.isAdjustMode = false
                    commonNavigator.adapter = PaddedScaleTabAdapter(pageTitles, viewpager)
                    it.navigator = commonNavigator
                    // Binding links indicator clicks and pager scrolling so the selected tab
                    // follows the current page.
                    it.bind(viewpager)
                }
                // Uses childFragmentManager so the pages belong to this fragment and are torn down
                // with it.
                controller.fateData = GiftPagerAdapter(
                    childFragmentManager,
                    controller.fragments!!,
                    pageTitles
                )
                view!!.findViewById<ViewPager>(com.obvovik.lanling.R.id.main_tab_fate_view_pager).apply {
                    // With two fragments the limit is 2, which is at least the number of
                    // neighbours of either page, so both pages stay alive instead of being
                    // recreated on swipe.
                    offscreenPageLimit = controller.fragments!!.size

                }.adapter = controller.fateData
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Refreshes the permission layout before asking for location again; both calls are
            // skipped if the controller is gone.
            1 -> {
                presenter?.updatePermissionLayoutVisibility()
                presenter?.requestLocationPermission()
            }
        }
    }

    /**
     * Returns only an empty status container; the content layout is added later by initViews,
     * which onViewCreatedSafely or onLazyLoad call.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Built with the application context, not the activity's.
        mRootView = StatusLayout(AppContext.getContext())
        mRootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return mRootView
    }

    override fun onDestroyView() {
        // The listener is removed while the controller is still reachable; after the next line
        // there would be no reference left to remove it with.
        presenter?.appBarLayout?.removeOnOffsetChangedListener(
            presenter?.offsetListener
        )
        // Clearing both fields makes the next initViews inflate a new layout and build a new
        // controller for the new view.
        presenter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Does nothing until initViews has created the controller.
     */
    override fun onResume() {
        super.onResume()
        presenter?.refreshEntrySettings()
    }

    /**
     * Refreshes only when the page becomes visible, and only if the controller already exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            presenter?.refreshEntrySettings()
        }
    }

}
