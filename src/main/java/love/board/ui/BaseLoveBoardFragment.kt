/*
 * Shared base for the three board pages. Each page shows a recycler list driven by a presenter and
 * a top-three podium of six avatars. onViewCreatedSafely builds the subclass's list data and wires
 * the presenter, adapter and list event handler. It then attaches the shared click listener to the
 * podium avatars and registers LoveBoardTop3Handler, which fills the podium through bindBoardItem.
 * requestTag ties both the list data and the top-three events to this one fragment instance.
 */
package love.board.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.board.list.LoveBoardListEventHandler
import app.board.list.LoveBoardListPresenter
import app.board.view.LoveBoardItemView
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.feature.board.model.LoveBoardItem
import com.airbnb.lottie.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView

abstract class BaseLoveBoardFragment : BaseFragment() {

    /**
     * Holds the list presenter, not an adapter. It stays null before onViewCreatedSafely runs, or
     * when no context was available.
     */
    var adapter: LoveBoardListPresenter? = null
    /**
     * Each fragment instance gets its own tag. It is passed to the list data and checked by
     * LoveBoardTop3Handler, so the daily, weekly and all pages each take only events carrying
     * their own tag.
     */
    val requestTag: Any = Any()

    abstract fun createListViewData(): e1.a.a.k.d.h<LoveBoardItem, Any>

    /**
     * Fills one podium slot from item: both avatars, the names and index text, and each side's
     * voice room animation. An animation shows the enter label when that side's room is open and
     * is hidden (GONE) otherwise.
     */
    fun bindBoardItem(
        item: LoveBoardItem,
        maleAvatar: UserAvatarDraweeView,
        femaleAvatar: UserAvatarDraweeView,
        loverNames: TextView,
        indexView: TextView,
        maleVoiceRoomAnim: LottieAnimationView,
        femaleVoiceRoomAnim: LottieAnimationView
    ) {
        AvatarBinder.bindAvatar(maleAvatar, item.maleLoadParam)
        AvatarBinder.bindAvatar(femaleAvatar, item.femaleLoadParam)
        if (item.maleVoiceRoomOpen) {
            maleVoiceRoomAnim.setVisibility(android.view.View.VISIBLE)
            maleVoiceRoomAnim.setAnimation("airbnb_loader/voice_room_enter_text_label.json")
        } else {
            maleVoiceRoomAnim.setVisibility(android.view.View.GONE)
        }
        if (item.femaleVoiceRoomOpen) {
            femaleVoiceRoomAnim.setVisibility(android.view.View.VISIBLE)
            femaleVoiceRoomAnim.setAnimation("airbnb_loader/voice_room_enter_text_label.json")
        } else {
            femaleVoiceRoomAnim.setVisibility(android.view.View.GONE)
        }
        loverNames.setText(item.loverDisplayName)
        indexView.setText(item.index)
        // AvatarClickListener reads a User and a key-100 String back from the clicked avatar and
        // returns early if either is null. These calls give each avatar its user and the source
        // "ranking_list_intimacy".
        a_2.a(maleAvatar, item.maleUser)
        a_2.a(maleAvatar, 100, "ranking_list_intimacy")
        a_2.a(femaleAvatar, item.femaleUser)
        a_2.a(femaleAvatar, 100, "ranking_list_intimacy")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_love_board, container, false)
    }

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        // Without a context the list setup is skipped, but the podium listeners and the top-three
        // handler below are still set up.
        context?.let { context ->
            val listViewData = createListViewData()
            val recyclerView = requireView().findViewById<RecyclerView>(LanlingR.id.board_recyclerview)
            val emptyView = requireView().findViewById<View>(LanlingR.id.board_empty_hint_layout)
            val listAdapter: e1.a.a.k.d.a_2<LoveBoardItem> = e1.a.a.k.d.b()
            listAdapter.a(0, null, LoveBoardItemView::class.java, 20)
            LoveBoardListPresenter(context, listViewData, listAdapter, null, recyclerView).also {
                // The list event handler is tied to the view lifecycle and bound before start(),
                // so it is already registered when the presenter starts.
                AppEventBus.bindContainerAndHandler(viewLifecycleOwner, LoveBoardListEventHandler(listViewData, recyclerView, emptyView, it))
                adapter = it
                it.start()
            }
        }
        listOf(
            requireView().findViewById<UserAvatarDraweeView>(LanlingR.id.gold_male_avatar),
            requireView().findViewById<UserAvatarDraweeView>(LanlingR.id.gold_female_avatar),
            requireView().findViewById<UserAvatarDraweeView>(LanlingR.id.silver_male_avatar),
            requireView().findViewById<UserAvatarDraweeView>(LanlingR.id.silver_female_avatar),
            requireView().findViewById<UserAvatarDraweeView>(LanlingR.id.bronze_male_avatar),
            requireView().findViewById<UserAvatarDraweeView>(LanlingR.id.bronze_female_avatar)
        ).forEach {
            it.setOnClickListener(AvatarClickListener)
        }
        AppEventBus.bindContainerAndHandler(this, LoveBoardTop3Handler(this))
    }
}
