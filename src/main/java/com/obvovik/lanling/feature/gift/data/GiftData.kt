package com.obvovik.lanling.feature.gift.data

import app.base.request.EventRequestBuilder
import com.obvovik.lanling.event.gift.FamilyGiveGiftAndSendMessageEvent
import com.obvovik.lanling.feature.family.data.FamilyData

/** The gift requests the family chat's gift panel makes. */
object GiftData {

    /** Gives a gift to family members (the first commit names no path for it). */
    const val FAMILY_GIVE_GIFT = "/api/family-give-gift"

    /**
     * Gives productCount of a gift to each of uids (joined by ", ") in family familyId; the answer
     * comes under requestTag as a FamilyGiveGiftAndSendMessageEvent, which sends the gifts into chatId.
     */
    fun giveFamilyGift(requestTag: Any, uids: String, productId: String, familyId: String, chatId: String,
                       productCount: Int, from: String, giftWay: String) {
        val builder = EventRequestBuilder.create(FamilyGiveGiftAndSendMessageEvent::class.java)
        builder.requestData.setRequestUrl(FAMILY_GIVE_GIFT)
        builder.request.setPostEventWhenFail(true)
        builder.requestData.addPostData("uids", uids)
        builder.requestData.addPostData("productId", productId)
        builder.requestData.addPostData("productCount", productCount)
        builder.requestData.addPostData("familyId", familyId)
        builder.requestData.addPostData("from", from)
        builder.requestData.addPostData("giftWay", giftWay)
        builder.request.setRequestHandler(FamilyData.ResultHandler(requestTag) { _, data -> FamilyGiveGiftAndSendMessageEvent(requestTag, data, chatId) })
        builder.request.enqueue()
    }
}
