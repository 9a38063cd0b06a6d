package com.obvovik.lanling.feature.gift.model

import e1.a.a.k.d.d_2
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * A gift as the server sends it; its payloads fill the texts and images of its animation. id and
 * giftType go back to the server when it is given; canSendMore lets it be given in multiples;
 * banners are shown above the panel while it is chosen. As a list item its view type picks its row.
 */
open class Gift(jsonData: JsonData) : Serializable, d_2 {
    val id: String = jsonData.optString("id")
    val giftType: String = jsonData.optString("giftType")
    val canSendMore: Boolean = jsonData.optBoolean("canSendMore")
    val payloads: List<Payload> = jsonData.optJson("payload").let { list -> (0 until list.length()).map { Payload(list.optJson(it)) } }
    val banners = Banners(jsonData.optJson("banners"))
    var isSelected = false

    @get:JvmName("rowViewType")
    val viewType: Int get() = getViewType()

    override fun getViewType(): Int = 0

    /** A background image (tapped: backgroundUrl) and gift icons, each opening its linkUrl. */
    class Banners(jsonData: JsonData) : Serializable {
        val backgroundImg: String = jsonData.optString("backgroundImg")
        val backgroundUrl: String = jsonData.optString("backgroundUrl")
        val giftsBanners: List<Banner> = jsonData.optJson("giftsBanners").let { list -> (0 until list.length()).map { Banner(list.optJson(it)) } }

        fun hasBanners(): Boolean = backgroundImg.isNotEmpty() || giftsBanners.isNotEmpty()

        class Banner(jsonData: JsonData) : Serializable {
            val giftIcon: String = jsonData.optString("giftIcon")
            val linkUrl: String = jsonData.optString("linkUrl")
        }
    }

    /** One dynamic part of the animation: a text or an image put in under its key. */
    class Payload(jsonData: JsonData) : Serializable {
        val type: String? = jsonData.optString("type", null)
        val key: String = jsonData.optString("key")
        val value: String = jsonData.optString("value")
        val textColor: String = jsonData.optString("textColor")
        val textSize: String = jsonData.optString("textSize")
    }

    companion object {
        /** No gift: posted when a tab has none, so that listeners drop their selection. */
        val EMPTY = Gift(JsonData.newMap())
    }
}
