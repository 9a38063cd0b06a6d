/*
 * Reads a chat badge from JSON, namely its description, icon URL and a resolved text color, and
 * prepares a 16 by 16 image request for the icon.
 */
package app.chat.message

import android.graphics.Color
import app.image.ImageLoadParam
import app.image.ImageLoadParam.ImageRequestBuilder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData

class UserBadge(jsonData: JsonData) {
    val description = jsonData.optString("desc")
    val icon = jsonData.optString("icon")
    /**
     * An empty textColor, or one that Color.parseColor rejects (for example "red1"), falls back to
     * a_2.e(R.color.colorWhite).
     */
    val textColor = jsonData.optString("textColor").let {
        if (it.isEmpty()) {
            a_2.e(R.color.colorWhite)
        } else {
            try {
                Color.parseColor(it)
            } catch (e: Throwable) {
                a_2.e(R.color.colorWhite)
            }
        }
    }
    val badgeConfig: ImageLoadParam = ImageRequestBuilder().apply {
        forUrl(icon)
        withWidth(16)
        withHeight(16)
    }.build()
}
