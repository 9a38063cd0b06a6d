/*
 * Updates the goddess apply page from events on the main thread. A conditions reply sets the
 * verification text, video call progress and apply button, while an apply reply only resets the
 * button. A picked image is uploaded, and its URL comes back through PhotoUrlCallback. Replies
 * whose request tag differs from the activity's are ignored, so only this page's requests update
 * it.
 */
package app.goddess.apply

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.event.goddess.GoddessApplicantConditionsEvent
import com.obvovik.lanling.event.goddess.GoddessApplyEvent
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.util.upload.UploadCategory
import app.media.upload.UploadParam
import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import io.reactivex.SingleTransformer
import io.reactivex.functions.Consumer as g
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class GoddessApplyEventHandler(activity: GoddessApplyActivity) : SimpleEventHandler() {

    val activity: GoddessApplyActivity = activity

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoddessApplicantConditionsEvent) {
        if (event.isNotFromThisRequestTag(activity.getRequestTag())) {
            return
        }
        // Stored on the activity so that getConditionsEvent returns the latest reply.
        activity.setConditionsEvent(event)
        // The status stays tappable only while the user is not verified; once verified it is
        // disabled and shows the pass text.
        activity.findViewById<View>(LanlingR.id.verify_status).isEnabled = !event.verified
        (activity.findViewById(LanlingR.id.verify_status) as TextView).text = activity.getString(
            if (event.verified) {
                R.string.goddess_apply_verify_pass
            } else {
                R.string.goddess_apply_verify_not_pass
            }
        )
        (activity.findViewById(LanlingR.id.video_call_title) as TextView).text = activity.getString(
            R.string.goddess_apply_condition_video_call_title,
            event.videoCallTaskNum.toString()
        )
        (activity.findViewById(LanlingR.id.video_call_status) as TextView).text = activity.getString(
            R.string.goddess_apply_condition_video_call_status,
            event.videoCallNum.toString(),
            event.videoCallTaskNum.toString()
        )
        // Enabled while calls fall short of the target: 3 of 5 gives true, and 5 of 5 or 6 of 5
        // gives false.
        activity.findViewById<View>(LanlingR.id.video_call_status).isEnabled =
            event.videoCallNum < event.videoCallTaskNum
        activity.updateApplyButton(event.getReviewStatus())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoddessApplyEvent) {
        if (event.isNotFromThisRequestTag(activity.getRequestTag())) {
            return
        }
        activity.updateApplyButton(event.getReviewStatus())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun onEvent(event: MediaSelectorResultEvent) {
        // Only selector results with fromType 10 are handled; all others are ignored.
        if (event.fromType != 10) {
            return
        }
        if (event.mediaPathList.isEmpty()) {
            return
        }
        // Only results of type image are uploaded, and only the first image path of each.
        if ("image" == event.type) {
            a_2.e(event.imagePathList[0])
                .compose(SingleTransformer(a_2::a))
                .subscribe(g<Any> {
                    // The value emitted by the chain is cast to String and passed to UploadParam
                    // with the GODDESS category and the image type.
                    val param = UploadParam(
                        it as String,
                        UploadCategory.GODDESS,
                        "image",
                        "",
                        2
                    )
                    param.upload(PhotoUrlCallback(this))
                }, object : g<Any> {
                    // Failures in the chain are only printed, so the page shows nothing for them.
                    override fun accept(o: Any) {
                        (o as Throwable).printStackTrace()
                    }
                })
        }
    }
}
