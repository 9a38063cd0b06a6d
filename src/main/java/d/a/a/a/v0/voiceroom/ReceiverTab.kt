/*
 * A fragment holding one RecyclerView of users for one share relation. newInstance stores the room
 * id and type as arguments, and initBind turns them into a MemberListData whose pages a
 * MemberListPresenter loads into the adapter. getSelectedReceivers reads back the ticked rows.
 * Each page's request answers with a RoomShareMemberListEvent tagged with the list data's request
 * tag, posted to the event bus.
 */
package d.a.a.a.v0.voiceroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.request.EventRequestBuilder
import app.room.event2.MemberListEventHandler
import app.room.event2.MemberListPresenter
import app.room.item.GiftReceiverHolder
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.lanling.event.room.RoomShareMemberListEvent
import com.obvovik.lanling.feature.chatroom.model.MemberItem
import e1.a.a.k.d.a_2
import e1.a.a.k.d.h as ListData
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * One tab of the chooser of users to share a voice room with: the caller's users of one relation
 * (type recent, friend, subscribe or fans), each a row to tick.
 */
class ReceiverTab : BaseFragment() {

    companion object {
        /**
         * The path of the page request; the query values roomId, type, page and size go with it.
         */
        const val MEMBER_LIST = "/api/room-share-member-list"

        fun newInstance(roomId: String, type: String) = ReceiverTab().apply {
            arguments = bundleOf("room_id" to roomId, "type" to type)
        }
    }

    /** The tab's rows; receivers are the users it lists. */
    class ReceiverAdapter : a_2<MemberItem>() {
        val receivers: List<MemberItem> get() = items
    }

    val adapter = ReceiverAdapter()

    /**
     * The ticked rows' users, in row order; with nothing ticked the list is empty.
     */
    fun getSelectedReceivers(): List<User> = adapter.receivers.filter { it.isSelected }.map { it.user }

    /** The users of the tab's relation, 20 a page. */
    class MemberListData(private val roomId: String, private val type: String) : ListData<MemberItem, Any?>() {
        override fun doQueryData() {
            val builder = EventRequestBuilder.create(RoomShareMemberListEvent::class.java)
            builder.requestData.setRequestUrl(MEMBER_LIST)
            builder.requestData.addQueryData("roomId", roomId)
            builder.requestData.addQueryData("type", type)
            // The page number is read from listPageInfo at each query.
            builder.requestData.addQueryData("page", listPageInfo.page)
            builder.requestData.addQueryData("size", 20)
            builder.request.setRequestHandler(object : RequestHandler<RoomShareMemberListEvent> {
                override fun processOriginData(jsonData: JsonData): RoomShareMemberListEvent {
                    // Rows are taken from data.list of the answer, one MemberItem per JSON entry,
                    // and handed to appendPage with the whole answer before the event is made.
                    appendPage(jsonData, jsonData.optJson("data").optJson("list").toArrayList().map { MemberItem(it) })
                    return RoomShareMemberListEvent(requestTag)
                }

                override fun onRequestFinish(event: RoomShareMemberListEvent) = event.post()

                override fun onRequestFail(failData: FailData?) {
                    // On failure, isLoading is cleared here before the failed event is posted with
                    // the same request tag.
                    isLoading = false
                    RoomShareMemberListEvent(requestTag).fail(failData).post()
                }
            })
            builder.request.enqueue()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter.a(0, null, GiftReceiverHolder::class.java, 10)
        // The whole view is a bare RecyclerView; the cast in initBind relies on that.
        return RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }
    }

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        // Missing arguments become "" for room id and type, which then go to the request as they
        // are.
        val listData = MemberListData(arguments?.getString("room_id") ?: "", arguments?.getString("type") ?: "")
        val presenter = MemberListPresenter(view.context, listData, adapter, null, view as RecyclerView)
        AppEventBus.bindContainerAndHandler(this, MemberListEventHandler(presenter))
        // The handler is bound before start(), so it is in place when the first page is asked for.
        presenter.start()
    }
}
