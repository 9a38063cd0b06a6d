/*
 * Binds one row of a paired ranking, showing rank, an index text, and a female and a male user,
 * each with an avatar, name and voice-room animation. createView inflates the row layout, caches
 * its child views in lateinit fields and gives each avatar its own click listener, so showData
 * must only run after createView. Each listener reads the row's LoveBoardItem from the tapped view
 * and requests the voice room info of its side's user. It then gives UserVoiceRoomStatusHandler a
 * runnable that opens the room list if that side's room flag is set, or that user's page
 * otherwise.
 */
package app.board.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.font.ApiUrls
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lanling.feature.board.model.LoveBoardItem
import com.obvovik.lanling.feature.room.data.UserVoiceRoomStatusHandler
import com.obvovik.lanling.router.Router
import com.airbnb.lottie.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.widget.ThrottledClickListener
import androidx.fragment.app.FragmentActivity as c
import e1.a.a.k.d.i as BaseItemViewHolder

class LoveBoardItemView: BaseItemViewHolder(){
    /**
     * Both listeners are built once in init and reused for every bind; the female one is attached
     * to the female avatar, the male one to the male avatar.
     */
    private val femaleClickListener: FemaleAvatarClickListener
    private val maleClickListener: MaleAvatarClickListener

    private lateinit var rank: TextView
    private lateinit var femaleAvatar: UserAvatarDraweeView
    private lateinit var femaleVoiceAnim: LottieAnimationView
    private lateinit var maleAvatar: UserAvatarDraweeView
    private lateinit var maleVoiceAnim: LottieAnimationView
    private lateinit var femaleName: UserNameTextView
    private lateinit var maleName: UserNameTextView
    private lateinit var index: TextView

    init {
        femaleClickListener = FemaleAvatarClickListener()
        maleClickListener = MaleAvatarClickListener()
    }

    // Checks the female user's voice room status, then opens the room if it is live, otherwise her page.
    class FemaleAvatarClickListener : ThrottledClickListener() {
        /**
         * Reads only the female side of the captured item: femaleVoiceRoomOpen picks the room
         * list, otherwise femaleUser's page opens, with item.type passed in both cases.
         */
        private class FemaleRoomOrProfileRunnable(private val item: LoveBoardItem, private val activity: c) : Runnable {
            override fun run() {
                if (item.femaleVoiceRoomOpen) {
                    Router.getInstance().openRoomList(activity, item.type)
                } else{
                    Router.getInstance().openUserPage(activity, item.femaleUser, from = item.type)
                }
            }
        }

        override fun onDebouncedClick(v: View) {
            // Returns without a request when there is no top activity or it is not a
            // FragmentActivity.
            val activity = App.getInstance().topActivity as? c ?: return
            // When the view yields no LoveBoardItem, item?.run skips the whole request.
            val item = a_2.a(v) as LoveBoardItem?
            item?.run {
                val requestTag = Any()
                val uid = femaleUser.uid
                // Inside run, the right-hand type resolves to the item's own type, so this local
                // only copies it.
                val type = type
                val request = JsonEventRequest(requestTag, UserVoiceRoomInfoEvent::class.java)
                request.requestData.requestUrl = ApiUrls.USER_VOICE_ROOM_INFO
                request.requestData.addQueryData("userId", uid)
                // A new tag object per tap is shared by the request and the handler; the runnable
                // is only handed over here, not run.
                request.requestHandler = UserVoiceRoomStatusHandler(requestTag, type, FemaleRoomOrProfileRunnable(item, activity))
                request.enqueue()
            }
        }
    }

    // Checks the male user's voice room status, then opens the room if it is live, otherwise his page.
    class MaleAvatarClickListener : ThrottledClickListener() {
        /**
         * The male counterpart of the female runnable, reading maleVoiceRoomOpen and maleUser
         * instead.
         */
        private class MaleRoomOrProfileRunnable(private val item: LoveBoardItem, private val activity: c) : Runnable {
            override fun run() {
                if (item.maleVoiceRoomOpen) {
                    Router.getInstance().openRoomList(activity, item.type)
                } else{
                    Router.getInstance().openUserPage(activity, item.maleUser, from = item.type)
                }
            }
        }

        override fun onDebouncedClick(v: View) {
            val activity = App.getInstance().topActivity as? c ?: return
            // A missing item skips the request, just as in the female listener.
            val item = a_2.a(v) as LoveBoardItem?
            item?.run {
                val requestTag = Any()
                val uid = maleUser.uid
                val type = type
                val request = JsonEventRequest(requestTag, UserVoiceRoomInfoEvent::class.java)
                request.requestData.requestUrl = ApiUrls.USER_VOICE_ROOM_INFO
                request.requestData.addQueryData("userId", uid)
                // Only the runnable class differs from the female path; the URL, query key and
                // handler are the same.
                request.requestHandler = UserVoiceRoomStatusHandler(requestTag, type, MaleRoomOrProfileRunnable(item, activity))
                request.enqueue()
            }
        }
    }

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val root: View = layoutInflater.inflate(R.layout.item_love_board, parent, false)
        rank = root.findViewById(R.id.rank)
        femaleAvatar = root.findViewById(R.id.female_avatar)
        femaleVoiceAnim = root.findViewById(R.id.female_voice_room_anim)
        maleAvatar = root.findViewById(R.id.male_avatar)
        maleVoiceAnim = root.findViewById(R.id.male_voice_room_anim)
        femaleName = root.findViewById(R.id.female_name)
        maleName = root.findViewById(R.id.male_name)
        index = root.findViewById(R.id.index)
        // The two avatars get separate listeners, so a tap on one side only ever queries that
        // side's user.
        femaleAvatar.setOnClickListener(femaleClickListener)
        maleAvatar.setOnClickListener(maleClickListener)
        return root
    }

    override fun showData(position: Int, data: Any?) {
        // The cast is unchecked: a null or non-LoveBoardItem value throws here.
        val item = data as LoveBoardItem
        rank.text = item.rank
        AvatarBinder.bindAvatar(femaleAvatar, item.femaleLoadParam)
        AvatarBinder.bindAvatar(maleAvatar, item.maleLoadParam)
        maleName.setUser(item.maleUser)
        // Each side's visibility is set in both branches, so a row bound earlier with an open room
        // does not keep its animation when showData runs again.
        if (item.maleVoiceRoomOpen) {
            maleVoiceAnim.visibility = View.VISIBLE
            maleVoiceAnim.setAnimation("airbnb_loader/voice_room_enter_text_label.json")
        } else {
            maleVoiceAnim.visibility = View.GONE
        }
        if (item.femaleVoiceRoomOpen) {
            femaleVoiceAnim.visibility = View.VISIBLE
            femaleVoiceAnim.setAnimation("airbnb_loader/voice_room_enter_text_label.json")
        } else {
            femaleVoiceAnim.visibility = View.GONE
        }
        femaleName.setUser(item.femaleUser)
        index.text = item.index
        // Both avatars are passed the same row data, one call for each side.
        a_2.a(femaleAvatar, data)
        a_2.a(maleAvatar, data)
    }

}
