/*
 * Builds one purchasable product from JSON and keeps a reference to the VipInfo it belongs to. It
 * also holds a nested VipTag whose colors are parsed from strings.
 */
package com.obvovik.lanling.feature.vip.model

import android.graphics.Color
import android.text.TextUtils

import e1.a.a.k.d.d_2 as ViewTypeItem

import `in`.srain.cube.request.JsonData

import java.io.Serializable

class ProductItem(
        jsonData: JsonData,
        val vipInfo: VipInfo
) : ViewTypeItem, Serializable {

    val id = jsonData.optString("id")
    val price = jsonData.optString("price")
    val duration = jsonData.optString("duration")
    val subject = jsonData.optString("subject")
    val vipTag = VipTag(jsonData.optJson("vipTag"))
    val highlight = jsonData.optBoolean("highlight")


    override fun getViewType() = 0

    inner class VipTag(jsonData: JsonData) : Serializable {
        val desc = jsonData.optString("tagDesc")
        val tagBackgroundColor = parseColor(jsonData.optString("tagColor"))
        val tagTextColor = parseColor(jsonData.optString("tagTextColor"))
        /**
         * The tag only counts as usable with non-empty text and a nonzero background. A fully
         * transparent "#00000000" also parses to 0, so it fails this check.
         */
        val valid = !TextUtils.isEmpty(desc) && tagBackgroundColor != 0

        /**
         * Empty or unparseable color strings map to 0, which is the value the valid check treats
         * as no color.
         */
        private fun parseColor(color: String): Int {
            if (color.isEmpty()) return 0
            return try {
                Color.parseColor(color)
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }

        }
    }
}
