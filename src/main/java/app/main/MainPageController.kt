/*
 * Runs the main screen: a ViewPager of five fragment pages driven by five bottom buttons, where
 * index 0 to 4 means fate, moment, family room list, message and mine in the fragment list, the
 * tab names, TabSelectRunnable and onBottomControllerClick. Construction wires pages and buttons,
 * sends the startup requests, loads remote config, binds InitEventHandler and starts a 15 second
 * StateReportConsumer timer. A checked button goes through onBottomButtonChecked, which moves the
 * pager, updates currentTab, does that tab's extra work, may send a throttled video call check and
 * leaves only that button selected.
 */
package app.main

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.tencent.mmkv.MMKV
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.remoteconfig.RemoteConfigClient
import com.obvovik.base.view.ViewPagerCompat
import com.obvovik.lanling.R
import com.obvovik.lanling.data.AppStateData
import com.obvovik.lanling.event.AppPopupsEvent
import com.obvovik.lanling.event.main.ShowFamilyRedNumEvent
import com.obvovik.lanling.event.mine.HomeDialogListEvent
import com.obvovik.lanling.event.user.UserHomePageEvent
import com.obvovik.lanling.event.videocall.VideoCallInvitedCheckEvent
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import com.obvovik.lanling.feature.main.controller.MainActivityInitEventHandler as InitEventHandler
import com.obvovik.lanling.feature.moment.fragment.MainMomentFragment
import com.obvovik.lanling.feature.room.activity.RoomListFragment
import com.obvovik.lanling.feature.upgrade.data.UpgradeData
import com.obvovik.lanling.feature.view.ImageCheckableAnimButton
import com.obvovik.lanling.feature.view.MainBottomAnimButton
import app.fate.main.MainFateWrapperFragment
import app.conversation.MainConversationFragment
import app.mine.MineFragment
import app.config.GiftSvgaManager
import app.config.UserPopupConfigLoader
import app.font.ApiUrls
import app.im.conversation.ConversationManager
import app.upgrade.task.UpgradeCheckTask
import app.splash.SplashImageTask
import app.link.GiftBannerLinkHelper.ClipboardUtils
import app.base.user.UserData
import base.analytics.AnalyticsTracker
import app.base.GiftPagerAdapter
import base.storage.KvStore
import lib.common.core.base.Analytics
import lib.common.core.base.DebugConfig
import core.lifecycle.AppActivityLifecycleCallbacks
import common.thread.DownloadControl
import core.task.TaskExecutor
import `in`.srain.cube.request.JsonData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

/**
 * Needs the activity's layout already set: init looks up the pager and all five bottom buttons by
 * id and calls the buttons directly, with no null check.
 */
class MainPageController(val activity: FragmentActivity, savedInstanceState: Bundle?) :
    MainBottomAnimButton.OnCheckedChangeListener {

    internal var isActive: Boolean = false

    /**
     * Index 0 to 4 of the page last chosen; restored from the saved "index" in init and rewritten
     * by each branch of onBottomButtonChecked.
     */
    var currentTab: Int = 0

    private var homeDialogRequested: Boolean = false
    
    /**
     * True until the fate button is first checked; it picks the "launch" or "switch_pages" form
     * for the home_page analytics event.
     */
    private var firstFateLaunch: Boolean = true

    /**
     * Identity object used as the tag of every request this controller sends, and of
     * StateReportConsumer's reports.
     */
    internal val requestTag = Any()

    private val fragments = arrayListOf<Fragment>()
    /**
     * On each return of the app to the foreground, asks for pop-ups with from set to app_reopen;
     * going to the background does nothing.
     */
    internal val appLifecycleListener: AppActivityLifecycleCallbacks.LifecycleListener =
        object : AppActivityLifecycleCallbacks.LifecycleListener {
            override fun onBackToFront() {
                requestAppPopups("app_reopen")
            }

            override fun onFrontToBack() {}
        }

    init {
        // With no saved state the screen opens on tab 0; otherwise the saved "index" is used,
        // defaulting to 0 if absent.
        currentTab = if (savedInstanceState == null) 0 else savedInstanceState.getInt("index", 0)
        val tabs = arrayListOf<CharSequence>("fate", "moment", "roomList", "message", "mine")
        // One Bundle instance becomes the arguments of all five fragments, so each sees the same
        // index.
        val args = Bundle().apply { putInt("index", currentTab) }
        fragments.add(MainFateWrapperFragment().apply { arguments = args })
        fragments.add(MainMomentFragment().apply { arguments = args })
        fragments.add(RoomListFragment().apply { arguments = args })
        fragments.add(MainConversationFragment().apply { arguments = args })
        fragments.add(MineFragment().apply { arguments = args })
        val adapter = GiftPagerAdapter(activity.supportFragmentManager, fragments, tabs)
        activity.findViewById<ViewPagerCompat>(R.id.main_view_pager)?.setSmoothScroll(false)
        // A limit equal to the page count (5) keeps every page's fragment once created, since
        // ViewPager retains this many pages on each side of the current one.
        activity.findViewById<ViewPager>(R.id.main_view_pager)?.setOffscreenPageLimit(fragments.size)
        activity.findViewById<ViewPager>(R.id.main_view_pager)?.setAdapter(adapter)
        activity.findViewById<ViewPager>(R.id.main_view_pager)?.addOnPageChangeListener(PageChangeListener(adapter))
        highlightTab(currentTab)
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_fate).setOnCheckedChangeListener(this)
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_moment).setOnCheckedChangeListener(this)
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_family).setOnCheckedChangeListener(this)
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_message).setOnCheckedChangeListener(this)
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_mine).setOnCheckedChangeListener(
            this
        )
        KvStore.MmkvProvider.getMmkv().putLong("key_first_enter_app_time", System.currentTimeMillis())

        val upgradeData = UpgradeData.instance
        // A mutable box starting as an empty string, handed to UpgradeCheckTask; nothing here
        // reads it afterwards.
        val upgradeResult = Ref.ObjectRef<String>()
        upgradeResult.element = ""
        TaskExecutor.execute(UpgradeCheckTask(upgradeData, upgradeResult, null))

        // The flag is still false when init reaches here, so the home dialog list and own home
        // page requests are sent once per controller.
        if (!homeDialogRequested) {
            homeDialogRequested = true
            val event = JsonEventRequest(requestTag, HomeDialogListEvent::class.java)
            event.requestData.setRequestUrl(ApiUrls.HOME_DIALOG_LIST)
            event.enqueue()
            // The user's own home page says whether the account's deletion is pending.
            val homePage = JsonEventRequest(requestTag, UserHomePageEvent::class.java)
            homePage.requestData.setRequestUrl(ApiUrls.USER_HOME_PAGE)
            homePage.requestData.addQueryData("uid", UserData.getInstance().uid)
            homePage.enqueue()
        }

        loadStartupConfig()

        AppEventBus.bindContainerAndHandler(this.activity, InitEventHandler(this))

        // Reports the app state every 15 seconds while bound to the activity
        val reportTimer = Observable.interval(0L, 15L, TimeUnit.SECONDS)

        // The interval emits at once and then every 15 seconds (0, 15, 30 s and so on); observeOn
        // makes each StateReportConsumer.accept run on the main thread, and the resulting
        // Disposable is passed with the activity to a_2.a.
        a_2.a(reportTimer.observeOn(AndroidSchedulers.mainThread()).subscribe(StateReportConsumer(this)), activity)

        AppStateData.getInstance().refresh()
    }

    internal fun requestAppPopups(fromTag: String) {
        // The same MessageFilter check also gates each StateReportConsumer report.
        if (!UserData.MessageFilter.check()) {
            return
        }
        UserPopupConfigLoader.getInstance()

        val event = JsonEventRequest(requestTag, AppPopupsEvent::class.java)
        event.requestData.setRequestUrl(ApiUrls.APP_POPUPS)
        event.requestData.addQueryData("from", fromTag)
        event.enqueue()
    }

    override fun onBottomButtonChecked(view: MainBottomAnimButton, isChecked: Boolean) {
        // Events with isChecked false are ignored, so only a newly checked button is handled.
        if (!isChecked) {
            return
        }

        // Each branch sets the pager page and currentTab to the button's index, e.g. family gives
        // page 2 and currentTab 2; an unknown id changes neither but still runs the steps below.
        when (view.id) {
            R.id.bottom_button_family -> {
                val mainPager = activity.findViewById<ViewPagerCompat>(R.id.main_view_pager)
                mainPager.setCurrentItem(2)

                ShowFamilyRedNumEvent(false).post()

                a_2.a(a_2.h("enter_family_hall"))

                currentTab = 2
            }
            R.id.bottom_button_fate -> {
                val mainPager = activity.findViewById<ViewPagerCompat>(R.id.main_view_pager)
                mainPager.setCurrentItem(0)

                // The first fate check in this controller logs home_page with form launch, later
                // ones switch_pages; the event is logged only if an analytics sink exists, but
                // flush runs either way.
                if (firstFateLaunch) {
                    val analytics = Analytics.getInstance()
                    val bundle = Bundle().apply { putString("form", "launch") }
                    val sink = analytics.sink
                    if (sink != null) {
                        (sink as AnalyticsTracker).logEvent("home_page", bundle)
                    }
                    analytics.flush()
                    firstFateLaunch = false
                } else {
                    val analytics = Analytics.getInstance()
                    val bundle = Bundle().apply { putString("form", "switch_pages") }
                    val sink = analytics.sink
                    if (sink != null) {
                        (sink as AnalyticsTracker).logEvent("home_page", bundle)
                    }
                    analytics.flush()
                }
                currentTab = 0
            }

            R.id.bottom_button_message -> {
                val mainPager = activity.findViewById<ViewPagerCompat>(R.id.main_view_pager)
                mainPager.setCurrentItem(3)

                val conversationBtn =
                    activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_message)
                // If the button has a checked drawable, it goes onto its inner image and
                // drawableApplied is set; with none, the image is left as is.
                val checkedDrawable = conversationBtn.checkedDrawable
                if (checkedDrawable != null) {
                    conversationBtn.drawableApplied = true
                    conversationBtn.findViewById<ImageCheckableAnimButton>(R.id.item_main_bottom_image)
                        .setImageDrawable(checkedDrawable)
                }

                ConversationListData.getInstance().requestMixList()

                currentTab = 3
            }
            R.id.bottom_button_mine -> {
                val mainPager = activity.findViewById<ViewPagerCompat>(R.id.main_view_pager)
                mainPager.setCurrentItem(4)
                currentTab = 4
            }
            R.id.bottom_button_moment -> {
                val mainPager = activity.findViewById<ViewPagerCompat>(R.id.main_view_pager)
                mainPager.setCurrentItem(1)
                currentTab = 1
            }
        }

        val lastToastInterval: Long
        val mmkv: MMKV? = KvStore.MmkvProvider.getMmkvOrNull()
        // Last send time of the video call check; with no MMKV available it is 0.
        lastToastInterval = if (mmkv == null) 0 else mmkv!!.getLong("key_voice_match_last_get_wait_user_time", 0L)
        val currentTimeMillis = System.currentTimeMillis()
        // Always sends when DebugConfig.isDebug, else only after more than 600,000 ms: last
        // 1,000,000 and now 1,500,000 differ by 500,000, so nothing is sent; at 1,700,000 the gap
        // is 700,000, so it is sent and stored. Without MMKV nothing is stored, so every check
        // sends it.
        if (DebugConfig.isDebug
            || currentTimeMillis - lastToastInterval > 10 * 60 * 1000
        ) {
            val event = JsonEventRequest(requestTag, VideoCallInvitedCheckEvent::class.java)
            event.requestData.setRequestUrl(ApiUrls.VIDEO_CALL_INVITED_CHECK)
            event.enqueue()

            val mmkv: MMKV? = KvStore.MmkvProvider.getMmkvOrNull()
            mmkv?.putLong(
                "key_voice_match_last_get_wait_user_time",
                currentTimeMillis
            )
        }

        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_fate)
            .setSelected(R.id.bottom_button_fate == view.id)
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_moment)
            .setSelected(R.id.bottom_button_moment == view.id)
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_family)
            .setSelected(R.id.bottom_button_family == view.id)
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_message)
            .setSelected(R.id.bottom_button_message == view.id)
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_mine)
            .setSelected(R.id.bottom_button_mine == view.id && true)
    }

    internal fun openUrls(jsonData: JsonData) {
        // Opens each entry's "url" in list order through ClipboardUtils.open; entries with a
        // missing or empty url are skipped, and an empty list opens nothing.
        for (data in jsonData.toList()) {
            val url = data.optString("url")
            if (!url.isNullOrEmpty()) {
                ClipboardUtils.open(activity, url)
            }
        }
    }

    fun highlightTab(index: Int) {
        // Indexes outside 0 to 4 are ignored; valid ones are marked selected by TabSelectRunnable
        // on uiHandler 10 ms later.
        if (index >= 0 && index <= 4) {
            DownloadControl.uiHandler.postDelayed(
                TabSelectRunnable(
                    index,
                    this
                ), 10L
            )
        }
    }

    internal fun loadStartupConfig() {
        // A splash image task starts only when the remote config has a non-empty
        // features.splash.image value.
        val splashImg =
            RemoteConfigClient.getInstance().config.json.optString("features.splash.image", "")
        if (!TextUtils.isEmpty(splashImg)) {
            TaskExecutor.execute(SplashImageTask(splashImg))
        }

        val giftInfo = RemoteConfigClient.getInstance().config.json.optString("GIFT_COIN_DYNAMIC", "")
        // Gift data goes to GiftSvgaManager even when GIFT_COIN_DYNAMIC is missing, as JsonData
        // built from an empty string.
        GiftSvgaManager.instance.updateGifts(JsonData.create(giftInfo))

        val conversationManager = ConversationManager.instance
        TaskExecutor.submit {
            conversationManager.reloadConversations()
        }
    }

    /** Opens the pop-up pages due now (the APP_POPUPS answer), in order. */
    internal fun streamPopup(list: JsonData) = openUrls(list)

    /**
     * The message button shows the last sender's avatar unless the server's setting
     * "features.main.close_head" turns that off; then it gets its own icon back.
     */
    internal fun updateCloseHead() {
        // The flag defaults to false, so without the key the avatar is shown.
        val closeHead = RemoteConfigClient.getInstance().config.json.optBoolean("features.main.close_head", false)
        val button = activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_message)
        button.isShowAvatar = !closeHead
        if (closeHead) {
            button.isSelected = button.isSelected
        }
    }

    /** Switches to tab index as a tap on its bottom button does. */
    internal fun onBottomControllerClick(index: Int) {
        // ids is in page order, so index 3 clicks the message button; an index outside 0 to 4
        // throws ArrayIndexOutOfBoundsException, unlike highlightTab, which ignores it.
        val ids = intArrayOf(
            R.id.bottom_button_fate, R.id.bottom_button_moment, R.id.bottom_button_family,
            R.id.bottom_button_message, R.id.bottom_button_mine
        )
        activity.findViewById<MainBottomAnimButton>(ids[index]).performClick()
    }

    /**
     * Marks one bottom button selected when run; it neither clears the other buttons nor moves the
     * pager.
     */
    internal class TabSelectRunnable(private val tabIndex: Int, tab: MainPageController) :
        Runnable {
        private val controller: MainPageController = tab

        override fun run() {
            val id: Int
            // Any value other than 0 to 3 falls to the mine button, though highlightTab only posts
            // 0 to 4.
            when (this.tabIndex) {
                0 -> id = R.id.bottom_button_fate
                1 -> id = R.id.bottom_button_moment
                2 -> id = R.id.bottom_button_family
                3 -> id = R.id.bottom_button_message
                else -> id = R.id.bottom_button_mine
            }
            controller.activity.findViewById<MainBottomAnimButton>(id).isSelected = true
        }
    }
}
