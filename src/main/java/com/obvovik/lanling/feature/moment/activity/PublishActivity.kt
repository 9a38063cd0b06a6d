/*
 * The publish screen wires PublishController to the layout's root view and adds one toolbar
 * action. onPrepareOptionsMenu enables that action only while no send is in flight and the model
 * can publish. A tap sets publishing, refreshes the menu and sends under requestTag.
 * PublishHandler clears the flag when the matching MomentPublishEvent arrives, then either closes
 * the page or re-enables sending.
 */
package com.obvovik.lanling.feature.moment.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.common.main.ui.base.BaseActivity
import app.databinding.ChatInputBinding
import app.moment.publish.PublishController
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.MomentPublishEvent
import com.tangyu.yutian.R
import base.toast.ToastManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DialogFinishListener

/**
 * The 发布动态 page (Router.openPublish): text, pictures or a video and a topic, held by
 * PublishController. The toolbar's 发布 sends the moment; leaving with something entered asks
 * whether to keep it as a draft.
 */
class PublishActivity : BaseActivity() {
    lateinit var controller: PublishController
    private val requestTag = Any()
    /**
     * True from the tap until the answer arrives. It keeps the action disabled so the same moment
     * isn't sent twice.
     */
    private var publishing = false

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_publish)
        initToolbar()
        // The binding is made on the first child of the content frame, which is the root inflated
        // from activity_publish.
        controller = PublishController(this, ChatInputBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)))
        controller.updateTopicVisibility()
        controller.publishModel.notifyUpdate()
        AppEventBus.bindContainerAndHandler(this, PublishHandler())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The string id doubles as the item id, which is how the item is found in
        // onPrepareOptionsMenu and onOptionsItemSelected.
        menu.add(0, R.string.moment_publish, 0, R.string.moment_publish).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.string.moment_publish)?.isEnabled = !publishing && controller.publishModel.canPublish()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.string.moment_publish) return super.onOptionsItemSelected(item)
        publishing = true
        // This reruns onPrepareOptionsMenu, so the item is disabled before the request goes out.
        invalidateOptionsMenu()
        controller.publishModel.publish(requestTag)
        return true
    }

    override fun onBackPressed() {
        // When the model can't publish, the draft is cleared and back proceeds without asking.
        if (!controller.publishModel.canPublish()) {
            controller.publishModel.clearDraft()
            super.onBackPressed()
            return
        }
        AlertDialog.Builder(this).setMessage(R.string.moment_publish_draft_tip)
            .setPositiveButton(R.string.moment_publish_draft_save, DialogFinishListener(1, controller))
            .setNegativeButton(R.string.moment_publish_draft_clear, DialogFinishListener(0, controller))
            .show()
    }

    /** The moment was sent: the draft goes and the page closes; a failure lets it be sent again. */
    inner class PublishHandler : SimpleEventHandler() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: MomentPublishEvent) {
            if (event.isNotFromThisRequestTag(requestTag)) return
            publishing = false
            // The flag is already reset here, so invalidating the menu lets the action be enabled
            // again for a retry.
            if (event.isFailed) {
                ToastManager.instance().show(getString(R.string.moment_publish_failed), true)
                invalidateOptionsMenu()
                return
            }
            controller.publishModel.clearDraft()
            finish()
        }
    }
}
