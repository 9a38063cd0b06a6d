/*
 * Shows a bottom dialog for one room user. initBind fills the name, the avatar and an action list
 * from the "user" and "family_id" arguments, wires the more button and binds RoomUserPanelHandler
 * to the event bus. It then calls requestRoomUsers, which enqueues a request to
 * FAMILY_USER_ACTION_PANEL declared with RoomUserPanelEvent as its event type. Child views come
 * from getChildView, whose id-to-view cache lives only as long as the view hierarchy.
 * createRoomParams reads the same arguments plus "chat_id" to build a FamilyUserCardPresenter for
 * this dialog.
 */
package app.family.room

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.room.RoomUserPanelEvent
import com.obvovik.lanling.feature.family.fragment.room.MoreButtonClickListener
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView

import java.util.HashMap

import app.image.AvatarBinder
import app.base.dialog.BaseDialogFragment
import app.family.roomaction.RoomUserActionViewHolder
import app.family.usercard.FamilyUserCardPresenter
import app.family.useraction.FamilyUserAction
import app.font.ApiUrls
import e1.a.a.k.d.b
import lib.list.GridSpacingDecoration

class FamilyRoomUserBottomDialog : BaseDialogFragment() {

    companion object {

        private val TAG = FamilyRoomUserBottomDialog::class.java.simpleName

        private val EMPTY: FamilyRoomUserBottomDialog? = null

        /**
         * Returns null when the fragment has no context, or when "family_id", "chat_id" or a User
         * under "user" is missing from the arguments, so callers must handle a null presenter.
         */
        @JvmStatic
        fun createRoomParams(fragment: FamilyRoomUserBottomDialog): FamilyUserCardPresenter? {
            val context = fragment.context ?: return null
            val familyId = fragment.arguments?.getString("family_id")
                ?: return null
            val user = fragment.arguments?.getSerializable("user") as? User
                   ?: return null
            val chatId = fragment.arguments?.getString(
                "chat_id"
            ) ?: return null
            val params = FamilyUserCardPresenter(
                fragment.requestTag,
                "family",
                context,
                user,
                familyId,
                chatId,
                "")
            return params
        }
    }

    /**
     * Identity token given to each request this dialog sends and to the presenter built in
     * createRoomParams.
     */
    private val requestTag = Any()

    /**
     * Maps view ids to views found under getView(); it is created on the first lookup and emptied
     * when the view is destroyed.
     */
    private var viewCache: HashMap<Int, View>? = null

    private val actionAdapter: b<FamilyUserAction> = b()

    private val itemDecoration = GridSpacingDecoration(0, 0.5f, 0f, false)

    /**
     * When "user" is absent or is not a User, the name, avatar and action list are skipped, but
     * the more button, the event handler and the request are still set up.
     */
    override fun initBind(view: View, savedInstanceState: Bundle?) {
        val user = arguments?.getSerializable("user") as? User
        if (user != null) {
            val familyId = arguments?.getString("family_id") ?: ""
            (getChildView(R.id.name) as UserNameTextView).setUser(user)
            AvatarBinder.display(getChildView(R.id.avatar) as? UserAvatarDraweeView, user, 72)

            (getChildView(R.id.avatar) as UserAvatarDraweeView).setClickAction(fromType = "family", fromId = familyId)

            actionAdapter.a(0, null, RoomUserActionViewHolder::class.java, 3)

            (getChildView(R.id.action_recyclerview) as RecyclerView).apply {
                adapter = actionAdapter
            }
            (getChildView(R.id.action_recyclerview) as RecyclerView).addItemDecoration(itemDecoration)
        }

        a_2.a(getChildView(R.id.more_button) as TextView, MoreButtonClickListener(this@FamilyRoomUserBottomDialog))
        AppEventBus.bindContainerAndHandler(this, RoomUserPanelHandler(this))

        // The handler is bound above before this call, so it is already registered when the
        // request is enqueued.
        requestRoomUsers()
    }

    /**
     * Does nothing unless both "family_id" and a User under "user" are present; otherwise the
     * query carries familyId and the user's uid.
     */
    fun requestRoomUsers() {
        val familyId = arguments?.getString("family_id") ?: return
        val user = arguments?.getSerializable("user") as? User ?: return
        val request = JsonEventRequest(requestTag, RoomUserPanelEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.FAMILY_USER_ACTION_PANEL)
        requestData.addQueryData("familyId", familyId)
        requestData.addQueryData("userId", user.uid)
        request.enqueue()
    }

    /**
     * Clears the background of the container that holds the inflated view, so only the layout's
     * own background shows.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(com.tangyu.yutian.R.layout.family_room_user_bottom_dialog, container, false)
        return view
    }

    /**
     * Emptying the cache here stops getChildView from returning views of a destroyed hierarchy
     * once the view is created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Checks viewCache first, then falls back to findViewById on the root view and stores the
     * result; returns null while the fragment has no view, before onCreateView or after
     * onDestroyView.
     */
    fun getChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            val parentView: View = getView() ?: return null
            view = parentView.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
