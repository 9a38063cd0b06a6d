/*
 * Holds VIP display data parsed from JSON and derives VIP status from the type field. It builds
 * circle-cropped image requests at fixed dp sizes for the icons, and can write a subset of its
 * fields back to JSON.
 */
package com.obvovik.lanling.feature.vip.model

import android.text.TextUtils

import app.image.ImageLoadParam

import `in`.srain.cube.request.JsonData

import java.io.Serializable

class VipInfo(jsonData: JsonData) : Serializable {

    val name = jsonData.optString("name")
    val type = jsonData.optString("type")
    val icon = jsonData.optString("icon")
    val leftIcon = jsonData.optString("leftIcon")
    val rightIcon = jsonData.optString("rightIcon")
    val tipIcon = jsonData.optString("tipIcon")
    val iconWithTip = jsonData.optString("iconWithTip")
    /**
     * Any non-empty type, whatever its value, marks VIP; a null or empty type means not VIP.
     */
    val isVip = !TextUtils.isEmpty(type)
    val privilegeTitle = jsonData.optString("privilegeTitle")

    /**
     * Circle-cropped request for icon in a 24x24 dp box.
     */
    fun getImageLoadParam(): ImageLoadParam {
        val builder = ImageLoadParam.ImageRequestBuilder()
        builder.circleCrop = true
        builder.setUrl(icon)
        builder.setWidthInDP(24)
        builder.setHeightInDP(24)
        return builder.build()
    }

    /**
     * Uses icon again, not iconWithTip, but in a wider 48x24 dp box.
     */
    fun getImageLoadParamWithName(): ImageLoadParam {
        val builder = ImageLoadParam.ImageRequestBuilder()
        builder.circleCrop = true
        builder.setUrl(icon)
        builder.setWidthInDP(48)
        builder.setHeightInDP(24)
        return builder.build()
    }

    /**
     * This is the only request that uses iconWithTip, sized 40x16 dp.
     */
    fun getImageLoadParamWithIcon(): ImageLoadParam {
        val builder = ImageLoadParam.ImageRequestBuilder()
        builder.circleCrop = true
        builder.setUrl(iconWithTip)
        builder.setWidthInDP(40)
        builder.setHeightInDP(16)
        return builder.build()
    }

    /**
     * Writes five keys only. leftIcon, rightIcon and privilegeTitle are left out, so a VipInfo
     * built from this map does not get them back.
     */
    fun toJson(): JsonData {
        val map = JsonData.newMap()
        map.put("name", name)
        map.put("type", type)
        map.put("icon", icon)
        map.put("tipIcon", tipIcon)
        map.put("iconWithTip", iconWithTip)
        return map
    }
}
