package app.util

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2

/** Paints a user's name in the colour the server gives: "gold" is a gold gradient, else the view's own colour. */
object NicknameColorHelper {
    @JvmStatic
    fun setNicknameColor(view: TextView?, nicknameColor: String?) {
        view ?: return
        view.paint.shader = if ("gold" == nicknameColor) {
            val width = view.paint.measureText(view.text?.toString() ?: "")
            LinearGradient(0f, 0f, width, 0f, a_2.e(R.color.gold_name_start), a_2.e(R.color.gold_name_end), Shader.TileMode.CLAMP)
        } else {
            null
        }
        view.invalidate()
    }
}

fun TextView.applyNicknameColor(nicknameColor: String?) = NicknameColorHelper.setNicknameColor(this, nicknameColor)
