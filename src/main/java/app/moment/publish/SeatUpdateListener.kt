/*
 * Handles three publish-page events on the main thread. A model change rebuilds the media cells
 * from the image URIs and refreshes the menu. A media result from source 8 goes to publishMedia,
 * and a picked topic goes to addTopic.
 */
package app.moment.publish

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.event.moment.PublishUpdateEvent
import com.obvovik.lanling.event.topic.TopicSearchItemClickEvent
import com.obvovik.lanling.feature.moment.datamodel.publish.MediaImageItem
import com.obvovik.lanling.feature.moment.datamodel.publish.MediaItemBase
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The publish page's events: its model changed, media were picked (source 8), a topic was picked. */
class SeatUpdateListener(private val controller: PublishController) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PublishUpdateEvent) {
        // Identity check, so updates from any other PublishModel instance are ignored.
        if (event.model !== controller.publishModel) return
        val items = ArrayList<MediaItemBase>()
        // Locks the same list that addImages appends to under its lock, so the copy never sees a
        // half-added batch.
        synchronized(event.model.imageUriList) {
            event.model.imageUriList.forEachIndexed { index, uri -> items.add(MediaImageItem(index, uri.path ?: "")) }
        }
        // the add button, while images may still be added
        if (event.model.videoUri == null && items.size < 9) {
            // With 3 images this is item 3, which MediaAddHolder turns into 9 - 3 = 6 images left.
            items.add(object : MediaItemBase(items.size) { override fun getViewType() = 1 })
        }
        controller.mediaAdapter.a(items)
        controller.activity.invalidateOptionsMenu()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectorResultEvent) {
        if (event.fromType == 8 && !event.isMediaEmpty()) {
            controller.publishMedia(event.mediaPathList, event.type == "video", event.isOriginal)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TopicSearchItemClickEvent) = controller.addTopic(event.item)
}
