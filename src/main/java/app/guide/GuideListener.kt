package app.guide

import base.storage.KvStore
import com.obvovik.lanling.widget.guideview.GuideBuilder

/** Ends the conversation list's guide: the chat screen's auto-fill guide becomes pending. */
class GuideListener : GuideBuilder.OnGuideCompleteListener {
    override fun onGuideComplete() {
        KvStore.getStore().putBoolean(GuidePreferences.KEY_AUTO_FILL_SEND_CONTENT, true)
    }
}
