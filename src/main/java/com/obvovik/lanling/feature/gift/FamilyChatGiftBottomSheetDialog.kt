/*
 * Shows a full-height bottom-sheet gift picker for a family chat, with a normal-gift tab, a
 * backpack-gift tab, a receiver picker and a quantity popup, and sends the chosen gift to the
 * chosen receivers. show() packs the family id, chat id, source, optional preset user and gender
 * flag into the arguments, and onViewCreated reads them back. onViewCreated also wires the click
 * handlers and queues the gift-list and backpack-list requests under requestTag, with a
 * FamilyGiftEventHandler bound on AppEventBus. The send button keeps its state in view tags: the
 * selected gift and the receiver uid string written by showReceivers. onGiftSelected rebuilds the
 * quantity list and resets selectedGiftNum for each GiftSelectEvent it is given.
 */
package com.obvovik.lanling.feature.gift

import app.gift.chat.FamilyGiftEventHandler
import app.gift.chat.GiftPageChangeListener2 as GiftPageChangeListener
import app.gift.chat.FamilyChatGiftCloseListener as BgClickListener
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import base.toast.ToastManager
import com.obvovik.base.utils.extensions.bindLifecycle
import com.obvovik.base.utils.extensions.dp2px
import com.obvovik.base.utils.extensions.formatResString
import com.obvovik.base.utils.extensions.getResString
import com.obvovik.base.utils.extensions.getViewData
import com.obvovik.base.utils.extensions.getViewTag
import com.obvovik.base.utils.extensions.ioToMain
import com.obvovik.base.utils.extensions.setOnClickDebounceListener
import com.obvovik.base.utils.extensions.setViewData
import com.obvovik.base.utils.extensions.setViewTag
import com.obvovik.lanling.R
import app.base.dialog.BaseDialogFragment
import com.obvovik.lanling.event.gift.BackpackGiftListEvent
import com.obvovik.lanling.event.gift.GiftListEvent
import com.obvovik.lanling.event.gift.GiftSelectEvent
import app.user.profile.CoinRechargeExperiment
import com.obvovik.lanling.feature.family.activity.FamilyGiftReceiverChooseActivity
import com.obvovik.lanling.feature.gift.data.GiftData
import app.gift.chat.pager.BackpackGiftPagerFragment
import app.gift.chat.pager.NormalGiftFragment
import com.obvovik.lanling.feature.gift.model.BackpackGift
import com.obvovik.lanling.feature.gift.model.Gift
import com.obvovik.lanling.feature.gift.model.GiftNumItem
import com.obvovik.lanling.feature.gift.viewholder.GiftNumViewHolder
import com.obvovik.lanling.feature.popup.ChoiceGiftNumPopup
import com.obvovik.lanling.feature.user.model.UserExtra
import app.image.AvatarBinder
import app.font.ApiUrls
import com.obvovik.lanling.router.Router
import d.a.a.r.tab.PaddedTextTabAdapter
import com.obvovik.lanling.view.UserAvatarDraweeView
import app.base.GiftPagerAdapter
import io.reactivex.Observable
import common.ui.util.screen.DensityUtil
import e1.a.a.k.d.b as MultiTypeAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class FamilyChatGiftBottomSheetDialog : BaseDialogFragment() {

    /**
     * Stays null until onViewCreated builds it, which happens only while an activity is attached;
     * the quantity clicks use ?. so taps do nothing without it.
     */
    var giftNumPopup: ChoiceGiftNumPopup? = null
    lateinit var fragmentAdapter: GiftPagerAdapter
    /**
     * The same identity object is passed to both list requests and to the give request, so all
     * three are tied to this dialog instance.
     */
    val requestTag: Any = Any()
    /**
     * familyId, chatId and isMale hold defaults until onViewCreated copies them from the
     * arguments.
     */
    var familyId = ""
    var chatId = ""
    var isMale = true
    /**
     * Four nulls until onViewCreated replaces the array with the four banner views from the
     * layout.
     */
    var banners: Array<SimpleDraweeView?> = arrayOfNulls(4)
    /**
     * Replaced as a whole by showReceivers and handed to the receiver chooser as an ArrayList.
     */
    var receivers: List<User> = listOf()
    /**
     * Built lazily on first use, which is the register call in onViewCreated or a later
     * onGiftSelected.
     */
    val choiceGiftNumAdapter : MultiTypeAdapter<GiftNumItem> by lazy { MultiTypeAdapter<GiftNumItem>() }
    /**
     * Quantity passed to the give request; it starts at 1 and is reset by every onGiftSelected
     * call.
     */
    var selectedGiftNum = 1
    /**
     * onGiftSelected copies this list into a new one before adding any backpack entry, so the
     * shared list itself is never extended.
     */
    val sendNumList: List<GiftNumItem> = GiftNumItem.mSendNumList

    companion object {
        val TAG: String = FamilyChatGiftBottomSheetDialog::class.java.simpleName
        const val FROM_FAMILY = "family"

        /**
         * isMale is stored only when non-null, so a call without it falls back to the default of
         * true applied in onViewCreated; a null user means no receiver is preset.
         */
        fun show(fragmentManager: FragmentManager, chatId: String, familyId: String, user: User? = null,
                 from: String = "default", isMale: Boolean? = null) {
            val dialog = FamilyChatGiftBottomSheetDialog()
            val bundle = bundleOf("family_id" to familyId, "from" to from)
            bundle.putSerializable("user", user)
            bundle.putString("chat_id", chatId)
            if (isMale != null) {
                bundle.putBoolean("param_is_male", isMale)
            }
            dialog.arguments = bundle
            dialog.show(fragmentManager, TAG)
        }

        /**
         * Does nothing if the dialog or its design_bottom_sheet container is missing; otherwise it
         * stretches the sheet to the parent height and sets the peek height to the full screen
         * height.
         */
        fun setupBottomSheet(dialog: FamilyChatGiftBottomSheetDialog, dialogInterface: BottomSheetDialog?) {
            val bottomSheet = dialogInterface?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            bottomSheet?.let {
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = layoutParams
                bottomSheetBehavior.setPeekHeight(DensityUtil.screenHeight)
                bottomSheetBehavior.setState(3)
                bottomSheetBehavior.setSkipCollapsed(true)
            }
        }

        /**
         * Called with the dialog and the event rather than as a member, so it reaches every view
         * through requireView and needs the dialog's view to exist.
         */
        fun onGiftSelected(dialog: FamilyChatGiftBottomSheetDialog, selectEvent: GiftSelectEvent) {
            // Gifts that allow more than one send get the quantity label, the arrow and the
            // bordered send layout; the others hide them and fix the quantity at 1.
            if (selectEvent.item.canSendMore) {
                (dialog.requireView().findViewById<Button>(R.id.send_button)).setBackgroundResource(R.drawable.gift_send_button_round_shape_gradient_enable)
                (dialog.requireView().findViewById<ConstraintLayout>(R.id.layout_send)).setBackgroundResource(R.drawable.shape_border_stroke)
                (dialog.requireView().findViewById<AppCompatTextView>(R.id.tv_send_gift_num)).visibility = View.VISIBLE
                (dialog.requireView().findViewById<AppCompatImageView>(R.id.iv_send_gift_arrow)).visibility = View.VISIBLE
                // Example: a backpack gift with availableNum 7 gives a list of 7 followed by every
                // sendNumList entry, so the label shows 7 and selectedGiftNum becomes 7; a normal
                // gift selects the first sendNumList entry instead.
                val newItems = ArrayList<GiftNumItem>()
                newItems.addAll(dialog.sendNumList)
                if (selectEvent.item is BackpackGift) {
                    newItems.add(0, GiftNumItem((selectEvent.item as BackpackGift).availableNum, "\u5168\u90e8\u9001\u51fa", true))
                }
                dialog.choiceGiftNumAdapter.setItems(newItems)
                // An empty list leaves the quantity at 1; otherwise all old selection flags are
                // cleared and the first entry becomes the label text and the selected quantity.
                dialog.choiceGiftNumAdapter.items?.let { items ->
                    if (items.isEmpty()) {
                        dialog.selectedGiftNum = 1
                    } else {
                        items.forEach { it.isSelected = false }
                        (dialog.requireView().findViewById<AppCompatTextView>(R.id.tv_send_gift_num))?.setText(items[0].num.toString())
                        dialog.selectedGiftNum = items[0].num
                    }
                }
                // Marks the first entry so the popup highlights the same quantity that the label
                // shows.
                dialog.choiceGiftNumAdapter.items[0].isSelected = true
                dialog.choiceGiftNumAdapter.notifyDataSetChanged()
            } else {
                (dialog.requireView().findViewById<AppCompatTextView>(R.id.tv_send_gift_num)).visibility = View.GONE
                (dialog.requireView().findViewById<AppCompatImageView>(R.id.iv_send_gift_arrow)).visibility = View.GONE
                (dialog.requireView().findViewById<Button>(R.id.send_button)).setBackgroundResource(R.drawable.common_button_round_shape_gradient_enable)
                (dialog.requireView().findViewById<ConstraintLayout>(R.id.layout_send)).background = null
                // Gifts that cannot send more always go out one at a time.
                dialog.selectedGiftNum = 1
            }
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let { activity ->
            val contentView = LayoutInflater.from(activity).inflate(R.layout.popup_choice_gift_num, null)

            // Registers GiftNumViewHolder as the view holder for the quantity list before the
            // adapter is attached to the popup's RecyclerView.
            choiceGiftNumAdapter.register(0, null, GiftNumViewHolder::class.java, 5)

            contentView.findViewById<RecyclerView>(R.id.recycler_view).adapter = choiceGiftNumAdapter

            val builder = ChoiceGiftNumPopup.Builder.create(activity, contentView)
            builder.config.debug = true
            giftNumPopup = builder.build()
        }

        // Exactly one of the two recharge entries is visible: the first-charge image only for
        // users who have never recharged and are in the experiment group, the plain button for
        // everyone else.
        if (!UserExtra.instance.hadRecharge && CoinRechargeExperiment.isExperimentGroup()) {
            view.findViewById<ImageView>(R.id.ivFirstChargeGift).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.coin_recharge_button).visibility = View.GONE
        }  else {
            view.findViewById<ImageView>(R.id.ivFirstChargeGift).visibility = View.GONE
            view.findViewById<TextView>(R.id.coin_recharge_button).visibility = View.VISIBLE
        }

        // titles and fragments are index-aligned: index 0 is the normal tab and index 1 the
        // backpack tab.
        val titles = mutableListOf<CharSequence>()
        val fragments = mutableListOf<Fragment>()

        // set up tabs
        titles.add(getString(R.string.gift_tab_normal_gift))
        titles.add(getString(R.string.gift_tab_backpack_gift))
        fragments.add(NormalGiftFragment.newInstance())
        fragments.add(BackpackGiftPagerFragment())

        fragmentAdapter = GiftPagerAdapter(childFragmentManager, fragments, titles)
        // The limit equals the page count, so both tab fragments stay alive when switching between
        // them.
        view.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = fragments.size
        view.findViewById<ViewPager>(R.id.view_pager).adapter = fragmentAdapter
        view.findViewById<ViewPager>(R.id.view_pager).currentItem = 0
        view.findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(GiftPageChangeListener(this))
        val indicator = view.findViewById<MagicIndicator>(R.id.tab_layout)
        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
        // The tab strip is optional; when it exists it is driven by the same ViewPager and titles.
        if (indicator != null) {
            val navigator = CommonNavigator(indicator.context)
            navigator.isAdjustMode = false
            navigator.adapter = PaddedTextTabAdapter(titles, viewPager)
            indicator.navigator = navigator
            ViewPagerHelper.bind(indicator, viewPager)
        }

        (arguments?.getSerializable("user") as? User)?.let { showReceivers(listOf(it)) }

        // tag 16 holds the selected gift, tag 19 the receiver uids
        view.findViewById<Button>(R.id.send_button).setOnClickDebounceListener {
            (it.getViewTag(16) as Gift?)?.let {gift ->
                arguments?.getString("from")?.let {from ->
                    (it.getViewTag(19) as String?)?.let {uid ->

                        if(gift.id.isNullOrEmpty()){
                            // A selected gift with a null or empty id is rejected here, before any
                            // request is made.
                            ToastManager.getInstance().show("\u672a\u9009\u62e9\u793c\u7269", true)
                            return@setOnClickDebounceListener
                        }

                        // Sends selectedGiftNum copies of the gift to the uid string from tag 19,
                        // under this dialog's family, chat and the "from" argument.
                        GiftData.giveFamilyGift(requestTag, uid, gift.id, familyId, chatId, selectedGiftNum, from, gift.giftType)

                        // Disabled right after the request is queued so a second tap cannot queue
                        // another send.
                        view.findViewById<Button>(R.id.send_button).isEnabled = false

                    } ?: run {
                        // Reached when tag 19 was never set, meaning showReceivers has not run; a
                        // missing gift tag or "from" argument ends the click silently instead.
                        ToastManager.getInstance().show("\u672a\u9009\u62e9\u9001\u793c\u5bf9\u8c61", true)
                        return@setOnClickDebounceListener
                    }
                }
            }
        }

        // Both recharge entries open the same coin product list and differ only in the source
        // string passed.
        view.findViewById<TextView>(R.id.coin_recharge_button).setOnClickDebounceListener {
            App.getInstance().topActivity?.let { topActivity ->
                Router.instance.openCoinProductList(topActivity, "family_gift_dialog")
            }
        }

        view.findViewById<ImageView>(R.id.ivFirstChargeGift).setOnClickDebounceListener {
            App.getInstance().topActivity?.let { topActivity ->
                Router.instance.openCoinProductList(topActivity, "chat")
            }
        }

        // The chooser receives the family id, the gender flag and the current receivers, passed as
        // an ArrayList so the list can be put into the Intent.
        view.findViewById<ConstraintLayout>(R.id.gift_receiver_layout).setOnClickDebounceListener {
            activity?.let {
                val intent = Intent(it, FamilyGiftReceiverChooseActivity::class.java)
                intent.putExtra("family_id", familyId)
                intent.putExtra("param_is_male", isMale)
                intent.putExtra("key_family_chat_receiver_users", ArrayList(receivers))
                it.startActivity(intent)
            }
        }

        // The quantity label and the arrow open the same popup, anchored on layout_send.
        view.findViewById<AppCompatTextView>(R.id.tv_send_gift_num).setOnClickDebounceListener {
            giftNumPopup?.showClickOffset(view.findViewById<ConstraintLayout>(R.id.layout_send), 1, 0)
        }

        view.findViewById<AppCompatImageView>(R.id.iv_send_gift_arrow).setOnClickDebounceListener {
            giftNumPopup?.showClickOffset(view.findViewById<ConstraintLayout>(R.id.layout_send), 1, 0)
        }

        // Background taps are handled by BgClickListener, which is given this dialog.
        view.findViewById<View>(R.id.viewBg).setOnClickListener(BgClickListener(this))

        // Registers FamilyGiftEventHandler on AppEventBus with this dialog as its container.
        AppEventBus.bindContainerAndHandler(this, FamilyGiftEventHandler(this))

        // These fields are assigned after the click handlers are created, but the handlers read
        // them only when tapped, so they see these values.
        familyId = arguments?.getString("family_id") ?: ""
        chatId = arguments?.getString("chat_id") ?: ""
        // When show() was called without isMale, or there are no arguments at all, the flag
        // defaults to true.
        isMale = arguments?.getBoolean("param_is_male", true) ?: true

        banners = arrayOf(
            view.findViewById(R.id.banner1),
            view.findViewById(R.id.banner2),
            view.findViewById(R.id.banner3),
            view.findViewById(R.id.banner4)
        )

        // Asks for the gift list with an empty toUid and the family source marker.
        val giftListRequest = JsonEventRequest(requestTag, GiftListEvent::class.java)
        val giftListRequestData = giftListRequest.requestData
        giftListRequestData.setRequestUrl(ApiUrls.GIFT_LIST)
        giftListRequestData.addPostData("toUid", "")
        giftListRequestData.addPostData("from", FROM_FAMILY)
        giftListRequest.enqueue()

        // Asks separately for the backpack gifts, with bizType set to gift.
        val backpackRequest = JsonEventRequest(requestTag, BackpackGiftListEvent::class.java)
        val backpackRequestData = backpackRequest.requestData
        backpackRequestData.setRequestUrl(ApiUrls.BACKPACK_GIFT_LIST)
        backpackRequestData.addPostData("bizType", "gift")
        backpackRequest.enqueue()
    }

    /**
     * Clears the background of the view's parent so only the layout's own shapes are drawn around
     * the sheet.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.family_chat_gift_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Bottom-sheet setup runs from the show listener, once the dialog is being shown, and is
     * skipped when the dialog is not a BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener{
            val bottomSheetDialog = it as? BottomSheetDialog
            setupBottomSheet(this,bottomSheetDialog)
        }
        return dialog
    }


    /**
     * Goes through requireView, so it throws if the fragment has no view yet.
     */
    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    /**
     * Stores the receivers, writes their uids into tag 19 and redraws up to three overlapping
     * avatars.
     */
    fun showReceivers(receivers: List<User>) {
        this.receivers = receivers
        // Uids are joined with the default comma separator; an empty list writes an empty string.
        requireView().findViewById<Button>(R.id.send_button).setViewTag(19, receivers.joinToString { it.uid })

        // An empty list shows the choose-receiver prompt; otherwise the formatted count of chosen
        // receivers is shown.
        requireView().findViewById<AppCompatTextView>(R.id.gift_receiver_message).text = if (this.receivers.isEmpty()) {
            getResString(R.string.family_gift_choose_receiver)
        } else {
            formatResString(R.string.family_gift_chosen_num_desc, this.receivers.size)
        }
        // Old avatars are removed before the new ones are added.
        requireView().findViewById<LinearLayout>(R.id.receiver_avatars_layout).removeAllViews()
        // Each avatar is shifted 10dp further left and drawn one z level lower than the one before
        // it. Example: the first is at 0 with z 1, the second at -10dp with z 0 and the third at
        // -20dp with z -1, so earlier avatars overlap later ones.
        var top = 0f
        var zOffset = 1f
        // Only the first three receivers get avatars; each is inflated in map with its User stored
        // as view data, and ioToMain is composed between map and subscribe.
        Observable.fromIterable(this.receivers.take(3)).map { user ->
            (LayoutInflater.from(context).inflate(R.layout.family_gift_receiver_avatar_item, null) as UserAvatarDraweeView).apply {
                setViewData(user)
            }
        }
                .compose { ioToMain(it) }
                .subscribe {
                    // Every avatar is sized 28dp by 28dp and centred vertically in the row.
                    val param = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    param.width = dp2px(28).toInt()
                    param.gravity = Gravity.CENTER_VERTICAL
                    param.height = dp2px(28).toInt()
                    it.translationX = top
                    it.z = zOffset
                    zOffset -= 1
                    top -= dp2px(10)
                    // The User stored in map is read back from the view's data so the avatar can
                    // be drawn at size 28.
                    requireView().findViewById<LinearLayout>(R.id.receiver_avatars_layout).addView(it, param)
                    (it.getViewData() as User?)?.let { user -> AvatarBinder.display(it, user, 28) }
                }
                .bindLifecycle(this)

    }

}
