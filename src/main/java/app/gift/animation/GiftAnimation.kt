/*
 * Parses a gift animation's key and payload list from JSON, with PayloadMapper turning each entry
 * into a Gift.Payload, and builds tips text from the first payload typed "tips".
 */
package app.gift.animation

import android.os.Build
import android.text.Html
import android.text.Spanned
import app.base.util.JsonUtil
import com.obvovik.lanling.feature.gift.model.Gift
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function

class GiftAnimation(jsonData: JsonData) {
    val animKey = jsonData.optString("animKey")
    val enterRidingAnimKey get() = animKey
    val payloads = JsonUtil.toList(jsonData.optJson("payload"), PayloadMapper)
    fun getTipsText(): Spanned? {
        // Returns null when no payload has type tips or its value is null; null entries never
        // match.
        val source = payloads.firstOrNull { it?.type.equals("tips") }?.value ?: return null
        // API 24 and above use the flagged overload; older releases fall back to the one-argument
        // form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(source)
        }
    }

    private object PayloadMapper : Function<JsonData, Gift.Payload> {
        override fun apply(rawData: JsonData): Gift.Payload {
            return Gift.Payload(rawData)
        }
    }
}

/** getTipsText(), as the room reads it. */
val GiftAnimation.tipsText: Spanned? get() = getTipsText()
