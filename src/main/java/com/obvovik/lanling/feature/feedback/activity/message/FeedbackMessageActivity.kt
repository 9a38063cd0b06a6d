/*
 * Shows one feedback thread as a chat and lets the user reply with text or images. onCreate builds
 * the screen in order: the toolbar, the click and text listeners, the media-result handler, and
 * then the list data, adapter and controller keyed by the "fid" intent extra. Text is submitted at
 * once. Images go through a camera permission check, the media selector, compression and a batch
 * upload. Each submit is a JsonEventRequest tagged with the list data's request tag.
 */
package com.obvovik.lanling.feature.feedback.activity.message

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.Keep
import androidx.emoji.widget.EmojiEditText
import androidx.recyclerview.widget.RecyclerView
import app.media.upload.UploadParam
import base.toast.ToastManager
import app.common.main.ui.base.BaseActivity
import app.client.main.feature.feedback.controller.message.FeedbackMessageController
import app.client.main.feature.feedback.controller.message.FeedbackMessageEventHandler
import feedback.message.ReceiveImageHolder
import feedback.message.ReceiveTextHolder
import feedback.message.SendImageHolder
import feedback.message.SendTextHolder
import feedback.message.UnknownMessageHolder
import app.client.main.feature.feedback.upload.image.UploadResultCallback
import app.font.ApiUrls
import com.obvovik.lanling.view.text.SimpleTextWatcher
import app.permission.PermissionRequest
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.feedback.message.FeedbackMessageSubmitEvent
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.feature.feedback.data.message.FeedbackMessageData
import com.obvovik.lanling.media.selector.MediaSelector
import com.obvovik.lanling.util.upload.UploadCategory
import e1.a.a.k.d.b as MultiTypeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

@Keep
class FeedbackMessageActivity : BaseActivity() {

    /**
     * Both lateinit fields are assigned only in initData, after a "fid" extra has been found.
     */
    private lateinit var listViewController: FeedbackMessageController
    private lateinit var listData: FeedbackMessageData

    /**
     * Kept as a field so that onDestroy removes the same watcher instance that initBind added.
     */
    private val editTexWatcher = EditTextWatcher()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.feedback_message_activity)
        initView()
        initBind()
        initEvent()
        // Runs last because it may call finish() and return early when no "fid" extra is present.
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<EmojiEditText>(id.edit_text).removeTextChangedListener(editTexWatcher)
    }

    private fun initView() {
        initToolbar()
        title = getString(R.string.feedback_message_title)
    }

    private fun initBind() {
        a_2.a(findViewById<TextView>(id.send)) {
            // Empty input sends nothing. After a send the field is cleared, which also makes the
            // watcher swap the buttons back.
            if (findViewById<EmojiEditText>(id.edit_text).length() > 0) {
                sendMessageText(findViewById<EditText>(id.edit_text)!!.text.toString())
                findViewById<EmojiEditText>(id.edit_text).setText("")
            }
        }
        findViewById<EmojiEditText>(id.edit_text).addTextChangedListener(editTexWatcher)
        a_2.a(findViewById<ImageButton>(id.album_button)) {
            // The selector only opens if the camera permission is granted.
            checkPermissionForCamera(MediaSelectorAction)
        }
    }

    private fun initEvent() {
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: MediaSelectorResultEvent) {
                // Only results whose fromType is 6 are handled, which is the value
                // MediaSelectorAction passes to configure; results from other selector uses are
                // ignored.
                if (event.fromType == 6 && !event.mediaPathList.isEmpty()) {
                    compressAndUploadImages(event.imagePathList)
                }
            }
        })
    }

    private fun initData() {
        // With no "fid" the thread cannot be identified, so the screen closes instead of loading.
        val fid = intent.getStringExtra("fid")
        if (fid == null) {
            finish()
            return
        }

        listData = FeedbackMessageData(fid)

        val recyclerView = findViewById<RecyclerView>(id.message_recyclerview)
        val adapter = MultiTypeAdapter<Any>()
        // One holder per message view type
        adapter.also {
            // -1 covers messages of an unrecognised type; odd types are received messages and even
            // types are sent ones.
            it.register(-1, null, UnknownMessageHolder::class.java, 9)
            it.register(1, null, ReceiveTextHolder::class.java, 9)
            it.register(3, null, ReceiveImageHolder::class.java, 9)
            it.register(2, null, SendTextHolder::class.java, 9)
            it.register(4, null, SendImageHolder::class.java, 9)
        }

        listViewController = FeedbackMessageController(this, listData, adapter, null, recyclerView)

        AppEventBus.bindContainerAndHandler(this, FeedbackMessageEventHandler(listViewController, listData, adapter))

        listViewController.start()
    }

    /**
     * The images are joined with commas, so ["a.jpg", "b.jpg"] is sent as "a.jpg,b.jpg". The
     * result arrives as a FeedbackMessageSubmitEvent under listData.requestTag.
     */
    fun sendMessageImage(images: List<String>) {
        val fid = intent.getStringExtra("fid")

        JsonEventRequest<FeedbackMessageSubmitEvent>(listData.requestTag, FeedbackMessageSubmitEvent::class.java).also {
            it.requestData.setRequestUrl(ApiUrls.FEEDBACK_MESSAGE_SUBMIT)

            it.requestData.addQueryData("fid", fid)
            it.requestData.addQueryData("images", images.joinToString(","))
            it.enqueue()
        }
    }

    /**
     * This is the same submit call as sendMessageImage, but it carries a "text" query instead of
     * "images".
     */
    private fun sendMessageText(text: String) {
        val fid = intent.getStringExtra("fid")

        JsonEventRequest<FeedbackMessageSubmitEvent>(listData.requestTag, FeedbackMessageSubmitEvent::class.java).also {
            it.requestData.setRequestUrl(ApiUrls.FEEDBACK_MESSAGE_SUBMIT)

            it.requestData.addQueryData("fid", fid)
            it.requestData.addQueryData("text", text)
            it.enqueue()
        }
    }

    /**
     * Exactly one of the two buttons is visible at a time: empty input shows the album button, and
     * any text shows send.
     */
    private inner class EditTextWatcher : SimpleTextWatcher() {

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            findViewById<TextView>(id.send).visibility = if (TextUtils.isEmpty(charSequence)) View.GONE else View.VISIBLE
            findViewById<ImageButton>(id.album_button).visibility = if (TextUtils.isEmpty(charSequence)) View.VISIBLE else View.GONE
        }
    }

    private fun compressAndUploadImages(imagePathList: List<String>) {
        // Compress the picked images, then upload the resulting paths as feedback images
        a_2.a(a_2.a(imagePathList).compose(a_2::a).subscribe(Consumer<Array<String>> { paths ->
            UploadParam.uploadBatch(paths.toList(), UploadCategory.FEEDBACK, "image", "", 1, UploadResultCallback(this))
        }), this)
    }

    /**
     * The third configure argument, 6, is the fromType that the handler in initEvent checks for.
     */
    private object MediaSelectorAction : Action {
        override fun run() {
            MediaSelector.getInstance().configure(9, true, 6)
        }
    }

    private fun checkPermissionForCamera(action: Action) {
        val permission = PermissionRequest(this)
        // The permission result is handed to CameraPermissionConsumer, which decides whether the
        // action runs.
        a_2.a(permission.request(Manifest.permission.CAMERA).subscribe(CameraPermissionConsumer(action)), this)
    }

    private class CameraPermissionConsumer internal constructor(private val action: Action) : Consumer<Any> {

        @Throws(Exception::class)
        override fun accept(o: Any) {
            // The emitted value is cast to Boolean: true runs the action, and false shows a toast
            // instead.
            if (o as Boolean) {
                action.run()
            } else {
                ToastManager.getInstance().show("请检查您的相机或录音权限是否开启", true)
            }
        }
    }
}
