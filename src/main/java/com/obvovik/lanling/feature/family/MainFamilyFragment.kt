/*
 * Shows a family screen with four tabbed family-list pages, a button that asks the server whether
 * a family may be created, a card for the user's own family, and an activity banner. The
 * companion's static helpers take the fragment as an argument, so code outside the class can drive
 * its dialogs and views. Requests carry requestTag, and loadData and releaseFamilyData pass the
 * same tag to FamilyData.clear. updateFamilyViews redraws the banner and the card from a
 * MainFamilyEvent, which is the result type of the request loadData sends. progressDialog and
 * activityBanner are shared state: they are created when first needed and released in
 * onDestroyView.
 */
package com.obvovik.lanling.feature.family

import android.app.ProgressDialog
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.remoteconfig.RemoteConfigClient
import com.obvovik.lanling.event.family.FamilyCreatePermissionCheckEvent
import com.obvovik.lanling.event.family.MainFamilyEvent
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.family.model.Family
import com.obvovik.lanling.feature.view.ScaleCircleNavigator
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.widget.tablayout.ScaleTabAdapter
import app.family.main.ErrorLogConsumer
import app.family.main.FamilyEventHandler
import app.family.main.FamilyInfoConsumer
import app.family.main.FamilyListFragment
import app.family.main.JsonDataMapper
import app.family.main.OpenFamilyAction
import app.family.main.VerifyFullDialogListener
import app.family.main.chest.FamilyChest
import app.activity.banner.ActivityBanner
import app.activity.banner.BannerPageConsumer
import app.chat.room.ChatRoomManager
import app.font.ApiUrls
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import base.storage.KvStore
import `in`.srain.cube.request.JsonData
import kotlinx.android.synthetic.main.main_family_fragment.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MainFamilyFragment : BaseFragment() {
    /**
     * This is a fresh object for each fragment instance. It tags every JsonEventRequest here and
     * is the key given to FamilyData.clear, so requests from two instances differ by identity.
     */
    @JvmField
    val requestTag = Any()

    /**
     * showProgress creates this on first use and reuses it after that. onDestroyView dismisses it
     * and sets it to null, so the next view gets a dialog built with the current context.
     */
    @JvmField
    var progressDialog: ProgressDialog? = null
    /**
     * The first updateFamilyViews call builds this, and later calls refill the same object.
     * onDestroyView releases it.
     */
    @JvmField
    var activityBanner: ActivityBanner? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.main_family_fragment, container, false)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // getIdentifier returns 0 when the system has no such dimen. takeIf filters that case out,
        // and the elvis operator then gives a height of 0 px.
        val statusBarHeight: Int = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android").takeIf { it > 0 }?.run {
            Resources.getSystem().getDimensionPixelSize(this)
        } ?: 0

        KvStore.coreMmkv.getInt("key_notch_height", statusBarHeight)

        // Titles and fragments are listed in the same order: all, day, week, footprint. Both lists
        // go to the pager adapter together, so adding or moving a tab means changing both lists.
        val titles = mutableListOf(*arrayOf<CharSequence>(
                getString(R.string.main_family_tab_all),
                getString(R.string.main_family_tab_day),
                getString(R.string.main_family_tab_week),
                getString(R.string.main_family_tab_footprint)
        ))

        val fragments = arrayListOf(
                FamilyListFragment.newInstance("all"),
                FamilyListFragment.newInstance("day"),
                FamilyListFragment.newInstance("week"),
                FamilyListFragment.newInstance("footprint")
        )
        view_pager.adapter = GiftPagerAdapter(childFragmentManager, fragments, titles)
        // The limit equals the page count, 4, so the pager keeps every tab page alive instead of
        // recreating pages when the user switches tabs.
        view_pager.offscreenPageLimit = fragments.size
        val magicIndicator = indicator
        val viewPager = view_pager

        // When the synthetic lookup gives null, the pager still works but has no tab strip.
        if (magicIndicator != null) {
            val commonNavigator = CommonNavigator(magicIndicator.context)
            commonNavigator.isAdjustMode = false
            commonNavigator.adapter = ScaleTabAdapter(titles, viewPager)
            magicIndicator.navigator = commonNavigator

            // Binding makes the indicator follow the pager's scrolling and selection, and the tab
            // adapter also gets the pager.
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }
        view_pager.currentItem = 0

        create_family?.let {
            com.uc.webview.export.internal.utility.a_2.a(it) {
                // The result is not returned here. It comes back as a
                // FamilyCreatePermissionCheckEvent tagged with requestTag.
                val request = JsonEventRequest(requestTag, FamilyCreatePermissionCheckEvent::class.java)
                request.requestData.setRequestUrl(ApiUrls.FAMILY_CREATE_PERMISSION_CHECK)
                request.enqueue()
            }
        }

        com.uc.webview.export.internal.utility.a_2.a(my_family_view) {
            // If no Family is found, the tap does nothing. Otherwise the family opens by its chat
            // id and id, with "my-family" as the source.
            val family = com.uc.webview.export.internal.utility.a_2.a(it) as Family?
            if (family != null) {
                Router.getInstance().openFamily(family.chatId, family.id, "my-family")
            }
        }

        // Binds a FamilyEventHandler built around this fragment, with the fragment as its
        // container on the app event bus.
        AppEventBus.bindContainerAndHandler(this, FamilyEventHandler(this))
    }

    /**
     * The refresh flag is never read, so every call sends a new main-family request. The result
     * arrives as a MainFamilyEvent.
     */
    override fun loadData(refresh: Boolean) {
        val request = JsonEventRequest(requestTag, MainFamilyEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.MAIN_FAMILY)
        request.enqueue()
        FamilyData.clear(requestTag)
    }

    /**
     * Clears the family data stored under this instance's request tag.
     */
    override fun releaseFamilyData() {
        FamilyData.clear(requestTag)
    }

    /**
     * Dismisses the dialog and sets it to null, and releases the banner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activityBanner?.release()
        progressDialog?.dismiss()
        progressDialog = null
    }

    companion object {
        @JvmStatic
        fun showFullVerifyDialog(fragment: MainFamilyFragment) {
            LanLingNormalDialog.show(fragment.childFragmentManager,
                    R.string.action_tip,
                    R.string.family_create_full_verify_dialog_message,
                    R.string.action_cancel,
                    R.string.family_create_full_verify_dialog_positive_button,
                    VerifyFullDialogListener(fragment))
        }

        @JvmStatic
        fun showProgress(fragment: MainFamilyFragment, message: String) {
            // A call made while the fragment is below STARTED is dropped, not queued.
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                if (fragment.progressDialog == null)
                    // The message is only set when the dialog is created. A later call with a
                    // different message shows the dialog it already has, with the first message.
                    fragment.progressDialog = ProgressDialog(fragment.context).apply { setMessage(message) }

                fragment.progressDialog?.show()
            }
        }

        @JvmStatic
        fun dismissProgress(fragment: MainFamilyFragment) {
            // Dismissed while the fragment is not yet destroyed, also when stopped.
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                // The isShowing check skips dismiss when the dialog is hidden. The dialog object
                // is kept for reuse.
                if (fragment.progressDialog?.isShowing == true)
                    fragment.progressDialog?.dismiss()
            }
        }

        @JvmStatic
        fun fetchFamilyList(fragment: MainFamilyFragment, chatId: String, openCount: Long, ts: Long) {
            // Loads chat history for chatId, and the results are handled on the computation
            // scheduler. Each item goes to FamilyInfoConsumer, an error goes to ErrorLogConsumer,
            // and OpenFamilyAction runs only if the stream completes without an error.
            com.uc.webview.export.internal.utility.a_2.a(ChatRoomManager.instance.fetchHistory(chatId, openCount, ts)
                    .compose(ObservableTransformer { upstream -> com.uc.webview.export.internal.utility.a_2.a(upstream) })
                    .observeOn(Schedulers.computation())
                    .subscribe(FamilyInfoConsumer(fragment, chatId, ts), ErrorLogConsumer(fragment), OpenFamilyAction(fragment, chatId)), fragment)
        }

        @JvmStatic
        fun updateFamilyViews(fragment: MainFamilyFragment, event: MainFamilyEvent) {
            // Reads the features.activities.family key from remote config, and an empty string is
            // used when the key is missing.
            val activities = com.uc.webview.export.internal.utility.a_2.b(JsonData.create(RemoteConfigClient.getInstance().configData.jsonObject
                    .optString("features.activities.family", "")), JsonDataMapper)
            val currentBanner = fragment.activityBanner
            if (currentBanner == null)
                fragment.activityBanner = ActivityBanner(fragment.layoutInflater.context, fragment.activities_view, activities, "", null)
            else
                currentBanner.fillItems(activities)
            fragment.activityBanner?.let { banner ->
                if (banner.items.size <= 0) {
                    banner.containerView?.visibility = View.GONE
                } else {
                    banner.containerView?.visibility = View.VISIBLE
                }
                // A single page needs no page indicator
                if (banner.items.size == 1) {
                    banner.indicator?.visibility = View.GONE
                } else {
                    // Zero items also reach this branch, so the indicator is set up with no
                    // circles while its container is hidden. With 3 items, the navigator draws 3
                    // circles. The normal colour has alpha 0x33 and the selected one 0xcc, so the
                    // selected circle is the more opaque one.
                    banner.indicator?.visibility = View.VISIBLE
                    val navigator = ScaleCircleNavigator(banner.context)
                    navigator.setCircleCount(banner.items.size)
                    navigator.setNormalCircleColor(Color.parseColor("#33ffffff"))
                    navigator.setSelectedCircleColor(Color.parseColor("#ccffffff"))
                    navigator.setMaxRadius(e1.a.a.a.g.a(4.0f))
                    navigator.setCircleSpacing(e1.a.a.a.g.a(4.0f))
                    banner.indicator?.navigator = navigator
                    ViewPagerHelper.bind(banner.indicator, banner.viewPager)
                }
                banner.fillItems(banner.items)
                banner.viewPager?.adapter = banner.adapter
                val adapter = banner.adapter
                // The adapter's list is emptied and refilled from banner.items before
                // notifyChanged, so the pager shows exactly the banner's current items.
                adapter.items.clear()
                adapter.items.addAll(banner.items)
                adapter.notifyChanged()
                // Each refresh starts the banner at its first page.
                banner.viewPager?.currentItem = 0
                // Restart the shared auto-scroll timer of the banner
                com.uc.webview.export.internal.utility.a_2.a(arrayOf<Disposable?>(ActivityBanner.autoScrollDisposable))
                if (banner.items.isNotEmpty()) {
                    // Ticks come every 2 seconds after a first wait of 2 seconds and are handled
                    // on the main thread. The disposable is a static field on ActivityBanner, so
                    // all banners share it.
                    ActivityBanner.autoScrollDisposable = Observable.interval(2L, 2L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(BannerPageConsumer(banner))
                }
            }
            // TextUtils.isEmpty is also true for null. An empty chat id means the user has no
            // family, so both the card and the chest are hidden.
            if (TextUtils.isEmpty(event.myFamily.chatId)) {
                fragment.my_family_layout?.visibility = View.GONE

                fragment.familyChest.visibility = View.GONE
            } else {
                fragment.my_family_layout?.visibility = View.VISIBLE

                AvatarBinder.bind(fragment.family_avatar, event.myFamily.myFamilyLoadParam)

                // The decoration only changes when familyDressUp is not null. Otherwise the view
                // keeps whatever it showed before.
                event.myFamily.familyDressUp?.run {
                    fragment.family_avatar_decoration.updateView(this)
                }

                // An empty medal icon hides the medal view. Otherwise the icon is loaded at 48 by
                // 10.
                if (TextUtils.isEmpty(event.myFamily.medalIcon)) {
                    fragment.ivMedalIcon.visibility = View.GONE
                } else {
                    fragment.ivMedalIcon.visibility = View.VISIBLE
                    AvatarBinder.bind(fragment.ivMedalIcon, ImageLoadParam.Builder<Any>().apply {
                        uri(event.myFamily.medalIcon)
                        width(48)
                        height(10)
                    }.build())
                }

                fragment.family_name?.text = event.myFamily.name

                // The level icon is loaded at 20 by 20 from the family info.
                AvatarBinder.bind(fragment.family_icon, ImageLoadParam.Builder<Any>().apply {
                    uri(event.myFamily.familyInfo.levelIcon)
                    width(20)
                    height(20)
                }.build())

                // The owner text is built from the owner_desc_prefix string resource and the
                // owner's name.
                fragment.family_owner?.text = com.uc.webview.export.internal.utility.a_2.a(R.string.owner_desc_prefix, event.myFamily.owner.name)

                fragment.my_family_view?.let {
                    com.uc.webview.export.internal.utility.a_2.a(it, event.myFamily)
                }

                // The chest is updated with the family id and the parent fragment manager, and it
                // is only made visible again through this call.
                FamilyChest.instance.updateView(fragment.familyChest, event.myFamily.id, fragment.parentFragmentManager)
            }
        }
    }
}
