/*
 * Parses a VIP tier from JSON. The top-level object itself becomes the VipInfo, while productList
 * and privilegeList feed the products and privileges fields. Image requests for the tier's icons
 * are built from VipInfo URLs at fixed dp sizes, with no circle crop.
 */
package com.obvovik.lanling.feature.vip.model

import app.image.ImageLoadParam

import com.uc.webview.export.internal.utility.a_2

import `in`.srain.cube.request.JsonData

import java.io.Serializable

import io.reactivex.functions.Function as i

class VipProduct(jsonData: JsonData) : Serializable{

    val vipInfo = VipInfo(jsonData)
    /**
     * The lambda passes the same vipInfo instance to every ProductItem it creates, so all products
     * share one VipInfo.
     */
    val products = a_2.b(jsonData.optJson("productList")) { data ->
        return@b ProductItem(data, vipInfo)
    }
    /**
     * PrivilegeMapper is a stateless object, so one instance serves every call and simply wraps
     * each entry in a PrivilegeItem.
     */
    val privileges = a_2.b(jsonData.optJson("privilegeList"), VipProduct.PrivilegeMapper)

    /**
     * Unlike VipInfo's requests, none of these set circleCrop. The sizes are 132x132, 120x90 (left
     * and right) and 80x20 dp.
     */
    fun getIconImageLoadParam(): ImageLoadParam {
        val builder = ImageLoadParam.ImageRequestBuilder()
        builder.setUrl(vipInfo.icon)
        builder.setWidthInDP(132)
        builder.setHeightInDP(132)
        return builder.build()
    }

    fun getLeftIconImageLoadParam(): ImageLoadParam {
        val builder = ImageLoadParam.ImageRequestBuilder()
        builder.setUrl(vipInfo.leftIcon)
        builder.setWidthInDP(120)
        builder.setHeightInDP(90)
        return builder.build()
    }

    fun getRightIconImageLoadParam(): ImageLoadParam {
        val builder = ImageLoadParam.ImageRequestBuilder()
        builder.setUrl(vipInfo.rightIcon)
        builder.setWidthInDP(120)
        builder.setHeightInDP(90)
        return builder.build()
    }

    fun getTipImageLoadParam(): ImageLoadParam {
        val builder = ImageLoadParam.ImageRequestBuilder()
        builder.setUrl(vipInfo.tipIcon)
        builder.setWidthInDP(80)
        builder.setHeightInDP(20)
        return builder.build()
    }

    object PrivilegeMapper : i<JsonData, PrivilegeItem> {
        override fun apply(data: JsonData): PrivilegeItem {
            return PrivilegeItem(data)
        }
    }
}
