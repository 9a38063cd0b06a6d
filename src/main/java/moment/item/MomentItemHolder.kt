/*
 * Binds one moment feed item into its row view and routes taps on that row to likes, the sollatix
 * action, the more-actions dialogs, the voice room or profile, and the detail screen. createView
 * inflates the binding once, attaches shared listeners and sets up the topic list. showData then
 * fills the views from a MomentItemData on every bind and passes that item along with each
 * tappable view. Each listener reads its item back with a_2.a(v) and does nothing when that yields
 * null, so no listener keeps any item state of its own.
 */
package moment.item

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.databinding.MomentItemBinding
import app.image.AvatarBinder
import app.util.NicknameColorHelper as NicknameColorUtil
import base.analytics.AnalyticsTracker
import app.widget.ThrottledClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.lanling.feature.moment.data.MomentAction
import com.obvovik.lanling.feature.moment.data.MomentData
import com.obvovik.lanling.feature.moment.model.FeedTopicItem
import com.obvovik.lanling.feature.room.data.RoomData
import com.obvovik.lanling.router.Router
import lib.common.core.base.Analytics
import e1.a.a.k.d.i as BaseItemViewHolder
import e1.a.a.k.d.b as MultiTypeAdapter
import core.app.client.feature.moment.detail.MomentDetailFragment as MomentDeleteDialog
import app.moment.dialog.MomentReportDialog
import app.moment.detail.model.MomentItemData
import app.track.ClickTracker

class MomentItemHolder      : BaseItemViewHolder() {
    private lateinit var binding             : MomentItemBinding
    /**
     * The listeners are built once per holder and reused on every rebind, because they look up the
     * current item from the tapped view instead of holding it.
     */
    private val moreClickListener    = MoreActionClickListener()
    private val sollatixClickListener  = SollatixClickListener()
    private val detailClickListener  = DetailClickListener()
    /**
     * LikeClickListener is an object, so one instance serves every holder.
     */
    private val likeClickListener    = LikeClickListener
    private val voiceRoomClickListener = VoiceRoomClickListener()
    private val topicAdapter = MultiTypeAdapter<FeedTopicItem>()


    /**
     * This must run before showData because binding is lateinit; binding first would throw
     * UninitializedPropertyAccessException.
     */
    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        binding = MomentItemBinding.inflate(layoutInflater, parent, false)
        binding.avatar.setOnClickListener(voiceRoomClickListener)
        binding.sollatixBinding.sollatixText.setOnClickListener(sollatixClickListener)
        binding.actionButton.setOnClickListener(moreClickListener)
        a_2.a(binding.like, likeClickListener)
        binding.root.setOnClickListener(detailClickListener)
        // The topic adapter is registered and attached once here, and showData only swaps its
        // items.
        topicAdapter.addItemBinder(TopicBinder::class.java)
        binding.topicRecyclerView.adapter = topicAdapter
        return binding.root
    }

    override fun showData(position : Int, data : Any) {
        // Any data that is not a MomentItemData fails this cast with ClassCastException.
        val md = data as MomentItemData
        binding.name.text = md.user.name
        NicknameColorUtil.setNicknameColor(binding.name, md.user.nicknameColor)
        // The sollatix button is hidden on the viewer's own moments and whenever showSollatix is
        // false.
        binding.sollatixBinding.sollatixText.visibility = if (!md.feed.isOwner && md.showSollatix) View.VISIBLE else View.GONE
        // The selected state is set even while the button is hidden, so it is already right if a
        // later bind shows it.
        binding.sollatixBinding.sollatixText.isSelected = md.sollatixChecked
        binding.address.text = md.feed.address
        Glide.with(binding.avatar).load(md.user.avatar).apply(RequestOptions().circleCrop()).into(binding.avatar)
        AvatarBinder.bindAvatar(binding.vipAvatar, md.avatarInfo)
        binding.verify.verify.visibility = if (md.verified) View.VISIBLE else View.GONE
        binding.verify.verify.isSelected = md.verified
        // The content text view is not present in every layout variant
        val contentText = binding.contentText
        val text = md.feed.text
        // TextUtils.isEmpty is true for both null and "", so either case hides the content view.
        if (!TextUtils.isEmpty(text)) {
            contentText?.visibility = View.VISIBLE
            contentText?.text = text
        } else {
            contentText?.visibility = View.GONE
        }
        // An empty membership label hides the badge; otherwise the label is loaded as an image
        // into it.
        if (TextUtils.isEmpty(md.user.membershipLabel)) {
            binding.userIvLabel.visibility = View.GONE
        } else {
            binding.userIvLabel.visibility = View.VISIBLE
            Glide.with(binding.userIvLabel.context).load(md.user.membershipLabel).into(binding.userIvLabel)
        }
        binding.imageGrid.bindItem(md, position)
        if (md.voiceRoom) {
            binding.voiceRoomAnim.visibility = View.VISIBLE
            binding.voiceRoomAnim.setAnimation("airbnb_loader/voice_room_enter_text_label.json")
        } else {
            binding.voiceRoomAnim.visibility = View.GONE
        }
        binding.ageText.bindUser(md.user)
        binding.ageText.visibility = View.VISIBLE
        binding.like.isSelected = md.feed.liked
        // A zero count shows the label string instead of a number, so likeCount 0 shows the
        // moment_like text and likeCount 12 shows "12"; the comment count below follows the same
        // rule.
        binding.like.text = if (md.feed.likeCount == 0) a_2.h(R.string.moment_like) else md.feed.likeCount.toString()
        binding.comment.text = if (md.feed.commentCount == 0) a_2.h(R.string.moment_comment) else md.feed.commentCount.toString()
        // Topics are always bound, but the list is shown only when it is non-empty and the source
        // is not "topic_feed".
        topicAdapter.setItems(md.topics)
        topicAdapter.notifyDataSetChanged()
        binding.topicRecyclerView.visibility = if (md.topics.isNotEmpty() && md.source != "topic_feed") View.VISIBLE else View.GONE
        // This hands md along with each view that has a listener, and it has to happen on every
        // bind so a recycled row never acts on the previous item.
        a_2.a(binding.avatar, md)
        a_2.a(binding.like, md)
        a_2.a(binding.sollatixBinding.sollatixText, md)
        a_2.a(binding.actionButton, md)
        a_2.a(binding.root, md)
    }

    object LikeClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ClickTracker.markClick(v)
            val item = a_2.a(v) as MomentItemData?
            item?.let {
                // The selection is flipped first and the new state is sent, so tapping a liked
                // item sends false; the count text is not changed here and waits for the next
                // bind.
                v.isSelected = !v.isSelected
                MomentData.setLiked(Any(), item, v.isSelected)
            }
        }
    }

    /**
     * 私信
     */
    class SollatixClickListener : ThrottledClickListener() {

        override fun onDebouncedClick(v: View) {
            (a_2.a(v) as MomentItemData?)?.let { md ->
                val uid = md.user.uid
                // The sollatix action runs first, then a "greet" event with from="moment" is
                // logged.
                MomentAction.sollatix(Any(), uid, md.source)
                val from = "moment"
                val bundle = Bundle()
                bundle.putString("from", from)
                val sink = Analytics.getInstance().sink
                // The event is logged only when a sink exists, but flush is called either way.
                if (sink != null) {
                    (sink as AnalyticsTracker).logEvent("greet", bundle)
                }
                Analytics.getInstance().flush()
            }
        }

    }

    class MoreActionClickListener : ThrottledClickListener() {
        override fun onDebouncedClick(v: View) {
            (a_2.a(v) as MomentItemData?)?.let {
                val isOwner = it.feed.isOwner
                (App.getInstance().topActivity as? FragmentActivity)?.let { activity ->
                    if (isOwner) {
                        // Owners get MomentDeleteDialog, and everyone else gets MomentReportDialog
                        // with an empty second argument and an ArrayList copy of the feed images.
                        MomentDeleteDialog.newInstance(it.user.uid, it.feed.id).show(activity.supportFragmentManager, "MomentDeleteDialog")
                    } else {
                        MomentReportDialog.newInstance(it.feed.id, "", ArrayList(it.feed.images)).show(activity.supportFragmentManager, "MomentReportDialog")
                    }
                }
            }
        }
    }

    class VoiceRoomClickListener : ThrottledClickListener() {
        override fun onDebouncedClick(v: View) {
            (a_2.a(v) as MomentItemData?)?.let { md ->
                App.getInstance().topActivity?.let { activity ->
                    val source = if (md.square) {
                        "square_post"
                    } else {
                        "moments_icon"
                    }
                    // Once the room status is known, enter the voice room or open the user's profile
                    RoomData.getUserVoiceRoomStatus(Any(), md.user.uid, source, Runnable {
                        // The Runnable checks md.voiceRoom, so an item with voiceRoom true opens
                        // the voice room and any other item opens the user's profile.
                        if (md.voiceRoom) {
                            Router.getInstance().openVoiceRoom(activity, source)
                        } else {
                            Router.getInstance().openUserProfile(activity, md.user, from = source)
                        }
                    })
                }
            }
        }
    }

    class DetailClickListener : ThrottledClickListener() {
        override fun onDebouncedClick(v: View) {
            // The top activity is checked before the item, so with no activity nothing happens
            // even when an item is present.
            App.getInstance().topActivity?.let { activity ->
                (a_2.a(v) as MomentItemData?)?.let {
                    Router.getInstance().openMomentDetail(activity, it.feed.id)
                }
            }
        }
    }
}
