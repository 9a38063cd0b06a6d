/*
 * Runs the moment publish screen. It wires a media grid and a topic strip to multi-type adapters,
 * and fills PublishModel either from a draft stored in MMKV or from media paths carried by the
 * launching intent. PublishModel is the state they share: draft restore, the topic handlers and
 * publishMedia all write into it. publishMedia handles video paths directly, but moves image work
 * to an io thread. There it sorts very long or very wide pictures from ordinary ones before adding
 * them to the model, with a progress dialog shown meanwhile. After media changes,
 * invalidateOptionsMenu is called so the menu is rebuilt from the model.
 */
package app.moment.publish

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.net.Uri
import android.text.Selection
import android.text.TextUtils
import android.util.Pair
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.emoji.widget.EmojiEditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.activity.model.asList
import app.databinding.ChatInputBinding
import app.moment.holder.publish.MediaAddHolder
import app.moment.holder.publish.MediaPlaceholderHolder
import app.moment.holder.publish.TopicHolder
import app.moment.model.PublishModel
import base.storage.MmkvProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.moment.datamodel.publish.MediaItemBase
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import com.obvovik.lanling.media.selector.MediaSelector
import com.obvovik.lanling.router.MomentRouter
import e1.a.a.k.d.b as MultiTypeAdapter
import `in`.srain.cube.request.JsonData
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import media.util.file.FileUtil
import media.util.image.ImageSizeUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class PublishController(
    @JvmField val activity: FragmentActivity,
    private val viewBinding: ChatInputBinding,
) {
    /**
     * Holds the video/picture chooser from chooseMedia. It is kept so an earlier one can be
     * dismissed before a new one opens.
     */
    private var dialog: Dialog? = null
    /**
     * Created lazily on the first showProgress and then reused for later calls.
     */
    private var progressDialog: ProgressDialog? = null
    val mediaAdapter = MultiTypeAdapter<MediaItemBase>()
    private val topicAdapter = MultiTypeAdapter<TopicSearchItem>()

    @JvmField val publishModel = PublishModel()

    init {
        activity.title = activity.getString(R.string.moment_publish_title)

        // View type 0 uses the placeholder holder and view type 1 uses the add-media holder.
        mediaAdapter.registerViewHolder(0, null, MediaPlaceholderHolder::class.java, 9)
        mediaAdapter.registerViewHolder(1, null, MediaAddHolder::class.java, 1)
        activity.findViewById<RecyclerView>(com.obvovik.lanling.R.id.media_recycler_view).adapter = mediaAdapter

        // Topics use a single TopicHolder registered under view type 1.
        topicAdapter.registerViewHolder(1, null, TopicHolder::class.java, 1)
        viewBinding.topicRecyclerView.adapter = topicAdapter
        // Opens topic search with from=publish for a result under REQUEST_CODE_TOPIC_SEARCH.
        a_2.a(viewBinding.topicTip) {
            //添加话题
            ARouter.getInstance().build(MomentRouter.TOPIC_SEARCH).withString("from", "publish").navigation(activity, MomentRouter.REQUEST_CODE_TOPIC_SEARCH)
        }
        // Clearing touches both the model's id list and the adapter's items. If only one were
        // cleared, addTopic's emptiness check and the visible strip would disagree.
        a_2.a(viewBinding.topicCleanButton) {
            //移除所有话题
            publishModel.topicIdList.clear()
            topicAdapter.dataList.clear()
            topicAdapter.notifyDataSetChanged()
            updateTopicVisibility()
        }

        // The text watcher is given this controller, so it reaches the same model and activity.
        activity.findViewById<EmojiEditText>(com.obvovik.lanling.R.id.edit_text).addTextChangedListener(GoddessGuideHelper(this))
        AppEventBus.bindContainerAndHandler(activity, SeatUpdateListener(this))
        // An empty or absent value selects the intent path, and any other value selects draft
        // restore. A null mmkv() yields null here, which TextUtils.isEmpty also counts as empty.
        val feedPublishDraftMoment = MmkvProvider.instance.mmkv()?.getString("feed_publish_draft_moment", "")
        if(TextUtils.isEmpty(feedPublishDraftMoment)) {
            // Without a media list in the intent, the model is neither filled nor notified.
            val stringArrayListExtra = activity.intent.getStringArrayListExtra("key_moment_media_url_list")
            if (stringArrayListExtra != null) {
                val original = activity.intent.getBooleanExtra("key_photo_original", false)
                // "image" and "tiny_video_only" differ only in the isVideo flag. Any other type
                // just notifies observers of the current model.
                when (activity.intent.getStringExtra("type")) {
                    "image" -> {
                        //发布图片
                        publishMedia(stringArrayListExtra, false, original)
                    }

                    "tiny_video_only" -> {
                        //发布短视频
                        publishMedia(stringArrayListExtra, true, original)
                    }

                    else -> {
                        publishModel.notifyUpdate()
                    }
                }
            }
        }
        else{
            // restore the saved draft of this feed type
            val jsonData = JsonData.create(
                MmkvProvider.instance.mmkv()?.getString("feed_publish_draft_${publishModel.feedBelongType}", "")
            )
            // The opt* readers return defaults for missing keys, so a partial draft still
            // restores. privacyType falls back to "public" and original falls back to false.
            val text = jsonData.optString("text")
            val videoUri = jsonData.optString("videoUri")
            val audioUri = jsonData.optString("audioUri")
            val privacyType = jsonData.optString("privacyType", "public")
            val original = jsonData.optBoolean("original", false)
            val imageUriList = jsonData.optJson("imageUriList")
            publishModel.text = text
            // Empty strings map to null, so an absent video or audio is not stored as a Uri.
            publishModel.videoUri = if (TextUtils.isEmpty(videoUri)) null else Uri.parse(videoUri)
            publishModel.audioUri = if (TextUtils.isEmpty(audioUri)) null else Uri.parse(audioUri)
            publishModel.privacyType = privacyType
            // Each stored entry becomes a Uri through its toString(). Entries are appended to
            // whatever imageUriList already holds.
            publishModel.imageUriList.addAll(a_2.a(imageUriList.asList(), Function<Any, Uri> { url ->
                Uri.parse(url.toString())
            }))
            publishModel.original = original
            publishModel.notifyUpdate()

            // The draft text goes into the edit text, and the caret is placed after its last
            // character so typing continues at the end.
            activity.findViewById<EmojiEditText>(com.obvovik.lanling.R.id.edit_text).setText(publishModel.text)
            Selection.setSelection(activity.findViewById<EmojiEditText>(com.obvovik.lanling.R.id.edit_text).text,
                activity.findViewById<EmojiEditText>(com.obvovik.lanling.R.id.edit_text).text!!.length)
        }

        // A topic handed in by the caller is applied after the media or draft setup. addTopic
        // drops it if a topic is already set.
        val topicItem = activity.intent.getSerializableExtra("key_topic_item") as? TopicSearchItem
        topicItem?.let(this::addTopic)
    }

    /**
     * Only one topic is kept: while topicIdList has any entry, new items are ignored, so the clean
     * button must be used before picking another.
     */
    fun addTopic(item: TopicSearchItem) {
        if (publishModel.topicIdList.isNotEmpty()) {
            return
        }
        publishModel.topicIdList.add(item.tid)
        topicAdapter.dataList.add(item)
        topicAdapter.notifyDataSetChanged()
        updateTopicVisibility()
    }

    /**
     * An empty topic list shows the tip and hides the strip and the clean button; a non-empty list
     * does the reverse.
     */
    private fun ChatInputBinding.updateTopicVisibility() {
        if (topicAdapter.dataList.isEmpty()) {
            topicRecyclerView.isVisible = false
            topicTip.isVisible = true
            topicCleanButton.isVisible = false
        } else {
            topicRecyclerView.isVisible = true
            topicTip.isVisible = false
            topicCleanButton.isVisible = true
        }
    }

    /**
     * Gives callers outside this class a way in without needing a ChatInputBinding receiver.
     */
    fun updateTopicVisibility() {
        viewBinding.updateTopicVisibility()
    }

    /**
     * Returns early on a finishing or destroyed activity, so no dialog window is shown on it.
     */
    fun showProgress(message: String) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // The message is set only when the dialog is first built. Later calls reshow that same
        // dialog with its first message.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(activity)
            progressDialog?.setMessage(message)
            progressDialog?.setCancelable(false)
        }
        progressDialog?.show()
    }

    /**
     * Uses the same lifecycle guard as showProgress, and dismisses only a dialog that is currently
     * showing.
     */
    fun hideProgress() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (progressDialog != null && progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    @SuppressLint("CheckResult")
    fun publishMedia(mediaPaths: List<String>, isVideo: Boolean, original: Boolean) {
        if (a_2.a(mediaPaths as Collection<String>)) {
            return
        }
        if (isVideo) {
            // Only the first path is used for a video. The rest of the list is ignored.
            publishModel.videoUri = Uri.fromFile(File(mediaPaths[0]))
            publishModel.notifyUpdate()
            activity.invalidateOptionsMenu()
        } else {
            a_2.a(Action {
                showProgress(a_2.h(R.string.moment_publish_process_dialog))
            })
            // Runs on an io thread because of subscribeOn below. It reads each file's pixel size
            // and splits the paths into long and ordinary pictures.
            Completable.fromAction {

                //长图片处理
                val filterPictureList = mutableListOf<String>()
                val pictureBelowList = mutableListOf<String>()

                mediaPaths.forEach {
                    // Stays null when the file is missing or decoding throws. Such a path then
                    // falls through to filterPictureList as an ordinary picture.
                    var resolution: Pair<Int, Int>? = null
                    try {
                        if (FileUtil.isFileExists(it)) {
                            var stream: InputStream? = null
                            // The inner finally closes the stream even when decoding throws. The
                            // outer catch then logs the error, and the loop moves on to the next
                            // path.
                            try {
                                stream = FileInputStream(it)
                                resolution = a_2.a(ImageSizeUtil.decodeSize(stream))
                            } finally {
                                try {
                                    stream?.close()
                                } catch (e: IOException) {
                                    // a failed close does not affect the decoded size
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    resolution?.let { r ->
                        val width = r.first
                        val height = r.second
                        // A zero side skips the ratio test, which would otherwise divide by zero.
                        if (width != 0 && height != 0) {
                            // This is integer division: 3000x1000 gives 3 and counts as long,
                            // while 2999x1000 gives 2 and does not.
                            if (width / height >= 3) {
                                pictureBelowList.add(it)
                                return@forEach
                            }
                            if (height / width >= 3) {
                                pictureBelowList.add(it)
                                return@forEach
                            }
                        }
                    }
                    filterPictureList.add(it)
                }
                // Long pictures are added straight from their paths with the caller's original
                // flag. They never enter the non-original chain below.
                if (pictureBelowList.isNotEmpty()) {
                    val longImageList = a_2.a(pictureBelowList, Function<String, Uri> {
                        Uri.fromFile(File(it))
                    })
                    publishModel.addImages(longImageList, original)
                    a_2.a(Action {
                        hideProgress()
                        activity.invalidateOptionsMenu()
                    })
                }
                if (filterPictureList.isNotEmpty()) {
                    // Original pictures are also added directly from their paths, flagged true.
                    if (original) {
                        val uriList = a_2.a(filterPictureList, Function<String, Uri> {
                            Uri.fromFile(File(it))
                        })

                        publishModel.addImages(uriList, true)

                        a_2.a(Action {
                            hideProgress()
                            activity.invalidateOptionsMenu()
                        })
                    } else {
                        // Non-original pictures pass through a chain that drops empty path arrays
                        // and applies a_2.c. The resulting paths are then added with original set
                        // to false.
                        a_2.a(filterPictureList)
                            .filter { paths -> paths.isNotEmpty() }
                            .compose<Array<String>> { upstream -> a_2.c(upstream) }
                            .doFinally(Action {
                                hideProgress()
                                activity.invalidateOptionsMenu()
                            })
                            .subscribe(Consumer { paths ->
                                val uriList = a_2.a(paths.toList(), Function<String, Uri> {
                                    Uri.fromFile(File(it))
                                })

                                publishModel.addImages(uriList, false)
                            }, Consumer<Throwable> {
                                it.printStackTrace()
                            })
                    }
                }
            }.subscribeOn(Schedulers.io()).subscribe(Action {}, Consumer<Throwable> {
                it.printStackTrace()
            })
        }
    }


    /**
     * When the model already holds an image, the video/picture choice is skipped and MediaSelector
     * is configured with maxCount instead.
     */
    fun chooseMedia(maxCount: Int) {
        if (publishModel.hasImage()) {
            MediaSelector.getInstance().configure(maxCount, true, 8, true)
            return
        }
        val items = arrayOf(a_2.h(R.string.moment_choose_video), a_2.h(R.string.moment_choose_picture))
        // Any earlier chooser is dismissed, so at most one is open. ChooseListener receives
        // maxCount for whichever item is picked.
        dialog?.dismiss()
        dialog = AlertDialog.Builder(activity).setItems(items, ChooseListener(maxCount)).show()
    }

}
