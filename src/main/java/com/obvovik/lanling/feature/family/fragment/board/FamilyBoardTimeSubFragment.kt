/*
 * Shows one family board list for a fixed family, board type and time type. When its view is
 * created, it attaches the list adapter, draws the three podium avatars in their empty state,
 * binds FamilyBoardListHandler to this fragment on the event bus, and then enqueues the list
 * request. Binding before enqueueing means the handler is registered before the request is sent.
 * bindBoardItem fills the avatar, name, age/sex and description views of one row from a
 * FamilyBoardItem.
 */
package com.obvovik.lanling.feature.family.fragment.board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.app.AppHelper
import app.base.BaseFragment
import app.font.ApiUrls
import app.family.board.FamilyBoardListHandler
import app.family.list.FamilyBoardItemView
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.base.request.EventRequestBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.lanling.event.family.FamilyBoardListEvent
import com.obvovik.lanling.feature.family.data.FamilyBoardListRequestHandler
import com.obvovik.lanling.feature.family.model.FamilyBoardItem
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import e1.a.a.k.d.b as MultiTypeAdapter

class FamilyBoardTimeSubFragment(private val familyId: String, private val boardType: String, private val timeType: String) : BaseFragment() {

    /**
     * Each fragment instance has its own tag object, which is unique by identity, and it is handed
     * to the request handler below.
     */
    val requestTag = Any()

    val adapter = MultiTypeAdapter<FamilyBoardItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.family_board_time_sub_fragment, container, false)
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        // View type 0 is registered before the adapter is attached to the RecyclerView.
        adapter.setViewHolderClass(0, null, FamilyBoardItemView::class.java, 20)
        val rvMain = view.findViewById<RecyclerView>(R.id.recyclerview)
        rvMain.adapter = adapter

        val goldAvatar = view.findViewById<UserAvatarDraweeView>(R.id.gold_avatar)
        // Ranks 1, 2 and 3 choose the gold, silver and bronze border colour and the matching empty
        // placeholder icon in initTopEmptyAvatar.
        initTopEmptyAvatar(goldAvatar, 1)
        val silverAvatar = view.findViewById<UserAvatarDraweeView>(R.id.silver_avatar)
        initTopEmptyAvatar(silverAvatar, 2)
        val bronzeAvatar = view.findViewById<UserAvatarDraweeView>(R.id.bronze_avatar)
        initTopEmptyAvatar(bronzeAvatar, 3)

        // 监听数据
        AppEventBus.bindContainerAndHandler(this, FamilyBoardListHandler(this))

        // 请求榜单数据
        val requestBuilder = EventRequestBuilder.create(FamilyBoardListEvent::class.java)
        // Every query value comes from a constructor argument, so a given fragment instance always
        // asks for the same board, period and family.
        requestBuilder.requestData.setRequestUrl(ApiUrls.FAMILY_BOARD_LIST)
        requestBuilder.requestData.addQueryData("boardType", boardType)
        requestBuilder.requestData.addQueryData("timeType", timeType)
        requestBuilder.requestData.addQueryData("id", familyId)
        // boardType goes to the request handler as well as to the query.
        requestBuilder.request.setRequestHandler(FamilyBoardListRequestHandler(requestTag, boardType))
        requestBuilder.request.enqueue()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Prepares a podium avatar that has no user yet. The avatar is circular and bordered, with its
     * size and colour chosen by rank and a rank-specific empty icon as the placeholder. It also
     * gets a click callback that opens a user page.
     */
    fun initTopEmptyAvatar(view: SimpleDraweeView, rank: Int) {
        val builder = ImageLoadParam.ImageRequestBuilder()
        builder.isCircle = true
        // Rank 1 passes 72 and every other rank passes 54 to the same call, and the result is used
        // for both width and height, so the avatar stays square.
        val avatarSize = if (rank == 1) a_2.f(72).toInt() else a_2.f(54).toInt()
        builder.width = avatarSize
        builder.height = avatarSize
        builder.borderWidth = a_2.f(2).toInt()
        builder.hasBorder = true
        // A rank outside 1 to 3 gets border colour 0.
        builder.borderColor = when (rank) {
            1 -> a_2.e(R.color.board_gold_crown_border)
            2 -> a_2.e(R.color.board_silver_crown_border)
            3 -> a_2.e(R.color.board_bronze_crown_border)
            else -> 0
        }
        // Any rank other than 1 or 2 falls back to the third-place empty icon, including
        // out-of-range values.
        val placeholder = when (rank) {
            1 -> R.drawable.family_board_top1_empty_icon
            2 -> R.drawable.family_board_top2_empty_icon
            else -> R.drawable.family_board_top3_empty_icon
        }
        builder.placeholderRes = placeholder
        val param = builder.build()
        AvatarBinder.bindAvatar(view, param)

        // 点击头像打开绑定用户的主页
        a_2.a(view) {
            // The click is ignored when this lookup gives null.
            val user = a_2.a(it) as User?
            if (user == null) return@a

            // The click is also ignored when there is no top activity to open the page from.
            val activity = AppHelper.getTopActivity("App.getInstance()") ?: return@a
            Router.getInstance().openUserPage(activity, user)
        }
    }

    /**
     * Binds one row. The avatar uses the item's own load parameters, and the name and age/sex
     * views take the item's user.
     */
    fun bindBoardItem(item: FamilyBoardItem, avatarView: UserAvatarDraweeView, ageSexView: UserSexAgeTextView, nameView: UserNameTextView, descView: TextView) {
        // 用户头像、性别、年龄、昵称绑定相关
        AvatarBinder.bindAvatar(avatarView, item.loadParam)
        val user = item.user
        nameView.user = item.user
        nameView.user = user
        ageSexView.bindUser(item.user)
        // 排名描述信息
        descView.visibility = View.VISIBLE
        descView.text = item.desc
        // Only boardType "girl" gets the girl number icon at the start edge, and every other value
        // gets the boy icon.
        descView.setCompoundDrawablesRelativeWithIntrinsicBounds(if (item.boardType == "girl") R.drawable.family_girl_board_num_icon else R.drawable.family_boy_board_num_icon, 0, 0, 0)
        // 头像关联用户, 供点击时读取
        a_2.a(avatarView, item.user)
    }
}
