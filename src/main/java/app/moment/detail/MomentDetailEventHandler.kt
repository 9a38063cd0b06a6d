/*
 * Handles moment-detail events on the main thread and turns each into UI work on the given
 * MomentDetailActivity. A detail load either closes the screen with a toast or renders the moment.
 * A sollatix result for this activity's request tag marks the button and starts an SVGA parse,
 * which it hands to SollatixAnimationConsumer on success and to ThrowableLogger on error, keeping
 * the subscription in activity.disposable. Comment, delete, like, reply and delete-moment events
 * reload data, toggle the like, move keyboard focus or finish the activity.
 */
package app.moment.detail

import android.widget.TextView
import androidx.emoji.widget.EmojiEditText
import app.config.GiftSvgaManager
import base.toast.ToastManager
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.coin.CoinSollatixEvent
import com.obvovik.lanling.event.moment.DeleteMomentEvent
import com.obvovik.lanling.event.moment.detail.CommentMomentEvent
import com.obvovik.lanling.event.moment.detail.DeleteCommentEvent
import com.obvovik.lanling.event.moment.detail.LikeMomentEvent
import com.obvovik.lanling.event.moment.detail.MomentDetailEvent
import com.obvovik.lanling.event.moment.detail.TryReplyCommentEvent
import com.obvovik.lanling.feature.moment.MomentDetailActivity
import com.obvovik.lanling.feature.moment.MomentDetailActivity.Companion.reloadData
import com.obvovik.lanling.feature.moment.MomentDetailActivity.Companion.resetCommentBox
import com.obvovik.lanling.feature.moment.MomentDetailActivity.Companion.setReplyHint
import com.obvovik.lanling.feature.moment.MomentDetailActivity.Companion.showMomentData
import com.obvovik.lanling.feature.moment.MomentDetailActivity.Companion.toggleLike
import lib.ui.keyboard.EditTextHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MomentDetailEventHandler(val activity: MomentDetailActivity) : SimpleEventHandler() {

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(detailEvent: MomentDetailEvent) {
    // A failed detail load is treated as a deleted moment, so the user is told and the screen
    // closes instead of rendering anything.
    if (detailEvent.isFailed) {
      ToastManager.getInstance().showToast(a_2.h(com.tangyu.yutian.R.string.moment_deleted), false)
      activity.finish()
    } else {
      activity.showMomentData(detailEvent)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(coinSollatixEvent: CoinSollatixEvent) {
    // Sollatix events from other requests also arrive here, so only the one with this activity's
    // request tag is handled.
    if (coinSollatixEvent.isNotFromThisRequestTag(activity.requestTag)) {
      return
    }
    val button = activity.findViewById<TextView>(R.id.sollatix_button)
    button.isSelected = true
    // Any earlier animation subscription is disposed before the new one replaces it, so repeated
    // sollatix events never leave two parses running.
    activity.disposable?.dispose()
    // Success goes to SollatixAnimationConsumer, which plays the animation once; errors go to
    // ThrowableLogger.instance, which prints the stack trace.
    activity.disposable = GiftSvgaManager.instance.parseGiftSvga("sollatix.svga")
        .compose(a_2::a)
        .subscribe(SollatixAnimationConsumer(activity), ThrowableLogger.instance)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(tryReplyCommentEvent: TryReplyCommentEvent) {
    // The hint is set before the keyboard opens, so the user sees which comment is being answered.
    activity.setReplyHint(tryReplyCommentEvent.comment)
    EditTextHelper.showIme(activity.findViewById<EmojiEditText>(R.id.edit_text))
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(commentMomentEvent: CommentMomentEvent) {
    // After a comment is posted, the data is reloaded to include it, the box is cleared and the
    // keyboard closed.
    activity.reloadData()
    activity.resetCommentBox()
    EditTextHelper.hideIme(activity.findViewById<EmojiEditText>(R.id.edit_text))
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(deleteCommentEvent: DeleteCommentEvent) {
    activity.reloadData()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(likeMomentEvent: LikeMomentEvent) {
    // Unlike the comment events, this one calls no reloadData and only toggles the like.
    activity.toggleLike()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(momentEvent: DeleteMomentEvent) {
    // Deletions of any moment arrive here, and only the one whose fid matches this screen's
    // "key_feed_id" extra closes it. A missing extra gives null, which matches only a null fid.
    if (momentEvent.fid == activity.intent.getStringExtra("key_feed_id")) {
      activity.finish()
    }
  }
}
