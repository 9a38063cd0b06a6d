/*
 * Base screen for a wealth ranking board. It inflates the rich board layout, gives the three top
 * avatars one shared click listener and binds a BoardTop3Handler built with this fragment on the
 * app event bus. Only after that does it create a BoardListPresenter over the subclass's data
 * source and start loading. bindTopItem fills one top slot from a BoardItem and shows the
 * voice-room label when the user's room is open.
 */
package com.obvovik.lanling.feature.board.fragment.rich

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import app.board.list.BoardListPresenter
import app.board.rich.BoardItemClickListener
import app.board.rich.BoardTop3Handler
import app.font.ApiUrls
import app.image.AvatarBinder
import e1.a.a.k.d.h as ListData
import com.tangyu.yutian.R as LayoutR
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lanling.feature.board.model.BoardItem
import com.obvovik.lanling.feature.room.data.RoomDataGetUserVoiceRoomStatus as RoomDataUserVoiceRoomStatusHandler
import com.airbnb.lottie.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import kotlinx.android.synthetic.main.fragment_rich_board.*

abstract class BaseRichBoardFragment : BaseFragment() {

    val requestTag = Any()

    // Tags the board's list and podium requests, so their events reach only this board.
    val lock = Any()

    // Assigned only in onViewReady when context is non-null; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var boardHelper: BoardListPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutR.layout.fragment_rich_board, container, false)
    }

    // Listeners and the event handler are set up before the list loads, the reverse of the goddess
    // board's order.
    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        arrayOf(
            gold_avatar,
            silver_avatar,
            bronze_avatar
        ).forEach {
            it.setOnClickListener(BoardItemClickListener)
        }

        AppEventBus.bindContainerAndHandler(this, BoardTop3Handler(this))

        // Creation and the first loadData call are skipped when context is null, while the avatar
        // listeners and the handler are still bound.
        context?.let {
            boardHelper =
                BoardListPresenter.create(
                    it,
                    getBoardSource(),
                    null,
                    board_recyclerview,
                    board_empty_hint_layout
                )
            boardHelper.loadData()
        }
    }

    // Subclasses choose which board is listed; it is called at most once per onViewReady.
    abstract fun getBoardSource(): ListData<BoardItem, Any>

    // Fills one top slot: avatar image, voice-room label, name, index text, then the two a_2 calls
    // on the avatar.
    fun bindTopItem(
        boardItem: BoardItem,
        avatar: UserAvatarDraweeView,
        name: TextView,
        index: TextView,
        lotti: LottieAnimationView
    ) {

        AvatarBinder.bindAvatar(avatar, boardItem.loadParam)
        if (boardItem.voiceRoomOpen) {
            // Unlike the goddess board, repeatCount is not set here, so the label keeps whatever
            // repeat setting the view already has.
            lotti.visibility = View.VISIBLE
            lotti.setAnimation("airbnb_loader/voice_room_enter_text_label.json")
            a_2.a(lotti) {
                // Asks for the user's voice room status; the runnable runs when the room can't be entered
                val statusRequestTag = Any()
                val userId = boardItem.user.uid
                val request = JsonEventRequest(statusRequestTag, UserVoiceRoomInfoEvent::class.java)
                val requestData = request.requestData
                requestData.setRequestUrl(ApiUrls.USER_VOICE_ROOM_STATUS)
                // The user's uid goes out as the userId query parameter.
                requestData.addQueryData("userId", userId)
                request.setRequestHandler(
                    RoomDataUserVoiceRoomStatusHandler(
                        statusRequestTag,
                        "ranking_list_wealth",
                        RoomBusyToastRunnable
                    )
                )
                request.enqueue()
            }
        } else {
            // GONE takes the label out of layout when the room is closed.
            lotti.visibility = View.GONE
        }
        name.text = boardItem.user.name
        index.text = boardItem.index
        a_2.a(avatar, boardItem)
        // Uses the same "ranking_list_wealth" label that the status handler above receives.
        a_2.a(avatar, 100, "ranking_list_wealth")
    }
}
