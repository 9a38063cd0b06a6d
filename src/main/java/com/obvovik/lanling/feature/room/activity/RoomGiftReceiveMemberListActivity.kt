/*
 * Lists the seated users of one voice room so that a gift can go to several of them. Creation
 * requests the room info tagged with requestTag, and SeatsHandler turns the answer's seatList into
 * UserCardItem rows. The confirm block posts the users of the selected rows in a
 * GiftReceiversChosenEvent and then closes the screen. A GiftReceiverItemChosenEvent only redraws
 * the list. The ticked state is read from each item's selected flag at confirm time.
 */
package com.obvovik.lanling.feature.room.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.room.item.GiftReceiverHolder
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.chatroom.gift.GiftReceiverItemChosenEvent
import com.obvovik.lanling.event.chatroom.gift.GiftReceiversChosenEvent
import com.obvovik.lanling.event.room.RoomEvent
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import d.a.a.a.v0.voiceroom.member.UserCardItem
import e1.a.a.k.d.b as MultiTypeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The voice room's gift receivers as the gift sheet's receiver row opens it (key_room_id): the users
 * on the room's seats, each a row to tick; confirm hands the ticked ones to the sheet.
 */
class RoomGiftReceiveMemberListActivity : BaseActivity() {

    /**
     * A new object for each screen, so only the room answer this screen asked for passes the tag
     * check.
     */
    val requestTag = Any()
    val adapter = MultiTypeAdapter<UserCardItem>().apply { a(0, null, GiftReceiverHolder::class.java, 10) }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.room_gift_receive_member_list_activity)
        initToolbar()
        setTitle(R.string.area_title_room_gift_receive_member_list)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        a_2.a(findViewById<View>(R.id.confirm_button)) {
            // Users keep their seat order, and with none ticked an empty list is posted.
            GiftReceiversChosenEvent(adapter.items.filter { it.selected }.map { it.user }).post()
            finish()
        }
        // Bound before the request is queued, so the handler is in place when the answer is
        // posted.
        AppEventBus.bindContainerAndHandler(this, SeatsHandler())
        JsonEventRequest(requestTag, RoomEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.ROOM_INFO)
            // A missing room id is sent as an empty string rather than left out.
            requestData.addQueryData("roomId", intent.getStringExtra("key_room_id") ?: "")
        }.enqueue()
    }

    inner class SeatsHandler : SimpleEventHandler() {
        /** The room's seated users become the rows. */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: RoomEvent) {
            // A failed or foreign answer leaves the rows as they were.
            if (event.isNotFromThisRequestTag(requestTag) || event.isFailed) return
            val seats = event.jsonData.optJson("room").optJson("seatList")
            // Seats without a user key are dropped. For example, seats [user, empty, user] give
            // two rows.
            adapter.a((0 until seats.length()).map { seats.optJson(it) }.filter { it.has("user") }.map { UserCardItem(it) })
        }

        /** A row ticked or unticked shows its new state. */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: GiftReceiverItemChosenEvent) = adapter.notifyDataSetChanged()
    }
}
