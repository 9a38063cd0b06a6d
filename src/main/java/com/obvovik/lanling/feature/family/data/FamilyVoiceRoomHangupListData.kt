/*
 * Loads one page of a family's hung-up voice rooms per doQueryData call. It sends familyId, type,
 * onlyShown and the page number, and turns each data.list row into a RoomItem2. The page goes to
 * appendPage before a FamilyVoiceRoomHangupListEvent tagged requestTag() is posted. A failure
 * clears isLoading and posts the same event with the failure attached.
 */
package com.obvovik.lanling.feature.family.data

import app.base.request.EventRequestBuilder
import app.family.item.RoomItem2
import com.obvovik.lanling.event.family.FamilyVoiceRoomHangupListEvent
import e1.a.a.k.d.h as ListData
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * The voice rooms hung up in family familyId, of one tab (type member or recommend), page by page;
 * onlyShown keeps the rooms the family shows (its profile page). Each page loaded, or a failure,
 * posts a FamilyVoiceRoomHangupListEvent.
 */
class FamilyVoiceRoomHangupListData(
    override val requestTag: Any,
    val familyId: String,
    private val type: String,
    private val onlyShown: Boolean
) : ListData<RoomItem2, Any>() {

    companion object {
        const val FAMILY_VOICE_ROOM_HANGUP_LIST = "/api/family-voice-room-hangup-list"
    }

    override fun doQueryData() {
        val builder = EventRequestBuilder.create(FamilyVoiceRoomHangupListEvent::class.java)
        builder.requestData.setRequestUrl(FAMILY_VOICE_ROOM_HANGUP_LIST)
        builder.requestData.addQueryData("familyId", familyId)
        builder.requestData.addQueryData("type", type)
        // onlyShown is sent as the Boolean itself, so it goes out on every request, false
        // included.
        builder.requestData.addQueryData("onlyShown", onlyShown)
        builder.requestData.addQueryData("page", listPageInfo.page)
        builder.request.setRequestHandler(object : RequestHandler<FamilyVoiceRoomHangupListEvent> {
            override fun processOriginData(jsonData: JsonData): FamilyVoiceRoomHangupListEvent {
                val list = jsonData.optJson("data").optJson("list")
                appendPage(jsonData, (0 until list.length()).map { RoomItem2(list.optJson(it)) })
                // The event is built here but only posted from onRequestFinish, after appendPage
                // has already received the page, so listeners read the new rows.
                return FamilyVoiceRoomHangupListEvent(requestTag())
            }

            override fun onRequestFinish(event: FamilyVoiceRoomHangupListEvent) = event.post()

            override fun onRequestFail(failData: FailData?) {
                isLoading = false
                FamilyVoiceRoomHangupListEvent(requestTag()).fail(failData).post()
            }
        })
        builder.request.enqueue()
    }
}
