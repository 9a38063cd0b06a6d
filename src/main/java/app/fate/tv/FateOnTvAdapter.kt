/*
 * Feeds TvMessage entries to a ViewFlipper2. Each item becomes an inflated row with an avatar, the
 * message text and a Lottie view shown only when requested. Each item's duration field, scaled by
 * 1000, sets its display time. Callers fill the public items list and then call notifyDataChanged
 * so the observable dispatches a change.
 */
package app.fate.tv

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.image.AvatarBinder
import app.util.AppDialogHelper
import com.airbnb.lottie.LottieAnimationView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.widget.flipper.ViewFlipper2

class FateOnTvAdapter : ViewFlipper2.FlipperAdapter<Any>() {

    val items = ArrayList<TvMessage>()

    override fun createView(model: Any): View {
        // The cast throws for any model that is not a TvMessage. Items handed out by getItem
        // always pass, since items holds only TvMessage.
        val tvContent = model as TvMessage
        // Inflated without a parent, so layout params on the row's root are not applied here.
        val view = LayoutInflater.from(a_2.c()).inflate(R.layout.fate_on_tv_item, null)
        val tvMessage = view.findViewById<TextView>(R.id.on_tv_message)
        val avatar = view.findViewById<UserAvatarDraweeView>(R.id.avatar)
        val lottieView = view.findViewById<LottieAnimationView>(R.id.lottie_view)
        if (tvContent.showAnimation) {
            lottieView.visibility = View.VISIBLE
        } else {
            lottieView.visibility = View.GONE
        }
        AvatarBinder.display(
                avatar,
                tvContent.user,
                40,
                circle = true,
                borderWidth = 1,
                borderColor = R.color.user_info_avatar_border)

        AppDialogHelper.prettyUrlText(tvMessage, tvContent.content, 0)
        // The message is stored on the row as a tag, so it can be read back from the view later.
        view.setTag(905969664, tvContent)
        return view
    }

    override val count: Int get() {
        return items.size
    }

    /**
     * Returns null for an index outside the list instead of throwing. Otherwise it multiplies
     * duration by 1000, so 5 becomes 5000L.
     */
    override fun getItemDuration(index: Int): Long? {
        val cnt = items.size
        if (index < 0 || cnt <= index) {
            return null
        }
        val content = items[index]
        return content.duration * 1000L
    }

    override fun notifyDataChanged() {
        observable.dispatchChanged()
    }

    /**
     * Unlike getItemDuration, there is no bounds check here, so an invalid index throws.
     */
    override fun getItem(index: Int): Any = items[index]
}
