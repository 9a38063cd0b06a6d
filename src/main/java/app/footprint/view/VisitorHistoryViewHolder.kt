/*
 * Binds a FootprintItemData row in the visitor-history list, with two modes that UserExtra's
 * pendingFlag chooses on every bind and click. When the flag is set, the avatar is only rounded,
 * the row offers either a greet or a continue-chat action, and a click opens the visitor's
 * profile. When the flag is clear, the avatar and name are blurred, both actions are hidden, and a
 * row click sends a privilege-product request instead. createView must run first to fill the
 * lateinit view fields, and both requests share requestTag.
 */
package app.footprint.view

import android.graphics.BlurMaskFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.MaskFilterSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.myprivilege.PrivilegeProductData
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.feature.view.DecorationLayout
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.widget.UserSexAgeTextView

import app.font.ApiUrls
import app.sollatix.request.SollatixRequests
import app.image.transform.BlurTransformation
import app.widget.ThrottledClickListener
import common.ui.util.screen.DensityUtil
import e1.a.a.k.d.i as BaseItemViewHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation as c
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as w
import com.bumptech.glide.request.RequestOptions

import app.footprint.model.FootprintItemData

/**
 * @description : 历史访客条目 ViewHolder
 */
class VisitorHistoryViewHolder : BaseItemViewHolder() {

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val convertView = layoutInflater.inflate(R.layout.item_visitor_history, parent, false)
        avatar = convertView.findViewById(R.id.visitor_avatar)
        avatarDecoration = convertView.findViewById(R.id.avatar_decoration)
        name = convertView.findViewById(R.id.visitor_name)
        age = convertView.findViewById(R.id.age)
        time = convertView.findViewById(R.id.visitor_time)
        llKeepChatting = convertView.findViewById(R.id.llKeepChatting)
        llSollatix = convertView.findViewById(R.id.llSollatix)
        ivVisitRank = convertView.findViewById(R.id.iv_visit_rank)
        tvVisitTimes = convertView.findViewById(R.id.tv_visit_times)
        convertView.setOnClickListener(clickListener)
        return convertView
    }

    override fun showData(pos: Int, item: Any) { val itemData = item as FootprintItemData
        val context = avatar.context
        // Transformations apply in order. With pendingFlag there are only 8-pixel rounded corners;
        // otherwise a blur with arguments 30 and 3 runs first and the same corners follow, so the
        // blurred image is still rounded.
        val transformation = if(UserExtra.getInstance().pendingFlag) {
            c(w(8))
        } else {
            c(BlurTransformation(context, 30, 3), w(8))
        }

        val u = itemData.user
        Glide.with(context).load(u.avatar).apply(RequestOptions.bitmapTransform(transformation))
                .placeholder(R.drawable.user_default_icon)
                .error(R.drawable.user_default_icon)
                .into(avatar)

        avatarDecoration.setTag(687865856, u)
        UserDecorateIconUpdateEvent(u).postSticky()
        name.text = u.name
        age.bindUser(u)
        val builder = StringBuffer("")
        if (u != null) {
            builder.append("${u.city}  ${u.county}  ")
        }
        builder.append(itemData.updateTime)
        time.text = builder.toString()
        mCurrentView?.run {
            a_2.a(mCurrentView, itemData.user)
        }
        //"访问*次" 里面的次数
        val topMarginLP = tvVisitTimes.layoutParams as ViewGroup.MarginLayoutParams
        if(UserExtra.getInstance().pendingFlag) {
            // SollatixClickListener casts a_2.a of the clicked view to FootprintItemData, so both
            // rows are passed the current item on every bind.
            a_2.a(llSollatix, itemData)
            a_2.a(llKeepChatting, itemData)
            // Exactly one action shows. An empty chatId offers a greeting, and an existing chatId
            // offers to continue the chat. SollatixClickListener branches on the same test.
            if(TextUtils.isEmpty(itemData.chatId)) {
                llKeepChatting.visibility = View.GONE
                llSollatix.visibility = View.VISIBLE
            } else {
                llKeepChatting.visibility = View.VISIBLE
                llSollatix.visibility = View.GONE
            }
            // Both rows share one listener, which picks greet or open-chat from chatId, not from
            // which row was clicked.
            llKeepChatting.setOnClickListener(sollatixListener)
            llSollatix.setOnClickListener(sollatixListener)
            topMarginLP.topMargin = DensityUtil.dp2px(11F)
        } else {
            llKeepChatting.visibility = View.GONE
            llSollatix.visibility = View.GONE
            topMarginLP.topMargin = DensityUtil.dp2px(30F)
            // Blur mask filters are not drawn under hardware acceleration, so the name view
            // switches to a software layer first.
            name.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // Reads back the name set earlier in this bind, so the blur always wraps the current
            // user's name and never stacks on a previous item's span.
            val str = name.text.toString()
            val builder = SpannableString(str)
            val blurMaskFilter = BlurMaskFilter(20F, BlurMaskFilter.Blur.NORMAL)
            val maskFilterSpan = MaskFilterSpan(blurMaskFilter)
            builder.setSpan(maskFilterSpan, 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            name.text = builder
        }

        // The badge shows only for top-ranked data in the first three positions; the drawable's
        // level becomes the position, e.g. position 1 sets level 1.
        if(itemData.topRank && pos <= 2 ) {
            val drawable = ivVisitRank.drawable
            drawable.level = pos
            ivVisitRank.visibility = View.VISIBLE
        } else {
            ivVisitRank.visibility = View.GONE
        }

        if(itemData.visitTimes.isNotEmpty()) {
            tvVisitTimes.text = a_2.a(R.string.visitor_how_time, itemData.visitTimes)
        } else {
            // Clearing the text matters because holders are reused; otherwise a previous item's
            // visit count would remain.
            tvVisitTimes.text = ""
        }
    }

    /**
     * Registered on the root view in createView, it rechecks pendingFlag at click time, so it
     * follows the flag's current value rather than its value at bind time.
     */
    val clickListener = object : ThrottledClickListener() {
        override fun onDebouncedClick(v: View) {
            val activity = App.getInstance().topActivity ?: return
            if(UserExtra.getInstance().pendingFlag) {
                val user = a_2.a(v) as User?
                user?.run {
                    Router.getInstance().openUserPage(activity, this, from = "visitor")
                }
            } else {
                // The request is tagged with requestTag and only enqueued; this listener does not
                // read its response.
                val response = JsonEventRequest(requestTag, PrivilegeProductData::class.java)
                response.requestData.setRequestUrl(ApiUrls.PRIVILEGE_PRODUCT_URL)
                response.enqueue()
            }
        }
    }

    //头像相关
    lateinit var avatar: UserAvatarDraweeView
    lateinit var avatarDecoration: DecorationLayout

    //性别、年龄 相关
    lateinit var age: UserSexAgeTextView
    lateinit var name: TextView
    lateinit var time: TextView
    lateinit var tvVisitTimes: TextView

    lateinit var llKeepChatting: LinearLayout
    lateinit var llSollatix: LinearLayout
    lateinit var ivVisitRank: ImageView



    /**
     * A per-holder tag shared by the privilege request and the sollatix request.
     */
    val requestTag = Object()

    /**
     * One instance serves both action rows of this holder across every bind.
     */
    val sollatixListener = SollatixClickListener()


    inner class SollatixClickListener : ThrottledClickListener() {
        override fun onDebouncedClick(v: View) {
            // A null item makes the click a no-op.
            val it = a_2.a(v) as FootprintItemData?
            if (it != null) {
                if (TextUtils.isEmpty(it.chatId)) {
                    // Wraps the single uid into a one-element list, e.g. uid u1 becomes [u1],
                    // which is sent along with the string "visitor_greet".
                    val uids = arrayOf(it.user.uid)
                    val uidList = arrayListOf(*uids)
                    SollatixRequests.requestBatch(requestTag, uidList, null, "visitor_greet")
                } else {
                    Router.getInstance().openChat("", it.chatId, "visitor")
                }
            }
        }
    }

}
