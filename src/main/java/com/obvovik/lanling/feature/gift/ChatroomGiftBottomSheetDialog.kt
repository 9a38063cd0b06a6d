/*
 * Bottom-sheet gift panel shared by chatroom, live room and av room screens. The companion's show
 * functions pack the panel type, ids, an optional preselected user and a from value into
 * arguments, and later steps read them back from there. initView builds the normal and backpack
 * gift pager, the count popup and the click handlers, then enqueues the gift list and backpack
 * list requests under requestTag. onGiftSelected resets the count choices for a GiftSelectEvent,
 * and showReceivers stores the receiver uids as a view tag on the send button. A send click reads
 * that tag and a gift tag, and giveGift enqueues a request chosen by gift_panel_type and disables
 * the send button.
 */
package com.obvovik.lanling.feature.gift

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.ViewUtils
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import app.base.request.EventRequestBuilder
import base.toast.ToastManager
import app.base.GiftPagerAdapter
import app.base.dialog.BaseDialogFragment
import app.font.ApiUrls
import com.obvovik.lanling.databinding.ChatroomGiftDialogBinding
import com.obvovik.lanling.event.gift.AvroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.BackpackGiftListEvent
import com.obvovik.lanling.event.gift.ChatroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.GiftListEvent
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.event.gift.LiveroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.feature.chatroom.activity.ChatroomGiftReceiverChooseActivity
import app.user.profile.CoinRechargeExperiment
import com.obvovik.lanling.feature.gift.data.GiveAvRoomGiftRequestHandler
import com.obvovik.lanling.feature.gift.data.GiveChatroomGiftRequestHandler
import com.obvovik.lanling.feature.gift.data.GiveLiveRoomGiftRequestHandler
import com.obvovik.lanling.feature.gift.model.BackpackGift
import com.obvovik.lanling.feature.gift.model.Gift
import com.obvovik.lanling.feature.gift.model.GiftNumItem
import com.obvovik.lanling.feature.gift.viewholder.GiftNumViewHolder
import app.gift.chat.ChatroomGiftPageListener as GiftPageChangeListener
import app.gift.chat.ChatroomGiftCloseListener as GiftPanelBackgroundClickListener
import app.gift.chat.ChatroomGiftEventHandler as GiftPanelEventHandler
import app.gift.chat.pager.BackpackGiftPagerFragment
import app.gift.chat.pager.NormalGiftFragment
import com.obvovik.lanling.feature.popup.ChoiceGiftNumPopup
import com.obvovik.lanling.feature.room.activity.RoomGiftReceiveMemberListActivity
import com.obvovik.lanling.feature.user.model.UserExtra
import app.image.AvatarBinder
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import d.a.a.r.tab.PaddedTextTabAdapter
import io.reactivex.Observable
import kotlinx.android.synthetic.main.chatroom_gift_dialog.*
import common.ui.util.screen.DensityUtil
import e1.a.a.k.d.b as MultiTypeAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class ChatroomGiftBottomSheetDialog : BaseDialogFragment() {

    private lateinit var viewBinding: ChatroomGiftDialogBinding
    /**
     * Inflates with attachToParent false, so attaching the root is left to the dialog. viewBinding
     * is lateinit and must be set here before initView reads viewBinding.viewBg.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = ChatroomGiftDialogBinding.inflate(inflater, container, false)
        return viewBinding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // After super, the view's parent container is made transparent so only the panel's own
        // layout shows; the cast requires the view to already have a parent View here.
        super.onActivityCreated(savedInstanceState)
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Assigned in initView; because it is lateinit, any read before initView runs throws.
     */
    lateinit var fragmentAdapter: GiftPagerAdapter
    /**
     * Stays null when initView runs without an activity, which is why both count handlers check it
     * before showing.
     */
    var choiceGiftNumPopup: ChoiceGiftNumPopup? = null // 赠送次数选择

    /**
     * Plain object used only for its identity: it is handed to both list requests and to each send
     * handler.
     */
    val requestTag = Any()
    /**
     * Starts as four nulls; initView replaces it with the layout's four banner views.
     */
    var banners = arrayOfNulls<SimpleDraweeView>(4)

    /**
     * Source label taken from the from argument, or empty when that argument is absent.
     */
    private var from: String? = null

    override fun initView(view: View, bundle: Bundle?) {
        // The count popup is only built while attached to an activity; it shares
        // choiceGiftNumAdapter, so items set by onGiftSelected appear in this popup.
        activity?.let {
            val view = LayoutInflater.from(it).inflate(R.layout.popup_choice_gift_num, null)
            choiceGiftNumAdapter.setViewHolderClass(0, null, GiftNumViewHolder::class.java, 5)
            val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
            recyclerView.adapter = choiceGiftNumAdapter
            val builder = ChoiceGiftNumPopup.Builder.create(it, view)
            builder.params.outsideTouchable = true
            choiceGiftNumPopup = builder.build()
        }
        // The first-charge entry replaces the recharge button only when hadRecharge compares equal
        // to false and the user is in the experiment group; a null hadRecharge falls to the else
        // branch.
        if (UserExtra.getInstance().hadRecharge == false  && CoinRechargeExperiment.isExperimentGroup()) {
            // 未充值
            ivFirstChargeGift.visibility = View.VISIBLE
            coin_recharge_button.visibility = View.GONE
        } else {
            ivFirstChargeGift.visibility = View.GONE
            coin_recharge_button.visibility = View.VISIBLE
        }
        // Titles and fragments are paired by index: page 0 is normal gifts and page 1 is backpack
        // gifts, and both the pager adapter and the tab navigator rely on this order.
        val titles = ArrayList<CharSequence>()
        val fragments = ArrayList<Fragment>()
        titles.add(getString(R.string.gift_tab_normal_gift))
        titles.add(getString(R.string.gift_tab_backpack_gift))
        fragments.add(NormalGiftFragment.newInstance())
        fragments.add(BackpackGiftPagerFragment())
        fragmentAdapter = GiftPagerAdapter(childFragmentManager, fragments, titles)
        // With the limit equal to the page count (2), neither page is destroyed when switching
        // tabs.
        view_pager.offscreenPageLimit = fragments.size
        view_pager.adapter = fragmentAdapter
        view_pager.currentItem = 0
        view_pager.addOnPageChangeListener(GiftPageChangeListener(this))

        val tabLayout = tab_layout
        val viewPager = view_pager
        // The tab strip uses a non-adjusting CommonNavigator; its adapter and ViewPagerHelper.bind
        // share the same viewPager, keeping tab clicks and page swipes in step.
        tabLayout?.run {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.setAdjustMode(false)
            commonNavigator.adapter = PaddedTextTabAdapter(titles, viewPager)
            navigator = commonNavigator
            ViewPagerHelper.bind(this, viewPager)
        }

        // A user passed by a show function becomes the only receiver right away; without one,
        // showReceivers is not called here.
        val user: User? = arguments?.getSerializable("user") as? User
        from = arguments?.getString("from") ?: ""

        user?.let {
            showReceivers(listOf(user), from ?: "")
        }

        // Sending proceeds only when the button holds a Gift under tag 16, a from argument exists
        // and a uids string sits under tag 19 (set by showReceivers); if any is missing the click
        // does nothing.
        ViewUtils.setOnClickDebounceListener(send_button) {
            (ViewUtils.getViewTag(it, 16) as Gift?)?.let { gift ->
                arguments?.getString("from")?.let { from ->
                    (ViewUtils.getViewTag(it, 19) as String?)?.let { uids ->
                        giveGift(from, gift, uids)
                    }
                }
            }
        }

        // Both recharge entries open the coin product list from the app's current top activity and
        // differ only in the source string; with no top activity nothing opens.
        ViewUtils.setOnClickDebounceListener(coin_recharge_button) { App.getInstance().topActivity?.let { it1 -> Router.getInstance().openCoinProductList(it1, "family_gift_dialog") } }
        ViewUtils.setOnClickDebounceListener(ivFirstChargeGift) { App.getInstance().topActivity?.let { it1 -> Router.getInstance().openCoinProductList(it1, "chat") } }

        ViewUtils.setOnClickDebounceListener(gift_receiver_layout) {
            openReceiverChooser()
        }

        // The count label and the arrow open the same popup, anchored on layout_send.
        ViewUtils.setOnClickDebounceListener(tv_send_gift_num) {
            choiceGiftNumPopup?.let {
                it.showAtAnchorView(layout_send, 1, 0)
            }
        }
        ViewUtils.setOnClickDebounceListener(iv_send_gift_arrow) {
            choiceGiftNumPopup?.let {
                it.showAtAnchorView(layout_send, 1, 0)
            }
        }
        viewBinding.viewBg.setOnClickListener(GiftPanelBackgroundClickListener(this))

        // Registers this fragment on the app event bus together with GiftPanelEventHandler.
        AppEventBus.bindContainerAndHandler(this, GiftPanelEventHandler(this))
        from = arguments?.getString("from") ?: ""
        // Swaps the placeholder nulls for banner1 to banner4, in that order.
        banners = arrayOf<SimpleDraweeView?>(banner1, banner2, banner3, banner4)
        // Both branches show the receiver row; a live room additionally clears its background.
        if(from == "live_room"){
            viewBinding.giftReceiverLayout.visibility = View.VISIBLE
            viewBinding.giftReceiverLayout.setBackgroundResource(0)
        }else{
            viewBinding.giftReceiverLayout.visibility = View.VISIBLE
        }
        // The gift list request posts an empty toUid plus the from value and is typed with
        // GiftListEvent.
        val giftListRequest = JsonEventRequest(requestTag, GiftListEvent::class.java)
        val giftListRequestData = giftListRequest.requestData
        giftListRequestData.setRequestUrl(ApiUrls.GIFT_LIST)
        giftListRequestData.addPostData("toUid", "")
        giftListRequestData.addPostData("from", from)
        giftListRequest.enqueue()
        // The backpack request asks for bizType gift items, is typed with BackpackGiftListEvent
        // and, unlike the gift list, sends no from value.
        val backpackRequest = JsonEventRequest(requestTag, BackpackGiftListEvent::class.java)
        val backpackRequestData = backpackRequest.requestData
        backpackRequestData.setRequestUrl(ApiUrls.BACKPACK_GIFT_LIST)
        backpackRequestData.addPostData("bizType", "gift")
        backpackRequest.enqueue()
    }

    fun onGiftSelected(event: GiftSelectEvent) {
        // Gifts with canSendMore get the count selector; all others hide it, restore the plain
        // button style and force sendGiftNum back to 1.
        if(event.item.canSendMore){
            send_button.setBackgroundResource(R.drawable.gift_send_button_round_shape_gradient_enable)
            layout_send.setBackgroundResource(R.drawable.shape_border_stroke)
            tv_send_gift_num.visibility = View.VISIBLE
            iv_send_gift_arrow.visibility = View.VISIBLE
            // Copies the preset list, so inserting the backpack row never changes
            // GiftNumItem.mSendNumList itself.
            var numList: MutableList<GiftNumItem> = mutableListOf<GiftNumItem>()
            numList.addAll(sendNumList)
            if(event.item is BackpackGift){
                // For a backpack gift a row with availableNum goes in at index 0; e.g. with 7
                // owned the list starts with 7, followed by the presets, and 7 becomes the default
                // count.
                numList.add(0, GiftNumItem((event.item as BackpackGift).availableNum, "全部送出", true))
            }
            choiceGiftNumAdapter.setItems(numList)
            var selectList = choiceGiftNumAdapter.items
            selectList?.let{
                // An empty item list leaves a count of 1.
                if(selectList.isEmpty()){
                    sendGiftNum = 1
                }else{
                    // Clears flags left from an earlier selection, needed because the copied list
                    // still holds the same GiftNumItem objects as the shared presets.
                    for(item in selectList){
                        item.isSelected = false
                    }
                    var tvNum = tv_send_gift_num
                    tvNum?.let {
                        // The label and sendGiftNum take the first adapter item, the one marked
                        // selected below ("send all" for a backpack gift).
                        tvNum.setText(selectList.get(0).num.toString())
                    }
                    sendGiftNum = selectList.get(0).num
                }

            }
            // Marks item 0 as the selected row to match the count just applied, then redraws the
            // popup list.
            choiceGiftNumAdapter.items.get(0).isSelected = true
            choiceGiftNumAdapter.notifyDataSetChanged()
        }else{
            tv_send_gift_num.visibility = View.GONE
            iv_send_gift_arrow.visibility = View.GONE
            send_button.setBackgroundResource(R.drawable.common_button_round_shape_gradient_enable)
            layout_send.setBackground(null)
            sendGiftNum = 1
        }
    }

    /**
     * Chooses the chooser screen by gift_panel_type: av room opens the room member list with
     * key_room_id (empty if missing), chatroom opens the chatroom chooser, and live room or any
     * other type opens nothing.
     */
    private fun openReceiverChooser() {
        val giftPanelType = arguments?.getString("gift_panel_type") ?: ""
        when(giftPanelType){
            "avroom" -> {
                val keyRoomId = arguments?.getString("key_room_id") ?: ""
                activity?.let {
                    val intent = Intent(it, RoomGiftReceiveMemberListActivity::class.java)
                    intent.putExtra("key_room_id", keyRoomId)
                    it.startActivity(intent)
                }
            }
            "chatroom" -> {
                // Returns from the whole method when chatroom_id is absent, so no chooser starts.
                val chatroomId = arguments?.getString("chatroom_id") ?: return
                activity?.let {
                    val intent = Intent(it, ChatroomGiftReceiverChooseActivity::class.java)
                    intent.putExtra("chatroom_id", chatroomId)
                    it.startActivity(intent)
                }
            }
            else ->{}
        }
    }

    /**
     * Last list passed to showReceivers; empty until it runs.
     */
    var receivers: List<User> = listOf()
    /**
     * Needs the fragment view to exist, since requireView throws otherwise.
     */
    fun showReceivers(users: List<User>, from: String) {
        this.receivers = users
        requireView().findViewById<AppCompatTextView>(R.id.gift_receiver_message).apply {
            // With no users the label shows the choose prompt and arrow icon; a live room shows a
            // fixed one-person text without the icon whatever the list size; otherwise the
            // chosen-count text is formatted with the size, e.g. 3.
            text = when {
                users.isEmpty() -> {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.family_gift_receiver_choose_nav, 0)
                    ViewUtils.getResourceString(R.string.family_gift_choose_receiver)
                }
                (from == "live_room") -> {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    "共1人"
                }
                else -> {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.family_gift_receiver_choose_nav, 0)
                    ViewUtils.formatResourceString(R.string.family_gift_chosen_num_desc, users.size)
                }
            }
        }
        // Uids are joined with joinToString's default separator, e.g. uids 12 and 34 give "12,
        // 34"; an empty list stores an empty string, which giveGift rejects as blank.
        ViewUtils.setViewTag(send_button, 19, users.joinToString { it.uid })
        // Old avatars are removed first so repeated calls do not pile up.
        receiver_avatars_layout.removeAllViews()
        var translationX = 0F
        var elevation = 1F
        // Only the first three users get avatars; the subscription is handed to disposeOnDestroy
        // together with this fragment.
        ViewUtils.disposeOnDestroy(Observable.fromIterable(users.take(3)).map { user ->
            val avatarView = LayoutInflater.from(context).inflate(R.layout.family_gift_receiver_avatar_item, null) as UserAvatarDraweeView
            ViewUtils.setUser(avatarView, user)
            avatarView
        }.compose<UserAvatarDraweeView> { upstream ->
            ViewUtils.applySchedulers(upstream)
        }.subscribe {
            val layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                width = ViewUtils.dpToPx(28).toInt()
                gravity = Gravity.CENTER_VERTICAL
                height = ViewUtils.dpToPx(28).toInt()
            }
            // Each later avatar moves 10dp further left and one unit lower in z, so they overlap
            // with the first on top: offsets 0, -10dp, -20dp and z 1, 0, -1.
            it.translationX = translationX
            it.z = elevation
            elevation -= 1
            translationX -= ViewUtils.dpToPx(10)
            receiver_avatars_layout.addView(it, layoutParams)
            (ViewUtils.getUser(it) as User?)?.let { user ->
                AvatarBinder.loadAvatar(it, user, 28, clickable = true)
            }
        }, this)
    }

    /**
     * A blank uids string only shows a toast. Otherwise a send request is built per panel type:
     * chatroom sends its fields as post data, live room and av room as query data, each with its
     * own handler given requestTag. An unknown panel type sends nothing and leaves the button
     * enabled.
     */
    private fun giveGift(from: String, gift: Gift, uids: String) {
        if (uids.isBlank()) {
            ToastManager.getInstance().show("未选择送礼对象", true)
            return
        }

        when(arguments?.getString("gift_panel_type") ?: "") {
            "chatroom" -> {
                val chatId = arguments?.getString("chat_id") ?: ""
                val chatroomId = arguments?.getString("chatroom_id") ?: ""
                val requestTag = this.requestTag
                val productId = gift.id
                // The count is the current sendGiftNum, 1 unless onGiftSelected chose another.
                val productCount = sendGiftNum
                val giftWay = gift.giftType
                val builder = EventRequestBuilder.create(ChatroomGiveGiftAndSendMessageEvent::class.java)
                builder.requestData.setRequestUrl(ApiUrls.CHATROOM_GIVE_GIFT)
                builder.request.setPostEventWhenFail(true)
                builder.requestData.addPostData("uids", uids)
                builder.requestData.addPostData("productId", productId)
                builder.requestData.addPostData("productCount", productCount)
                builder.requestData.addPostData("chatroomId", chatroomId)
                builder.requestData.addPostData("from", from)
                builder.requestData.addPostData("giftWay", giftWay)
                // chatId is not sent in the request data; only the handler receives it.
                builder.request.setRequestHandler(GiveChatroomGiftRequestHandler(requestTag, chatId))
                builder.request.enqueue()
                view?.findViewById<Button>(R.id.send_button)!!.setEnabled(false)
            }
            "liveroom" ->{
                val liveId = arguments?.getString("live_id") ?: ""
                val requestTag = this.requestTag
                val productId = gift.id
                val productCount = sendGiftNum
                val giftWay = gift.giftType
                val builder = EventRequestBuilder.create(LiveroomGiveGiftAndSendMessageEvent::class.java)
                builder.requestData.setRequestUrl(ApiUrls.LIVEROOM_GIVE_GIFT)
                builder.request.setPostEventWhenFail(true)
                builder.requestData.addQueryData("toUids", uids)
                builder.requestData.addQueryData("productId", productId)
                builder.requestData.addQueryData("productCount", productCount)
                // The live id is sent under the name relationId.
                builder.requestData.addQueryData("relationId", liveId)
                builder.requestData.addQueryData("from", from)
                builder.requestData.addQueryData("giftWay", giftWay)
                builder.request.setRequestHandler(GiveLiveRoomGiftRequestHandler(requestTag))
                builder.request.enqueue()
                view?.findViewById<Button>(R.id.send_button)!!.setEnabled(false)
            }
            "avroom" ->{
                val relationId = arguments?.getString("key_room_id") ?: ""
                val requestTag = this.requestTag
                val productId = gift.id
                val productCount = sendGiftNum
                val giftWay = gift.giftType
                val builder = EventRequestBuilder.create(AvroomGiveGiftAndSendMessageEvent::class.java)
                builder.requestData.setRequestUrl(ApiUrls.AVROOM_GIVE_GIFT)
                builder.request.setPostEventWhenFail(true)
                builder.requestData.addQueryData("toUids", uids)
                builder.requestData.addQueryData("productId", productId)
                builder.requestData.addQueryData("productCount", productCount)
                builder.requestData.addQueryData("relationId", relationId)
                builder.requestData.addQueryData("from", from)
                builder.requestData.addQueryData("giftWay", giftWay)
                // The room id is both sent as relationId and handed to the handler.
                builder.request.setRequestHandler(GiveAvRoomGiftRequestHandler(requestTag, relationId))
                builder.request.enqueue()
                view?.findViewById<Button>(R.id.send_button)!!.setEnabled(false)
            }
            else ->{}
        }
    }

    /**
     * Setup runs in the show listener; when the dialog is not a BottomSheetDialog the safe cast
     * gives null and setupBottomSheet does nothing.
     */
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return super.onCreateDialog(bundle).apply {
            setOnShowListener { thisDialog ->
                val dialog = thisDialog as? BottomSheetDialog
                ChatroomGiftBottomSheetDialog.setupBottomSheet(dialog)
            }
        }
    }

    companion object {

        val TAG: String = ChatroomGiftBottomSheetDialog::class.java.simpleName

        /**
         * Chatroom entry with from defaulting to "chatroom"; chatroom_id feeds both sending and
         * the receiver chooser, while chat_id goes only to the send handler.
         */
        fun showChatroom(fm: FragmentManager, chatId: String, chatroomId: String, user: User? = null, from: String = "chatroom") {
            val dialog = ChatroomGiftBottomSheetDialog()
            dialog.arguments = bundleOf(
                "chatroom_id" to chatroomId,
                "from" to from,
            ).apply {
                putSerializable("user", user)
                putString("gift_panel_type", "chatroom")
                putString("chat_id", chatId)
            }
            dialog.show(fm, TAG)
        }

        /**
         * The live room entry stores no room id for the chooser, so tapping the receiver row opens
         * nothing.
         */
        fun showLiveRoom(fm: FragmentManager, liveId: String, user: User?, from: String) {
            val dialog = ChatroomGiftBottomSheetDialog()
            dialog.arguments = bundleOf(
                "live_id" to liveId,
                "from" to from,
            ).apply {
                putSerializable("user", user)
                putString("gift_panel_type", "liveroom")
            }
            dialog.show(fm, TAG)
        }
        /**
         * Shorthand for showAvRoom with from left at "room".
         */
        fun show(fm: FragmentManager, roomId: String, user: User?) = showAvRoom(fm, roomId, user)

        fun showAvRoom(fm: FragmentManager, roomId: String, user: User? = null, from: String = "room") {
            val dialog = ChatroomGiftBottomSheetDialog()
            dialog.arguments = Bundle().apply {
                putSerializable("user", user)
                putString("from", from)
                putString("gift_panel_type", "avroom")
                putString("key_room_id", roomId)
            }
            dialog.show(fm, TAG)
        }

        /**
         * Makes the sheet container match the parent, sets the peek height to the full screen
         * height and opens it expanded with skipCollapsed, so dismissing by dragging does not stop
         * at a collapsed state.
         */
        private fun setupBottomSheet(bottomSheetDialog: BottomSheetDialog?) {
            (bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout)?.let {
                val behavior = BottomSheetBehavior.from(it)
                val layoutParams = it.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                it.layoutParams = layoutParams
                behavior.setPeekHeight(DensityUtil.screenHeight)
                // 初始状态
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                behavior.setSkipCollapsed(true)
            }
        }


    }

    /**
     * Sent as productCount; reset to 1 for gifts that cannot be sent more than once.
     */
    var sendGiftNum: Int = 1 // 赠送的礼物个数

    /**
     * Shared preset list that onGiftSelected copies before adding a backpack row.
     */
    private val sendNumList = GiftNumItem.mSendNumList

    /**
     * Created on first use; initView wires it into the popup's recycler view and onGiftSelected
     * replaces its items.
     */
    val choiceGiftNumAdapter: MultiTypeAdapter<GiftNumItem> by lazy {
        MultiTypeAdapter<GiftNumItem>()
    }

}
