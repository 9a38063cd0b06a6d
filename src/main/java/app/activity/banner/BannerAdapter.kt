/*
 * Builds the banner pages for ActivityBannerController. Each page shows either an SVGA animation
 * fetched from GiftSvgaManager or a static icon, and sends taps to the luck dialog or to
 * GiftBannerLinkHelper. The owner fills items before any page is requested. a() reports how many
 * items there are, and the two-argument a() builds the view for one index. Loaded animations go to
 * BannerSvgaConsumer, and failures go to BannerErrorConsumer.
 */
package app.activity.banner

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.lanling.feature.family.luckyou.fragment.LuckYouDialogFragment

import app.activity.model.CommonActivityItem
import app.config.GiftSvgaManager
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.link.GiftBannerLinkHelper

import app.widget.ThrottledClickListener
import com.obvovik.lanling.feature.chat.controller.a

import io.reactivex.functions.Consumer as g

class BannerAdapter(
    private val owner: ActivityBannerController
) : e1.a.a.k.b.a_2() {

    /**
     * Page data is read directly by position when a page is built, so it must hold more than
     * position entries at that time.
     */
    var items = ArrayList<CommonActivityItem>()

    override fun a(): Int {
        return items.size
    }

    @SuppressLint("CheckResult")
    override fun a(container: LayoutInflater?, position: Int): View? {
        val view = container?.inflate(R.layout.item_activity_banner, null)
        val svgaImageView: SVGAImageView? = view?.findViewById(R.id.svga_imageview)
        val simpleDraweeView: SimpleDraweeView? = view?.findViewById(R.id.imageview)

        val item = items[position]

        // An SVGA key takes priority over an icon. With both set, only the animation path runs.
        // With neither set, both views stay as inflated and no content is loaded.
        if (!item.svgaKey.isNullOrEmpty()) {
            simpleDraweeView?.visibility = View.GONE
            GiftSvgaManager.getCachedGift(item.svgaKey)
                .a { a_2.a(it) }
                .a(
                    BannerSvgaConsumer(svgaImageView), BannerErrorConsumer
                )
        } else if (!item.icon.isNullOrEmpty()) {
            svgaImageView?.visibility = View.GONE
            val paramBuilder = ImageLoadParam.ImageRequestBuilder()
            paramBuilder.setUrl(item.icon)
            paramBuilder.width = 996
            paramBuilder.height = 218
            AvatarBinder.bindAvatar(simpleDraweeView, paramBuilder.build())
        }

        // One throttled listener is shared by both views, so whichever view is visible triggers
        // the same action for this item. A null url makes the tap do nothing.
        val listener = object : ThrottledClickListener() {
            override fun onDebouncedClick(view: View) {
                item.url?.let {

                    // The literal url "open-luck" opens the luck dialog on the current top
                    // activity, but only when that activity is a FragmentActivity. Any other url
                    // goes to GiftBannerLinkHelper with the owner's context, and is skipped while
                    // that context is null.
                    if (it == "open-luck") {
                        (App.getInstance().topActivity as? FragmentActivity)?.supportFragmentManager?.let { fragmentManager ->
                            LuckYouDialogFragment.newInstance(owner.fromPage, owner.extra)
                                .show(fragmentManager, LuckYouDialogFragment.TAG)
                        }

                    } else {
                        owner.context?.run {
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

    object BannerErrorConsumer: g<Any> {

        override fun accept(data: Any) {
            // The cast expects the error stream to deliver only Throwables; any other value raises
            // ClassCastException here.
            val e = data as Throwable
            e.printStackTrace()
        }

    }

    class BannerSvgaConsumer(
        private val view: SVGAImageView?
    ): g<Any> {

        override fun accept(data: Any) {

            val entity = data as SVGAVideoEntity
            val drawable = SVGADrawable(entity)
            view?.visibility = View.VISIBLE
            view?.setImageDrawable(drawable)
            // Setting loops to zero makes the SVGA player repeat the animation without end.
            view?.loops = 0
            view?.b()

        }

    }

}
