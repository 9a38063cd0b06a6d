/*
 * Shows a full-height bottom-sheet dialog for rating a video call and picking reasons. On view
 * creation it fills in the peer's avatar and name from the "user" argument, wires the rating bar
 * and the submit and close buttons, binds an event handler and requests the choice lists. The
 * reply reaches the rating bar through the handler, and rating changes then fill the shared
 * adapter. The companion threshold decides which list a rating falls into, both for the listener
 * and for getSelectedReasons.
 */
package app.videocall.evaluate

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tangyu.yutian.R as AppR
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.videocall.VideoCallEvaluateChoiceEvent
import com.obvovik.lanling.feature.voicecall.dialog.CloseEvaluateAction as CloseClickListener
import com.obvovik.lanling.feature.voicecall.dialog.SubmitEvaluateAction as SubmitClickListener
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.base.dialog.BaseDialogFragment
import app.font.ApiUrls
import app.image.AvatarBinder
import app.videocall.evaluate.item.EvaluationItem
import app.voicecall.evaluation.EvaluationReasonViewHolder
import common.ui.util.screen.DensityUtil
import e1.a.a.k.d.b as MultiTypeAdapter

class VideoCallEvaluateDialogFragment : BaseDialogFragment() {

    val requestTag: Any = Any()

    /**
     * Shared by the recycler view, the rating listener and the event handler. Its items' selection
     * flags are what getSelectedReasons reads.
     */
    val adapter = MultiTypeAdapter<EvaluationItem>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet view exists only once the dialog is shown, so it is resized in this listener.
        // Dialogs that are not bottom sheets keep their default layout.
        dialog.setOnShowListener {
            if (it is BottomSheetDialog) {
                setupBottomSheet(it)
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inflates into the empty frame that onCreateView returns.
        layoutInflater.inflate(AppR.layout.video_call_evaluate_dialog_fragment, view as? ViewGroup, true)
        // Without a user argument, the avatar, name and reason list are skipped, but the rating
        // bar, buttons and request are still wired.
        val otherUser = arguments?.getSerializable("user") as? User
        otherUser?.let { user ->
            view.findViewById<UserAvatarDraweeView>(R.id.avatar).apply {
                AvatarBinder.display(this, user, 96)
            }
            view.findViewById<UserNameTextView>(R.id.name).apply {
                setUser(user)
            }
            // View type 0 matches the type that every EvaluationItem reports.
            adapter.registerViewHolder(0, null, EvaluationReasonViewHolder::class.java, 20)
            view.findViewById<RecyclerView>(R.id.recyclerview).apply {
                adapter = this@VideoCallEvaluateDialogFragment.adapter
            }.setupDefaultStaggeredGridLayoutManager(2, 24, 16, false)
        }
        view.findViewById<RatingBar>(R.id.rating_bar).apply {
            onRatingBarChangeListener = RatingChangeListener(this@VideoCallEvaluateDialogFragment)
        }
        view.findViewById<Button>(R.id.submit_button).apply {
            a_2.a(this, SubmitClickListener(this@VideoCallEvaluateDialogFragment))
        }
        view.findViewById<ImageButton>(R.id.close).apply {
            a_2.a(this, CloseClickListener(this@VideoCallEvaluateDialogFragment))
        }
        // The handler is bound before the request is sent, so it is already in place when the
        // choice event arrives.
        AppEventBus.bindContainerAndHandler(this, EvaluationEventHandler(this))
        val request = JsonEventRequest(requestTag, VideoCallEvaluateChoiceEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.VIDEO_CALL_EVALUATE_CHOICE)
        request.enqueue()
    }

    private fun setupBottomSheet(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<View>(AppR.id.design_bottom_sheet)
        bottomSheet?.let { sheet ->
            BottomSheetBehavior.from(sheet).apply {
                // 让底部弹窗撑满高度
                sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Reassigning the same params object makes the sheet apply the new height.
                sheet.layoutParams = sheet.layoutParams
                // Setting the peek height to the screen height and skipping the collapsed state
                // keeps the sheet from resting half open.
                setPeekHeight(DensityUtil.screenHeight)
                setState(3)
                setSkipCollapsed(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AppR.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(a_2.c()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    companion object {

        /**
         * Mutable and shared by all instances, so changing it moves the bad/nice split for every
         * dialog.
         */
        @JvmField
        var RATING_THRESHOLD = 3

        val TAG: String = VideoCallEvaluateDialogFragment::class.java.simpleName

        /**
         * requireView throws if the view is not created yet.
         */
        fun bindChoiceEvent(dialog: VideoCallEvaluateDialogFragment, eventChoiceEvent: VideoCallEvaluateChoiceEvent) {
            val ratingBar = dialog.requireView().findViewById<RatingBar>(R.id.rating_bar)
            a_2.a(ratingBar, eventChoiceEvent)
        }

        /**
         * Returns the reasons of selected items in list order. The list is empty when nothing is
         * selected or no items are loaded.
         */
        fun getSelectedReasons(dialog: VideoCallEvaluateDialogFragment): List<String> {
            val ratingBar = dialog.requireView().findViewById<RatingBar>(R.id.rating_bar)
            return if (ratingBar.rating <= RATING_THRESHOLD) {
                dialog.adapter.list.filter {
                    it.isSelected
                }.map {
                    it.reason
                }
            } else {
                dialog.adapter.list.filter {
                    it.isSelected
                }.map {
                    it.reason
                }
            }
        }
    }
}
