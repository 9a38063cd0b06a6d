/*
 * Binds one ranking row, showing rank, avatar, name and two index texts, and turns avatar taps
 * into a voice-room status request. createView inflates the row layout and caches its child views
 * in lateinit fields, so showData must only run after createView. One click listener, built in
 * init, serves every bind of this holder. On a tap it finds the top activity and the row's
 * BoardItem, requests that user's voice room info, and gives UserVoiceRoomStatusHandler a runnable
 * that opens either the room list or the user page.
 */
package app.board.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import app.font.ApiUrls
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lanling.feature.board.model.BoardItem
import com.obvovik.lanling.feature.room.data.UserVoiceRoomStatusHandler
import com.obvovik.lanling.router.Router
import com.airbnb.lottie.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import app.widget.ThrottledClickListener
import androidx.fragment.app.FragmentActivity as c
import e1.a.a.k.d.i as BaseItemViewHolder

class BoardRankItem: BaseItemViewHolder(){
    /**
     * Built once in init and attached to the avatar in createView, so every later showData reuses
     * this same listener.
     */
    private val clickListener: AvatarClickListener

    private lateinit var rank: TextView
    private lateinit var avatar: UserAvatarDraweeView
    private lateinit var voiceAnim: LottieAnimationView
    private lateinit var name: EmojiTextView
    private lateinit var indexNum: TextView
    private lateinit var indexName: TextView
    init {
        clickListener = AvatarClickListener()
    }

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val root: View = layoutInflater.inflate(R.layout.item_board, parent, false)
        rank = root.findViewById(R.id.rank)
        avatar = root.findViewById(R.id.avatar)
        voiceAnim = root.findViewById(R.id.voice_room_anim)
        name = root.findViewById(R.id.name)
        indexNum = root.findViewById(R.id.index_num)
        indexName = root.findViewById(R.id.index_name)
        avatar.setOnClickListener(clickListener)
        return root
    }

    override fun showData(position: Int, data: Any?) {
        // The cast is unchecked: a null or non-BoardItem value throws here.
        val item = data as BoardItem
        rank.text = item.rank
        AvatarBinder.bindAvatar(avatar, item.getLoadParam())
        // Visibility is set in both branches because showData can run many times on the same
        // views, and a row bound with an open room would otherwise keep its animation.
        if (item.voiceRoomOpen) {
            voiceAnim.visibility = View.VISIBLE
            voiceAnim.setAnimation("airbnb_loader/voice_room_enter_text_label.json")
        } else {
            voiceAnim.visibility = View.GONE
        }
        a_2.a(avatar, data)
        val user = item.user
        name.text = user.name
        indexNum.text = item.indexNum
        indexName.text = item.indexName
    }


    // Checks the user's voice room status, then opens the room if it is live, otherwise the user's page.
    class AvatarClickListener : ThrottledClickListener() {
        /**
         * Captures the item and activity at tap time; run reads voiceRoomOpen from that captured
         * item when choosing where to go.
         */
        private class RoomOrProfileRunnable(private val item: BoardItem, private val activity: c) : Runnable {
            override fun run() {
                if (item.voiceRoomOpen) {
                    Router.getInstance().openRoomList(activity, item.type)
                } else {
                    Router.getInstance().openUserPage(activity, item.user, from = item.type)
                }
            }
        }

        override fun onDebouncedClick(v: View) {
            // Returns without a request when there is no top activity or it is not a
            // FragmentActivity.
            val activity = App.getInstance().topActivity as? c ?: return
            val item = a_2.a(v) as BoardItem? ?: return
            // The same new object goes to both the request and its handler, so each tap has its
            // own tag.
            val requestTag = Any()
            val uid = item.user.uid
            val type = item.type
            val request = JsonEventRequest(requestTag, UserVoiceRoomInfoEvent::class.java)
            request.requestData.requestUrl = ApiUrls.USER_VOICE_ROOM_INFO
            request.requestData.addQueryData("userId", uid)
            // The runnable is not run here; it is handed to the handler together with the item's
            // type.
            request.requestHandler = UserVoiceRoomStatusHandler(requestTag, type, RoomOrProfileRunnable(item, activity))
            request.enqueue()
        }
    }
}
