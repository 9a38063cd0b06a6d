/*
 * Drives an auto-scrolling banner inside a given root view. The constructor picks the visible
 * items, and setupBanner then narrows them by permission, wires a dot indicator and PagerAdapter
 * to the ViewPager, and starts a two-second page timer. The timer handle lives in the companion
 * object, so all controllers share one timerDisposable, and release() on any instance disposes the
 * last timer started. setupBanner must run after construction before the banner moves.
 */
package app.activity.banner

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.family.luckyou.fragment.LuckYouDialogFragment
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.feature.view.ScaleCircleNavigator

import app.activity.model.CommonActivityItem
import app.config.GiftSvgaManager
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.link.GiftBannerLinkHelper

import app.base.user.UserData
import app.widget.ThrottledClickListener
import com.obvovik.lanling.feature.chat.controller.a

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable as b
import io.reactivex.functions.Consumer as g

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

import java.util.concurrent.TimeUnit

class BannerController(
    var context: Context?,
    var rootView: View?,
    private val sourceList: List<CommonActivityItem>,
    val fromPage: String = "",
    var clickType: String?,
    val extra: String =  ""
    ) {

    var viewPager: ViewPager? = null
    var indicator: MagicIndicator? = null
    /**
     * This starts as the shown-and-matched subset of sourceList. setupBanner then replaces it with
     * a new, permission-filtered list, so references taken earlier keep the old items.
     */
    var visibleList: MutableList<CommonActivityItem>

    val adapter = PagerAdapter(this)


    init {
        viewPager = rootView?.findViewById(id.viewpager)
        indicator = rootView?.findViewById(id.magic_indicator)
        // An item is kept when isShow is true and either its JSON lacks the gating key or its
        // placeholder equals the current user's sex. The order of sourceList is preserved.
        visibleList = mutableListOf<CommonActivityItem>().also { tmpList ->
            sourceList.forEach { i ->
                if (i.isShow && (!i.jsonData.has("") || i.placeholder == UserData.getInstance().user.sex)) {
                    tmpList.add(i)
                }
            }
        }
    }

    fun setupBanner() {

        // This filters visibleList itself, so a second setupBanner call filters the
        // already-filtered list again rather than starting from sourceList.
        filterPermitted(visibleList)

        // An empty list hides the whole root view, but the method still goes on to set up the
        // pager.
        if (visibleList.size <= 0) {
            rootView?.visibility = View.GONE
        }

        // A single page gets no dots. For two or more pages, the navigator draws one circle per
        // item, and ViewPagerHelper keeps the selected dot in step with page changes.
        if (visibleList.size == 1) {
            indicator?.visibility = View.GONE
        } else {
            indicator?.visibility = View.VISIBLE
            ScaleCircleNavigator(context).also {
                val size = 4F
                it.setCircleCount(visibleList.size)
                it.setNormalCircleColor(
                    a_2.e(R.color.scale_circle_navigator_normal_dark)
                )
                it.setSelectedCircleColor(
                    a_2.e(R.color.scale_circle_navigator_select_dark)
                )
                it.setMaxRadius(e1.a.a.a.g.a(size))
                it.setCircleSpacing(e1.a.a.a.g.a(size))

                indicator?.navigator = it

            }
            ViewPagerHelper.bind(indicator, viewPager)
        }

        // The adapter holds its own list of the same items, so later changes to visibleList do not
        // reach the pager until setupBanner runs again.
        viewPager?.adapter = adapter
        adapter.items.clear()
        adapter.items.addAll(visibleList)
        adapter.b()

        viewPager?.currentItem = 0

        a_2.a(timerDisposable)

        // interval emits 0, 1, 2 and so on, first two seconds after subscribing and then every two
        // seconds. Each tick is delivered on the main thread because it changes the ViewPager.
        if (visibleList.isNotEmpty()) {
            timerDisposable = Observable.interval(2L, 2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : g<Any> {
                    override fun accept(data: Any) {
                        val l = data as Long
                        // The tick count wraps over the list. With 3 items, ticks 0, 1, 2, 3, 4
                        // show pages 0, 1, 2, 0, 1. The size is read on every tick, so the list
                        // must stay non-empty while the timer runs.
                        viewPager?.currentItem = l.toInt() % visibleList.size
                    }
                })
        }

    }

    /** The shown items, the view that holds the banner, and a new list to show (the family hall's names). */
    val items: MutableList<CommonActivityItem> get() = visibleList
    val containerView: View? get() = rootView
    fun fillItems(list: List<CommonActivityItem>) = update(list)

    /** Stops the page timer. */
    fun release() = timerDisposable?.dispose()

    fun filterPermitted(list: List<CommonActivityItem>?) {

        // This replaces visibleList with a new list of the items whose permissions pass the check
        // against the current user's permission value, keeping their order.
        this.visibleList = list?.filter {
            a_2.a(
                it.permissions,
                UserExtra.instance.permission
            )
        } as MutableList<CommonActivityItem>

    }

    /**
     * Builds pages the same way as BannerAdapter, but uses the item_activity_banner2 layout and a
     * 100 by 100 icon request. The controller supplies the context, fromPage and extra used by
     * clicks.
     */
    class PagerAdapter(
        private val controller: BannerController
        ) : e1.a.a.k.b.a_2() {

        var items = mutableListOf<CommonActivityItem>()

        override fun a(): Int {
            return items.size
        }

        @SuppressLint("CheckResult")
        override fun a(container: LayoutInflater?, position: Int): View? {

            val view = container?.inflate(R.layout.item_activity_banner2, null)
            val svgaImageView: SVGAImageView? = view?.findViewById(R.id.svga_imageview)
            val simpleDraweeView: SimpleDraweeView? = view?.findViewById(R.id.imageview)

            val item = items[position]

            if (!item.svgaKey.isNullOrEmpty()) {
                simpleDraweeView?.visibility = View.GONE
                GiftSvgaManager.getCachedGift(item.svgaKey)
                    .a { a_2.a(it) }
                    .a(
                        PagerSvgaConsumer(svgaImageView), PagerErrorConsumer
                    )
            } else if (!item.icon.isNullOrEmpty()) {
                svgaImageView?.visibility = View.GONE
                val paramBuilder = ImageLoadParam.ImageRequestBuilder()
                paramBuilder.setUrl(item.icon)
                paramBuilder.width = 100
                paramBuilder.height = 100
                AvatarBinder.bindAvatar(simpleDraweeView, paramBuilder.build())
            }

            val listener = object : ThrottledClickListener() {
                override fun onDebouncedClick(view: View) {
                    item.url?.let {

                        // "open-luck" shows the luck dialog on the top activity when that activity
                        // is a FragmentActivity. Other urls open through GiftBannerLinkHelper, and
                        // nothing happens while controller.context is null.
                        if (it == "open-luck") {
                            (App.getInstance().topActivity as? FragmentActivity)?.supportFragmentManager?.let { fragmentManager ->
                                LuckYouDialogFragment.newInstance(controller.fromPage, controller.extra)
                                    .show(fragmentManager, LuckYouDialogFragment.TAG)
                            }
                        } else {
                            controller.context?.run {
                                GiftBannerLinkHelper.open(this, it)
                            }
                        }

                    }
                }
            }

            svgaImageView?.setOnClickListener(listener)
            simpleDraweeView?.setOnClickListener(listener)


            return view

        }

        object PagerErrorConsumer: g<Any> {

            override fun accept(data: Any) {
                val e = data as Throwable
                e.printStackTrace()
            }

        }

        class PagerSvgaConsumer(
            private val view: SVGAImageView?
        ): g<Any> {

            override fun accept(data: Any) {

                val entity = data as SVGAVideoEntity
                val drawable = SVGADrawable(entity)
                view?.visibility = View.VISIBLE
                view?.setImageDrawable(drawable)
                view?.loops = 0
                view?.b()

            }

        }

    }

    companion object {
        /**
         * This is shared by every controller, and each setupBanner call that starts a timer
         * overwrites it.
         */
        var timerDisposable: b? = null
        var autoScrollDisposable: b?
            get() = timerDisposable
            set(value) {
                timerDisposable = value
            }
    }

}
