/*
 * Renders a chat message carrying a user card, in one of two layouts chosen by the shared
 * useNewLayout flag. createView inflates the chosen layout and binds its views by hand into
 * UserListItemBinding (new) or UserCardItemBinding (old). It also hooks that binding's list to one
 * of this holder's own adapters. showData then fills the same binding from a UserCardItem and
 * stores the item on the root view. On a tap, the shared UserCardClickListener reads the item back
 * from the view and opens that user's page. Each holder sets only one of the two binding fields,
 * so the flag must read the same in createView and in showData.
 */
package app.chat.family.item

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji.widget.EmojiTextView
import app.chat.message.UserCardItem
import app.chat.usercard.UserBasicInfoItem
import app.chat.usercard.UserMomentItem
import app.databinding.UserCardItemBinding
import app.databinding.UserListItemBinding
import app.databinding.VerifyBinding
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UnTouchableRecyclerView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.app.AppHelper
import lib.common.core.base.Analytics
import app.track.ClickTracker
import e1.a.a.k.d.i as BaseItemViewHolder
import e1.a.a.k.d.b as MultiTypeAdapter
import widget.decoration.GridSpacingDecoration

class UserCardHolder : BaseItemViewHolder() {

    /**
     * Set only by the old-layout path of createView; it stays null when useNewLayout was true at
     * creation, and the old branch of showData then returns without drawing.
     */
    var basicInfoBinding: UserCardItemBinding? = null
    /**
     * Set only by the new-layout path of createView; when it is null, the new branch of showData
     * returns early.
     */
    var binding: UserListItemBinding? = null

    /**
     * Every holder shares the same singleton; it keeps no per-holder state and finds the card
     * through the view that was clicked.
     */
    val clickListener: View.OnClickListener = UserCardClickListener

    /**
     * Feeds infoRecyclerView of the old layout, while adapter below feeds rvCardUserMoment of the
     * new one; each holder owns its own pair.
     */
    val basicInfoAdapter = MultiTypeAdapter<UserBasicInfoItem>()
    val adapter = MultiTypeAdapter<UserMomentItem>()

    companion object {
        // The companion shares this flag with every holder, and @JvmField exposes it to Java as a
        // plain static field. Holders created under one value and bound under the other have a
        // null binding for that branch, so they show nothing.
        @JvmField
        var useNewLayout = false
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        if (useNewLayout) {
            // Views are bound by hand; every view of the layout is required.
            val view = inflater.inflate(R.layout.item_chat_message_new_user_card, parent, false)
            // Each lookup throws NullPointerException naming the view when its id is absent, so a
            // layout lacking any of these ids fails when the view is created rather than when it
            // is bound.
            val ivBg = view.findViewById<ImageView>(R.id.iv_bg)
                ?: throw NullPointerException("Missing required view with ID: ivBg")
            val ivThirdIndicator = view.findViewById<ImageView>(R.id.iv_third_indicator)
                ?: throw NullPointerException("Missing required view with ID: ivThirdIndicator")
            val llCardUserMoment = view.findViewById<LinearLayout>(R.id.ll_card_user_moment)
                ?: throw NullPointerException("Missing required view with ID: llCardUserMoment")
            val llLineData = view.findViewById<LinearLayout>(R.id.ll_line_data)
                ?: throw NullPointerException("Missing required view with ID: llLineData")
            val name = view.findViewById<UserNameTextView>(R.id.name)
                ?: throw NullPointerException("Missing required view with ID: name")
            val rvCardUserMoment = view.findViewById<UnTouchableRecyclerView>(R.id.rv_card_user_moment)
                ?: throw NullPointerException("Missing required view with ID: rvCardUserMoment")
            val tvAddress = view.findViewById<TextView>(R.id.tv_address)
                ?: throw NullPointerException("Missing required view with ID: tvAddress")
            val tvCardUserDesc = view.findViewById<EmojiTextView>(R.id.tv_card_user_desc)
                ?: throw NullPointerException("Missing required view with ID: tvCardUserDesc")
            val tvKnowIt = view.findViewById<TextView>(R.id.tv_know_it)
                ?: throw NullPointerException("Missing required view with ID: tvKnowIt")
            val tvSexDesc = view.findViewById<TextView>(R.id.tv_sex_desc)
                ?: throw NullPointerException("Missing required view with ID: tvSexDesc")
            val verify = view.findViewById<View>(R.id.verify)
                ?: throw NullPointerException("Missing required view with ID: verify")
            // The root must be a CardView or the cast throws ClassCastException; the verify child
            // is wrapped through VerifyBinding.bind.
            binding = UserListItemBinding(
                view as CardView, ivBg, ivThirdIndicator, llCardUserMoment, llLineData, name,
                rvCardUserMoment, tvAddress, tvCardUserDesc, tvKnowIt, tvSexDesc, VerifyBinding.bind(verify)
            )
            binding?.root?.setOnClickListener(clickListener)
            // Moment thumbnails are drawn by UserMomentImageHolder, registered as type 1 on this
            // holder's own adapter.
            adapter.register(1, null, UserMomentImageHolder::class.java, 3)
            binding?.rvCardUserMoment?.addItemDecoration(GridSpacingDecoration(5, 4, 0, false))
            binding?.rvCardUserMoment?.adapter = adapter
            return binding!!.root
        }
        // Views are bound by hand; every view of the layout is required.
        val view = inflater.inflate(R.layout.item_chat_message_user_card, parent, false)
        val avatar = view.findViewById<UserAvatarDraweeView>(R.id.avatar)
            ?: throw NullPointerException("Missing required view with ID: avatar")
        val basicInfoDesc = view.findViewById<EmojiTextView>(R.id.basic_info_desc)
            ?: throw NullPointerException("Missing required view with ID: basicInfoDesc")
        val infoRecyclerView = view.findViewById<UnTouchableRecyclerView>(R.id.info_recycler_view)
            ?: throw NullPointerException("Missing required view with ID: infoRecyclerView")
        val ivSexDesc = view.findViewById<ImageView>(R.id.iv_sex_desc)
            ?: throw NullPointerException("Missing required view with ID: ivSexDesc")
        val name = view.findViewById<UserNameTextView>(R.id.name)
            ?: throw NullPointerException("Missing required view with ID: name")
        val verify = view.findViewById<View>(R.id.verify)
            ?: throw NullPointerException("Missing required view with ID: verify")
        // The old layout gets the same manual binding, and its root must also be a CardView.
        basicInfoBinding = UserCardItemBinding(
            view as CardView, avatar, basicInfoDesc, infoRecyclerView, ivSexDesc, name, VerifyBinding.bind(verify)
        )
        basicInfoBinding?.root?.setOnClickListener(clickListener)
        basicInfoAdapter.register(0, null, UserBasicInfoHolder::class.java, 3)
        basicInfoBinding?.infoRecyclerView?.adapter = basicInfoAdapter
        return basicInfoBinding!!.root
    }

    override fun showData(position: Int, data: Any) {
        // The cast throws ClassCastException if anything other than a UserCardItem is bound to
        // this holder.
        val userCardItem = data as UserCardItem
        if (useNewLayout) {
            val binding = binding ?: return
            val user = userCardItem.userCard.user
            binding.name.setUser(user)
            binding.tvCardUserDesc.text = userCardItem.userCard.description
            binding.verify.verify.isSelected = userCardItem.userCard.isVerified
            // City and county are joined with no separator: city "X" and county "Y" give "XY". The
            // address row is hidden only when the joined text is empty.
            val location = "${user.city}${user.county}"
            if (!TextUtils.isEmpty(location)) {
                binding.tvAddress.text = location
                binding.tvAddress.visibility = View.VISIBLE
            } else {
                binding.tvAddress.visibility = View.GONE
            }
            binding.tvSexDesc.setText(
                if (user.isMale) R.string.chat_message_his_info else R.string.chat_message_her_info
            )
            val momentList = userCardItem.userCard.momentList
            // A null list leaves the moment row, the background and the tvKnowIt constraints as
            // the previous bind set them. An empty list hides the row and switches to the no-photo
            // background.
            if (momentList != null) {
                if (momentList.isNotEmpty()) {
                    binding.llCardUserMoment.visibility = View.VISIBLE
                    binding.ivBg.setImageResource(R.drawable.chat_message_user_card_new_background_top)
                    // At most five thumbnails are shown: with 8 moments, indices 0 to 4 reach the
                    // adapter; with 3 moments, all three do.
                    if (momentList.size > 5) {
                        adapter.updateAll(momentList.subList(0, 5))
                    } else {
                        adapter.updateAll(momentList)
                    }
                    adapter.notifyDataSetChanged()
                    // Anchoring both the top and the bottom of tvKnowIt to the moment row centres
                    // it vertically on that row; the existing LayoutParams object is edited in
                    // place.
                    val constraintLayoutParams =
                        binding.tvKnowIt.layoutParams as ConstraintLayout.LayoutParams
                    constraintLayoutParams.bottomToBottom = R.id.ll_card_user_moment
                    constraintLayoutParams.topToTop = R.id.ll_card_user_moment
                    constraintLayoutParams.bottomMargin = 0
                } else {
                    val constraintLayoutParams =
                        binding.tvKnowIt.layoutParams as ConstraintLayout.LayoutParams
                    // Without moments, the bottom of tvKnowIt lines up with the description and
                    // its top constraint is cleared. This undoes the centring left by an earlier
                    // bind of this recycled holder that had moments.
                    constraintLayoutParams.bottomToBottom = R.id.tv_card_user_desc
                    constraintLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                    constraintLayoutParams.bottomMargin = 0
                    binding.llCardUserMoment.visibility = View.GONE
                    binding.ivBg.setImageResource(R.drawable.chat_message_user_card_new_no_photo_background)
                }
            }
            // The card item is kept on the root view for the click listener.
            a_2.a(binding.root, userCardItem)
            return
        }
        val binding = basicInfoBinding ?: return
        AvatarBinder.display(
            binding.avatar, userCardItem.userCard.user, 48,
            borderWidth = 1, borderColor = R.color.user_info_avatar_border
        )
        val user = userCardItem.userCard.user
        binding.name.setUser(user)
        binding.basicInfoDesc.text = userCardItem.userCard.description
        // This path reads the user null-safely, so a null user gets the her icon, the same as a
        // non-male user.
        binding.ivSexDesc.setImageResource(if (user?.isMale == true) R.drawable.chat_message_user_card_his_icon else R.drawable.chat_message_user_card_her_icon)
        binding.verify.verify.isSelected = userCardItem.userCard.isVerified
        // A null basicInfoList leaves the rows from the previous bind in place; a non-null one
        // replaces them and redraws the whole list.
        userCardItem.userCard.basicInfoList?.let {
            basicInfoAdapter.updateAll(it)
            basicInfoAdapter.notifyDataSetChanged()
        }
        // The card item is kept on the root view for the click listener.
        a_2.a(binding.root, userCardItem)
    }

    /**
     * It holds no state, so one instance serves as clickListener for every holder.
     */
    object UserCardClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // The click is tracked first, so taps on a view that has no card stored are still
            // recorded.
            ClickTracker.click(v)
            // When the lookup yields null, the cast to a nullable type lets it reach the elvis and
            // return, rather than throwing.
            val item = a_2.a(v) as UserCardItem? ?: return
            // The user page and the analytics event follow only when a top activity exists;
            // otherwise the tap is tracked and nothing else happens.
            AppHelper.getTopActivity("App.getInstance()")?.apply {
                Router.getInstance()
                    .openUserPage(this, item.userCard.user, from = "chat")

                // The event is logged and flushed right after the user page is requested with from
                // set to chat.
                Analytics.getInstance().logEvent("information_card_click")
                Analytics.getInstance().flush()
            }
        }
    }

}
