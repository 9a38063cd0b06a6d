/*
 * Reacts to bus events for the report screen owned by a ReportController, reading and updating
 * that controller's adapter, progress dialog and reportParams. Media picks of type image are
 * converted to Uris, appended to reportParams.imageUris and shown through refreshItems. Deletions
 * remove a Uri the same way, and preview clicks open the current images. Submit results for
 * feedback and for chat-room bans both dismiss the progress dialog and, on success, close the
 * activity.
 */
package app.report

import android.annotation.SuppressLint
import android.net.Uri
import app.report.data.UriToStringMapper
import base.toast.ToastManager
import com.tangyu.yutian.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.ChatRoomBanUserEvent
import com.obvovik.lanling.event.feedback.submit.FeedbackDeletePictureEvent
import com.obvovik.lanling.event.feedback.submit.FeedbackEvent
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.event.report.ReportPreviewListEvent
import com.obvovik.lanling.event.report.ReportPublishAddMediaEvent
import com.obvovik.lanling.event.report.ReportPublishPreviewPictureClickEvent
import com.obvovik.lanling.media.selector.MediaSelector
import com.obvovik.lanling.router.Router
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Consumer as g
import io.reactivex.functions.Predicate
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReportEventHandler(val controller: ReportController) : SimpleEventHandler() {

    /**
     * Sticky, so a list posted before this handler registered is still delivered once it binds;
     * the whole list is then redrawn with notifyDataSetChanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReportPreviewListEvent) {
        controller.adapter?.a(event.list)
        controller.adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReportPublishAddMediaEvent) {
        if (controller.reportParams != null) {
            // Passes the number of free image slots out of three, so one image already picked
            // gives 2; the 6 is the same fromType that the MediaSelectorResultEvent handler
            // filters on.
            MediaSelector.getInstance().configure(3 - (controller.reportParams?.imageUris?.size
                    ?: 2), true, 6)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedbackEvent) {
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }

        // Dismissed before the failure check, so the dialog closes whether or not the submission
        // succeeded.
        controller.progressDialog?.dismiss()

        if (event.isFailed()) {
            return
        }

        ToastManager.getInstance().show(controller.activity.getString(R.string.feedback_finished), true)
        controller.activity.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatRoomBanUserEvent) {

        // Same flow as FeedbackEvent, for ban requests made with this screen's tag.
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }

        controller.progressDialog?.dismiss()

        if (event.isFailed()) {
            return
        }

        ToastManager.getInstance().show(controller.activity.getString(R.string.feedback_finished), true)
        controller.activity.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReportPublishPreviewPictureClickEvent) {
        if (event.item.position < 0) {
            return
        }
        val uriList = controller.reportParams?.let {
            com.uc.webview.export.internal.utility.a_2.a(it.imageUris, UriToStringMapper.instance)
        } ?: emptyList()
        // Copied into an ArrayList for openPhotoPreview; with no images, nothing opens.
        val existUrisForPreview = ArrayList<String>(uriList)
        if (existUrisForPreview.isNotEmpty()) {
            Router.getInstance().openPhotoPreview(controller.activity,
                    event.item.path,
                    existUrisForPreview)
        }
    }

    /**
     * No threadMode is set, so this runs on the posting thread, unlike the other handlers.
     */
    @Subscribe
    fun onEvent(event: FeedbackDeletePictureEvent) {
        controller.reportParams?.run {
            val uri = Uri.parse(event.url)
            // Removal relies on Uri equality with the parsed url; if none matches, nothing is
            // removed but the items are still refreshed.
            imageUris.remove(uri)
            refreshItems()
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectorResultEvent) {

        if (event.fromType != 6) {
            return
        }

        if (event.mediaPathList.isEmpty()) {
            return
        }

        if (event.type == "image") {
            com.uc.webview.export.internal.utility.a_2.a(event.imagePathList)
                    .compose(ObservableTransformer<Array<String>, Array<String>> {
                        com.uc.webview.export.internal.utility.a_2.a(it)
                    })
                    .filter(Predicate<Array<String>> { paths ->
                        paths.isNotEmpty()
                    })
                    .subscribe(g<Array<String>> { paths ->
                        val pictureUris = com.uc.webview.export.internal.utility.a_2.a(paths.asList(), FileToUriMapper.instance)
                        controller.reportParams?.run {
                            imageUris.addAll(pictureUris)
                            // The check runs after addAll, so with 2 images and 2 new picks the
                            // list reaches 4; the throw then skips refreshItems, and RxJava hands
                            // the exception to ErrorPrinter.
                            if (imageUris.size > 3) {
                                throw IllegalArgumentException("cannot exceed the limit")
                            }
                            refreshItems()
                        }
                    }, ErrorPrinter.instance)
        }

    }


    /**
     * A single shared error consumer for the subscription above; it casts whatever it receives to
     * Throwable and prints its stack trace.
     */
    class ErrorPrinter private constructor() : g<Any> {
        override fun accept(t: Any) {
            (t as Throwable).printStackTrace()
        }

        companion object {

            val instance = ErrorPrinter()
        }
    }
}
