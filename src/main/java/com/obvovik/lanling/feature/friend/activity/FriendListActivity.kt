/*
 * Shows friend, follow and fan lists as swipeable tabs; each tab is a FriendPageFragment that
 * loads its own pages by its "type" argument. A row pick arrives as FansOrFriendSelectEvent, and
 * the activity follows the fan back, sends a family invite, or opens the user's page. The answers
 * come back as SubscribeUserEvent or FamilyInviteEvent and are matched by this activity's
 * requestTag. An invite that succeeds closes the activity, while a follow only shows a toast.
 */
package com.obvovik.lanling.feature.friend.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.friend.ui.item.FansItemHolder
import app.friend.ui.item.FriendItemHolder
import base.list.BaseListPresenter
import base.toast.ToastManager
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.FamilyInviteEvent
import com.obvovik.lanling.event.friend.FansOrFriendSelectEvent
import com.obvovik.lanling.event.user.SubscribeUserEvent
import com.obvovik.lanling.feature.friend.model.FriendItem
import com.obvovik.lanling.router.Router
import com.uc.webview.export.internal.utility.a_2
import d.a.a.r.tab.PaddedScaleTabAdapter
import e1.a.a.k.d.b as MultiTypeAdapter
import e1.a.a.k.d.h as ListData
import `in`.srain.cube.request.JsonData
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Friends, follows and fans (pages 0, 1, 2; "index" picks the first shown). In select mode
 * (key_friends_select_mode) only the friends show, and a pick invites that friend into the family
 * key_family_id.
 */
class FriendListActivity : BaseActivity() {

    /**
     * An identity object: events made by requests of other screens carry other tags and are
     * dropped in the handlers below.
     */
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(com.tangyu.yutian.R.layout.activity_visitor_history)
        initToolbar()
        // This screen reuses another layout, so its VIP bar is hidden.
        findViewById<View>(R.id.ll_open_vip).visibility = View.GONE
        val selectMode = intent.getBooleanExtra("key_friends_select_mode", false)
        title = getString(if (selectMode) com.tangyu.yutian.R.string.friend_select_title else com.tangyu.yutian.R.string.friend_list_title)
        val tabs = listOf("friend" to com.tangyu.yutian.R.string.friend_tab_friend,
            "follow" to com.tangyu.yutian.R.string.friend_tab_follow, "fans" to com.tangyu.yutian.R.string.friend_tab_fans)
            .take(if (selectMode) 1 else 3)
        val titles = tabs.map { getString(it.second) }
        val fragments = tabs.map { FriendPageFragment().apply { arguments = Bundle().apply { putString("type", it.first) } } }
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        val magicIndicator = findViewById<MagicIndicator>(R.id.toolbar_tab_layout)
        val navigator = CommonNavigator(this)
        navigator.isAdjustMode = true
        navigator.adapter = PaddedScaleTabAdapter(titles, viewPager)
        magicIndicator.navigator = navigator
        ViewPagerHelper.bind(magicIndicator, viewPager)
        // The limit equals the page count, so no tab's fragment is torn down while the user
        // switches between them.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = GiftPagerAdapter(supportFragmentManager, fragments, titles)
        // An out-of-range "index" is clamped. For example, index 2 in select mode (1 page) becomes
        // 0, and -1 becomes 0.
        viewPager.currentItem = intent.getIntExtra("index", 0).coerceIn(0, fragments.size - 1)
        // Binding after the pager is set up lets the onEvent methods below receive row picks and
        // request answers.
        AppEventBus.bindContainerAndHandler(this, this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FansOrFriendSelectEvent) {
        val familyId = intent.getStringExtra("key_family_id")
        // The order matters: a fan's pick always follows back, even when key_family_id is set.
        // Only non-fan picks invite when a family id is present, and otherwise open the profile.
        when {
            // A fan's button follows the fan back.
            event.isFans -> JsonEventRequest(requestTag, SubscribeUserEvent::class.java).setRequestUrl(ApiUrls.SUBSCRIBE)
                .addQueryData("uid", event.item.user.uid).addQueryData("subscribe", true).enqueue()
            familyId != null -> JsonEventRequest(requestTag, FamilyInviteEvent::class.java).setRequestUrl(ApiUrls.FAMILY_INVITE)
                .addQueryData("uid", event.item.user.uid).addQueryData("familyId", familyId).enqueue()
            else -> Router.getInstance().openUserPage(this, event.item.user, from = "friend_list")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubscribeUserEvent) {
        // A failed follow shows nothing here.
        if (event.isNotFromThisRequestTag(requestTag) || event.isFailed) return
        ToastManager.getInstance().show("关注成功", true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyInviteEvent) {
        if (event.isNotFromThisRequestTag(requestTag) || event.isFailed) return
        ToastManager.getInstance().show("邀请已发送", true)
        // A successful invite ends the selection, so the activity closes.
        finish()
    }
}

/** One page of the friend list ("type": friend, follow or fans), paged from FRIEND_LIST. */
class FriendPageFragment : BaseFragment() {

    class PageEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
        /**
         * The rows are parsed once, when the event is built from the answer's "list".
         */
        val items: List<FriendItem> = a_2.b(jsonData.optJson("list")) { FriendItem(it) }
    }

    private val listData = object : ListData<FriendItem, Any>() {
        override fun load() {
            // With post-on-fail on, a failed page still reaches onEvent below as a failed
            // PageEvent, which is what clears isLoading there.
            JsonEventRequest(requestTag, PageEvent::class.java).setPostEventWhenFail(true).setRequestUrl(ApiUrls.FRIEND_LIST)
                .addQueryData("type", arguments?.getString("type")).addQueryData("page", listPageInfo.page).enqueue()
        }
    }
    private val adapter = MultiTypeAdapter<FriendItem>()
    private var presenter: BaseListPresenter<FriendItem, Any>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.visitor_page_fragment, container, false)

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        // View type 0 matches FriendItem.getViewType; the fans tab gets its own row holder.
        adapter.register(0, null, if (arguments?.getString("type") == "fans") FansItemHolder::class.java else FriendItemHolder::class.java, 8)
        presenter = BaseListPresenter(requireContext(), listData, adapter,
                view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout),
                view.findViewById<RecyclerView>(R.id.recycler_view), view.findViewById(R.id.empty_layout))
        AppEventBus.bindContainerAndHandler(this, this)
    }

    /**
     * The presenter is only created in initBind and only started here, so no page is requested
     * before onLazyLoad runs.
     */
    override fun onLazyLoad() {
        presenter?.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PageEvent) {
        // Every page fragment receives every PageEvent, and this tag check keeps each tab to its
        // own answers.
        if (event.isNotFromThisRequestTag(listData.requestTag)) return
        // Success appends the rows, while failure only clears isLoading. The presenter is told in
        // both cases so it can end refreshing.
        if (!event.isFailed) listData.appendPage(event, event.items) else listData.isLoading = false
        presenter?.onLoadEvent(event)
    }
}
