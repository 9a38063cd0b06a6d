/*
 * Prefills the editor from key_family_announcement and, on submit, either posts a
 * FamilyCreateAnnouncementEvent and closes at once, or shows a progress dialog and sends the text
 * to FAMILY_EDIT_PROFILE. The answer returns as a FamilyEditAnnouncementEvent under this page's
 * requestTag, which the FamilyAnnouncementEditEventHandler bound to the event bus receives.
 */
package com.obvovik.lanling.feature.family.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Button
import androidx.emoji.widget.EmojiEditText
import app.common.main.ui.base.BaseActivity
import app.family.handler.FamilyAnnouncementEditEventHandler
import app.font.ApiUrls
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.edit.FamilyCreateAnnouncementEvent
import com.obvovik.lanling.event.family.edit.FamilyEditAnnouncementEvent
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * Writes a family's announcement (extras key_family_announcement, key_family_id). Without a family
 * id the family is being created: the text goes back to the create screen. Otherwise it is saved.
 */
class FamilyAnnouncementEditActivity : BaseActivity() {

    /**
     * A new object per page instance; the request and every event posted below carry it.
     */
    val requestTag = Any()
    var progressDialog: ProgressDialog? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.family_announcement_edit_activity)
        initToolbar()
        title = getString(R.string.family_announcement_edit_title)
        val editText = findViewById<EmojiEditText>(R.id.edit_text)
        editText.setText(intent.getStringExtra("key_family_announcement"))
        val familyId = intent.getStringExtra("key_family_id")
        a_2.a(findViewById<Button>(R.id.submit_button)) {
            val announcement = editText.text.toString()
            // Null and empty ids both count as creating.
            if (familyId.isNullOrEmpty()) {
                FamilyCreateAnnouncementEvent(announcement).post()
                finish()
                return@a
            }
            // The last two arguments make it indeterminate and not cancelable by back press; the
            // field keeps it so it can be dismissed later.
            progressDialog = ProgressDialog.show(this, null, getString(R.string.process_dialog_message), true, false)
            val request = JsonEventRequest(requestTag, FamilyEditAnnouncementEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.FAMILY_EDIT_PROFILE)
            request.requestData.addQueryData("familyId", familyId)
            request.requestData.addQueryData("announcement", announcement)
            request.setRequestHandler(object : RequestHandler<FamilyEditAnnouncementEvent> {
                // Success ignores the response body: the event carries the text just submitted.
                override fun processOriginData(jsonData: JsonData) = FamilyEditAnnouncementEvent(requestTag, announcement)

                override fun onRequestFinish(event: FamilyEditAnnouncementEvent) = event.post()

                override fun onRequestFail(failData: FailData?) {
                    // On failure the event carries the text the page was opened with, not the
                    // edited one, and is marked failed with failData.
                    FamilyEditAnnouncementEvent(requestTag, intent.getStringExtra("key_family_announcement")).fail(failData).post()
                }
            })
            request.enqueue()
        }
        AppEventBus.bindContainerAndHandler(this, FamilyAnnouncementEditEventHandler(this))
    }
}
