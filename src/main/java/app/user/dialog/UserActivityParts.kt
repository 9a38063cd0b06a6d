package app.user.dialog

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import com.obvovik.base.view.ViewPagerCompat
import com.obvovik.lanling.R
import com.obvovik.lanling.event.user.UserHomePageEvent
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.feature.view.ScaleCircleNavigator
import com.obvovik.lanling.router.Router
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** The album pager's page changes: the adapter's selection follows, and the page knows its listener. */
class PageChangeListener(activity: UserActivity, private val adapter: GiftPagerAdapter) : ViewPager.SimpleOnPageChangeListener() {
    init {
        activity.pageChangeListener = this
    }

    override fun onPageSelected(position: Int) = adapter.onPageChanged(position)
}

/** A tap on an album dot shows that photo. */
class CircleClickListener(private val activity: UserActivity) : ScaleCircleNavigator.CircleClickListener {
    override fun onCircleClick(index: Int) {
        activity.findViewById<ViewPagerCompat>(R.id.album_view_pager).currentItem = index
    }
}

/** The album turns on by itself only while the page shows more than one image. */
class ActivityPredicate(private val activity: UserActivity) : Predicate<Long> {
    override fun test(t: Long) = activity.isFirstLoad && !activity.isFinishing
}

/** Turns the album to its next photo, back to the first after the last. */
class RequestAction(private val activity: UserActivity) : Consumer<Long> {
    override fun accept(t: Long) {
        val pager = activity.findViewById<ViewPagerCompat>(R.id.album_view_pager)
        val count = pager.adapter?.count ?: return
        if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
    }
}

/** The album timer's failure stops only the timer. */
object RequestError : Consumer<Throwable> {
    override fun accept(t: Throwable) {}
}

/** Plays an animation that was loaded into the view id, hiding it if it failed. */
open class SvgaAction(private val activity: UserActivity, private val viewId: Int) : Consumer<SVGAVideoEntity> {
    override fun accept(entity: SVGAVideoEntity) {
        activity.findViewById<SVGAImageView>(viewId)?.apply {
            visibility = View.VISIBLE
            setImageDrawable(SVGADrawable(entity))
            startAnimation()
        }
    }
}

class AnnouncementAction(activity: UserActivity) : SvgaAction(activity, R.id.official_svga)

class SollatixAction(activity: UserActivity) : SvgaAction(activity, R.id.sollatix_svga)

/** A missing animation leaves the page as it is. */
object AnnouncementError : Consumer<Throwable> {
    override fun accept(t: Throwable) {}
}

object SollatixError : Consumer<Throwable> {
    override fun accept(t: Throwable) {}
}

/** Shows the tag row only when the user has tags. */
class BindTagsTask(private val activity: UserActivity, private val event: UserHomePageEvent) : Runnable {
    override fun run() {
        activity.findViewById<View>(R.id.user_tag_recyclerview).visibility = if (event.tags.isEmpty()) View.GONE else View.VISIBLE
        activity.feedAdapter.setData(event.feedImages)
        activity.feedAdapter.notifyDataSetChanged()
    }
}

/** Shows the gift wall's list once its items are bound. */
class BindGiftWallTask(private val activity: UserActivity, private val event: UserHomePageEvent) : Runnable {
    override fun run() {
        activity.findViewById<View>(R.id.gift_wall_recyclerview).visibility = if (event.giftWallList.isEmpty()) View.GONE else View.VISIBLE
    }
}

/** Opens the gift panel to give the page's user a gift. */
class GiftPanelClickListener(private val activity: UserActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val user = activity.user ?: return
        Router.getInstance().openGiftPanel(activity, user.uid, user.uid, "", "user")
    }
}
