package com.obvovik.lanling.feature.gift.model

import android.graphics.Color
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData

/**
 * A gift of the gift panel, or one that was given (toUid, billId) and waits for its animation;
 * index is its place in the list it came in.
 */
open class NormalGift(val index: Int, jsonData: JsonData) : Gift(jsonData) {
    val giftKey: String = jsonData.optString("giftKey")
    val name: String = jsonData.optString("name")
    val icon: String = jsonData.optString("icon")
    val coin: Int = jsonData.optInt("coin")
    val canGive: Boolean = jsonData.optBoolean("canGive", true)
    val topLeftBadgeIcon: String = jsonData.optString("topLeftBadgeIcon")
    val giftTitleColor: Int = parseColor(jsonData.optString("giftTitleColor"))
    val priceDesColor: Int = parseColor(jsonData.optString("priceDesColor"))
    val toUid: String = jsonData.optString("toUid")
    val billId: String = jsonData.optString("billId")

    override fun getViewType(): Int = 102

    /** Gifts without a key have no SVGA and play the plain icon animation. */
    fun hasSvga(): Boolean = giftKey.isNotEmpty()

    companion object {
        /** Empty or malformed colors fall back to the secondary text color. */
        private fun parseColor(color: String): Int = try {
            Color.parseColor(color)
        } catch (e: Exception) {
            a_2.e(R.color.colorSecondaryText)
        }
    }
}
