/*
 * Renders one sign-in day in a list: createView inflates the row and caches its child views, and
 * showData later fills them from a CheckInfoBarItem. showData must run after createView, because
 * the cached fields are lateinit and throw if they are read before being assigned.
 */
package app.signin.item

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.obvovik.lanling.event.mine.CheckInfoBarItem

import app.image.AvatarBinder
import app.image.ImageLoadParam

import e1.a.a.k.d.i

class SignInItemView : i() {

    lateinit var iconView: SimpleDraweeView
    lateinit var topText: TextView
    lateinit var background: LinearLayout
    lateinit var dayText: TextView
    lateinit var descText: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        // Inflated with attachToRoot false, so the caller decides where the row is attached.
        val view = inflater.inflate(R.layout.item_sign_in_mine, parent, false)
        topText = view.findViewById(R.id.tvTop)
        dayText = view.findViewById(R.id.tvDay)
        background = view.findViewById(R.id.llBg)
        descText = view.findViewById(R.id.tvDesc)
        iconView = view.findViewById(R.id.icon)
        return view
    }

    override fun showData(pos: Int, data: Any?) {
        // A null value, or a value that is not a CheckInfoBarItem, makes this cast throw.
        val bean = data as CheckInfoBarItem

        if (TextUtils.isEmpty(bean.promptDesc)) {
            //保持view的位置不变
            topText.visibility = View.INVISIBLE
        }else {
            topText.visibility = View.VISIBLE
            topText.text = bean.promptDesc
        }

        // Both branches set alpha explicitly, so a completed day dims its text to 0.4 and an
        // incomplete one gets full opacity back, instead of keeping a value from an earlier call.
        if (bean.isComplete) {
            dayText.alpha = 0.4f
            descText.alpha = 0.4f
        } else {
            dayText.alpha = 1f
            descText.alpha = 1f
        }

        dayText.text = bean.title
        descText.text = bean.desc

        AvatarBinder.bindAvatar(iconView, ImageLoadParam.ImageRequestBuilder().apply {
            url(bean.icon)
            height(24)
            width(24)
        }.build())
    }
}
