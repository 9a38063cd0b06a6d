/*
 * Bottom-sheet dialog for choosing a gift and sending it to the User stored in its arguments.
 * show() puts the user and a from string into the arguments. onViewCreated then builds a two-page
 * pager for normal and backpack gifts, a popup for picking the gift count and the recharge entry
 * points, and enqueues both gift list requests under requestTag. onGiftSelected restyles the send
 * controls and sets sendGiftNum from the chosen item; the send_button block posts the receiver,
 * the gift and that count. onCreateDialog arranges for setupBottomSheet to run each time the
 * dialog is shown.
 */
package com.obvovik.lanling.feature.gift

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.gift.BackpackGiftListEvent
import com.obvovik.lanling.event.gift.GiftListEvent
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.event.gift.GiveGiftAndSendMessageEvent
import com.obvovik.lanling.feature.gift.model.BackpackGift
import com.obvovik.lanling.feature.gift.model.Gift
import com.obvovik.lanling.feature.gift.model.GiftNumItem
import com.obvovik.lanling.feature.gift.viewholder.GiftNumViewHolder
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.router.Router
import app.base.GiftPagerAdapter
import app.base.dialog.BaseDialogFragment
import app.gift.chat.GiftEventHandler
import app.gift.chat.GiftPageChangeListener
import app.gift.chat.pager.BackpackGiftPagerFragment
import app.gift.chat.pager.NormalGiftFragment
import com.obvovik.lanling.feature.popup.ChoiceGiftNumPopup
import app.user.profile.CoinRechargeExperiment
import app.font.ApiUrls
import d.a.a.r.tab.PaddedTextTabAdapter
import app.request.RequestBuilder
import kotlinx.android.synthetic.main.chat_gift_dialog.*
import kotlinx.android.synthetic.main.popup_choice_gift_num.view.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import common.view.indicator.BindHelper
import common.ui.util.screen.DensityUtil
import e1.a.a.k.d.b as MultiTypeAdapter

class ChatGiftBottomSheetDialog : BaseDialogFragment() {
    /**
     * A single tag object shared by the gift list, backpack list and send requests made by this
     * instance.
     */
    val requestTag: Any = Any()
    lateinit var fragmentAdapter: GiftPagerAdapter
    val mChoiceGiftNumAdapter by lazy {
        MultiTypeAdapter<GiftNumItem>()
    }

    var choiceGiftNumPopup: ChoiceGiftNumPopup? = null

    /**
     * Four slots that are filled from the layout only when both arguments are present; otherwise
     * every slot stays null.
     */
    var banners: Array<SimpleDraweeView?> = arrayOfNulls(4)
    private val sendNumList = GiftNumItem.mSendNumList
    /**
     * Count sent as productCount. It starts at 1, is reset to 1 when the selected item can't send
     * more or the count list is empty, and otherwise takes the first list entry.
     */
    var sendGiftNum = 1

    companion object {
        val TAG: String = ChatGiftBottomSheetDialog::class.java.simpleName

        /**
         * onViewCreated reads the user under "key_user" and from under "from". Without both,
         * neither gift list is requested, and without from no gift can be sent.
         */
        fun show(fragmentManager: FragmentManager, user: User, from: String) {
            val args = Bundle().apply {
                putSerializable("key_user", user)
                putString("from", from)
            }
            ChatGiftBottomSheetDialog().apply {
                arguments = args
            }.show(fragmentManager, TAG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.chat_gift_dialog, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            // The popup's recycler view shares mChoiceGiftNumAdapter with onGiftSelected. If
            // activity is null, choiceGiftNumPopup stays null and the count-picker handlers below
            // do nothing.
            val contentView = LayoutInflater.from(it).inflate(R.layout.popup_choice_gift_num, null)
            mChoiceGiftNumAdapter.run {
                register(0, null, GiftNumViewHolder::class.java, 5)
            }
            contentView.recycler_view.adapter = mChoiceGiftNumAdapter
            choiceGiftNumPopup = ChoiceGiftNumPopup.Builder.create(it, contentView)
                .enableOutsideTouch(true)
                .build()


        }

        // The first-charge icon shows only for a user who has not recharged and is in the
        // experiment group; everyone else sees coin_recharge_button.
        if (UserExtra.getInstance().hadRecharge || !CoinRechargeExperiment.isExperimentGroup()) {
            ivFirstChargeGift.visibility = View.GONE
            coin_recharge_button.visibility = View.VISIBLE
        } else {
            ivFirstChargeGift.visibility = View.VISIBLE
            coin_recharge_button.visibility = View.GONE
        }


        val mTitles = ArrayList<CharSequence>()
        val fragmentList = ArrayList<Fragment>()
        mTitles.add(getString(R.string.gift_tab_normal_gift))
        mTitles.add(getString(R.string.gift_tab_backpack_gift))
        fragmentList.add(NormalGiftFragment.newInstance())
        fragmentList.add(BackpackGiftPagerFragment())
        fragmentAdapter = GiftPagerAdapter(childFragmentManager, fragmentList, mTitles)
        // Because the limit equals the page count (2), ViewPager keeps both gift pages alive
        // instead of rebuilding the page that is off screen.
        view_pager.offscreenPageLimit = fragmentList.size
        view_pager.adapter = fragmentAdapter
        view_pager.currentItem = 0
        view_pager.addOnPageChangeListener(GiftPageChangeListener(this))
        val indicator = tab_layout
        val viewPager = view_pager
        // The tab strip is wired to the pager only when tab_layout exists in the inflated layout.
        if (indicator != null) {
            val commonNavigator = CommonNavigator(indicator!!.getContext())
            commonNavigator.setAdjustMode(false)
            commonNavigator.adapter = PaddedTextTabAdapter(mTitles, viewPager)
            indicator.setNavigator(commonNavigator)
            BindHelper.bind(indicator, viewPager)
        }

        a_2.a(send_button) {
            // receiver and gift are kept on the button under keys 11 and 16
            val toUser = a_2.a(it, 11) as User?
            val gift = a_2.a(it, 16) as Gift?
            val from = arguments?.getString("from")
            // Nothing is sent unless the gift, the receiver and the from argument are all present.
            // In that case the button also stays enabled.
            if (gift != null && toUser != null && from != null){
                JsonEventRequest(requestTag, GiveGiftAndSendMessageEvent::class.java).apply request@{
                    requestData.apply {
                        requestUrl = ApiUrls.GIVE_GIFT_AND_SEND_MESSAGE
                        this@request.setPostEventWhenFail(true)
                        addQueryData("toUid", toUser.uid)
                        // The count comes from sendGiftNum, the value onGiftSelected last set or 1
                        // by default.
                        addQueryData("productCount", sendGiftNum)
                        addQueryData("productId", gift.id)
                        addQueryData("from", from)
                        addQueryData("giftWay", gift.giftType)
                    }
                }.enqueue()
                // The button is disabled as soon as the request is enqueued, so it can't start a
                // second request while this one is pending.
                send_button.isEnabled = false
            }
        }

        a_2.a(coin_recharge_button) {
            // Both recharge entries resolve the top activity first and open the same route with
            // "chat". If no activity is found, nothing happens.
            RequestBuilder.getTopActivity(it, "it", "App.getInstance()")?.apply {
                Router.getInstance().openLoginUnRegister(this, "chat")
            }
        }

        a_2.a(ivFirstChargeGift) {
            RequestBuilder.getTopActivity(it, "it", "App.getInstance()")?.apply {
                Router.getInstance().openLoginUnRegister(this, "chat")
            }
        }

        //选择礼物数量
        a_2.a(tv_send_gift_num) {
            choiceGiftNumPopup?.apply {
                showClickOffset(layout_send, 1, 0)
            }
        }

        //选择礼物数量
        a_2.a(iv_send_gift_arrow) {
            choiceGiftNumPopup?.apply {
                showClickOffset(layout_send, 1, 0)
            }
        }

        AppEventBus.bindContainerAndHandler(this, GiftEventHandler(this))

        // The safe cast leaves user as null when the argument is missing or of another type, and
        // in that case the whole block below is skipped.
        val user = arguments?.getSerializable("key_user") as? User
        val from = arguments?.getString("from")
        if (user != null && from != null) {

            banners[0] = banner1
            banners[1] = banner2
            banners[2] = banner3
            banners[3] = banner4
            val tag = requestTag
            JsonEventRequest(tag, GiftListEvent::class.java).apply {
                requestData.apply {
                    requestUrl = ApiUrls.GIFT_LIST
                    addPostData("toUid", user.uid)
                    addPostData("from", from)
                }
            }.enqueue()
            // Unlike the gift list request, the backpack request carries no receiver or from. It
            // sends only the bizType.
            JsonEventRequest(tag, BackpackGiftListEvent::class.java).apply {
                requestData.apply {
                    requestUrl = ApiUrls.BACKPACK_GIFT_LIST

                    addPostData("bizType", "gift")
                }
            }.enqueue()

        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface: DialogInterface? ->
            val bottomSheetDialog = dialogInterface as? BottomSheetDialog
            setupBottomSheet(bottomSheetDialog)
        }
        return dialog
    }

    // stretches the sheet to full height
    private fun setupBottomSheet(bottomSheetDialog: BottomSheetDialog?) {
        // If the dialog has no view with design_bottom_sheet, the sheet keeps its default size and
        // behaviour.
        val bottomSheet = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Assigning the same params back makes the view re-apply the changed height. Mutating
            // the field alone would not trigger a new layout.
            it.layoutParams = it.layoutParams
            // With the peek height set to the full screen height and collapsing skipped, the sheet
            // never rests half open.
            behavior.setPeekHeight(DensityUtil.screenHeight)
            behavior.setState(3)
            behavior.setSkipCollapsed(true)
        }
    }

    /**
     * Called with the chosen item. If it can send more, the count picker is shown and filled;
     * otherwise the picker is hidden and the count returns to 1.
     */
    fun onGiftSelected(event: GiftSelectEvent) {
        if (event.item.canSendMore) {
            send_button.setBackgroundResource(R.drawable.gift_send_button_round_shape_gradient_enable)
            layout_send.setBackgroundResource(R.drawable.shape_border_stroke)
            tv_send_gift_num.visibility = View.VISIBLE
            iv_send_gift_arrow.visibility = View.VISIBLE
            // numList is a new list, so inserting the backpack entry never changes sendNumList
            // itself.
            val numList = ArrayList<GiftNumItem>()
            numList.addAll(sendNumList)
            if (event.item is BackpackGift) {
                // For a backpack gift, the entry put first carries availableNum. For example, with
                // 7 left the list starts with 7, the label shows "7" and sendGiftNum becomes 7; a
                // normal gift instead starts at sendNumList's first count.
                numList.add(0, GiftNumItem((event.item as BackpackGift).availableNum, "\u5168\u90e8\u9001\u51fa", true))
            }
            mChoiceGiftNumAdapter.updateData(numList)
            mChoiceGiftNumAdapter.dataList?.let { items ->
                if (items.isEmpty()) {
                    sendGiftNum = 1
                } else {
                    // Every flag is cleared before index 0 is marked, so exactly one entry ends up
                    // selected.
                    items.forEach { it.isSelected = false }
                    // The count shown and sent is the first entry's, the one marked selected
                    // below.
                    tv_send_gift_num?.text = items[0].num.toString()
                    sendGiftNum = items[0].num
                }
            }
            mChoiceGiftNumAdapter.dataList!![0].isSelected = true
            mChoiceGiftNumAdapter.notifyDataSetChanged()
        } else {
            tv_send_gift_num.visibility = View.GONE
            iv_send_gift_arrow.visibility = View.GONE
            send_button.setBackgroundResource(R.drawable.common_button_round_shape_gradient_enable)
            // Removing the border together with the hidden count controls returns the send area to
            // its plain style.
            layout_send.background = null
            sendGiftNum = 1
        }
    }


}
