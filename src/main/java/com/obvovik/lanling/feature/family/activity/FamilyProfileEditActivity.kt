/*
 * Edits an existing family's profile or, when the intent carries no Family, starts creating one
 * seeded with the current user's avatar. All listeners are wired in
 * onCreateSafelyAfterAppFinishInit. Submit checks that the icon and name are present. Without a
 * Family it then asks for confirmation through FamilyCreateConfirmListener; with one it sends an
 * edit request tagged with requestTag. An event handler is bound to the activity last, and
 * showIcon, updateIcon and the progress-dialog methods are public so code outside the activity can
 * call them.
 */
package com.obvovik.lanling.feature.family.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.emoji.widget.EmojiEditText
import androidx.lifecycle.Lifecycle
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.edit.FamilyEditProfileEvent
import com.obvovik.lanling.feature.family.model.Family
import com.obvovik.lanling.media.selector.MediaSelector
import app.family.handler.FamilyCreateConfirmListener
import app.family.handler.FamilyProfileEditEventHandler
import app.font.ApiUrls
import app.image.AvatarBinder
import app.image.ImageLoadParam
import base.toast.ToastManager
import app.base.user.UserData
import app.common.main.ui.base.BaseActivity
import kotlinx.android.synthetic.main.family_profile_edit_activity.*

class FamilyProfileEditActivity : BaseActivity() {

    // A single object per activity instance, used as the tag of every edit request this screen
    // sends.
    val requestTag = Any()
    // Created on the first showProgressDialog call and reused after that, so its message is fixed
    // at creation.
    private var progressDialog: ProgressDialog? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.family_profile_edit_activity)
        initToolbar()
        title = getString(R.string.family_update_title)

        // A missing extra, or one that is not a Family, selects create mode. Submit repeats this
        // same check, so both places always agree on the mode.
        val family = intent.getSerializableExtra(KEY_FAMILY) as? Family
        if (family == null) {
            // In create mode the user's avatar is the initial icon, so submit has an icon even
            // before the picker is used.
            val user = UserData.getInstance().user
            showIcon(user.avatar)
        } else {
            showIcon(family.icon)
            findViewById<EmojiEditText>(R.id.edit_text).setText(family.name)
            a_2.a(submit_button, SUBMIT_BUTTON_TAG_ANNOUNCEMENT, family.announcement)
        }

        a_2.a(findViewById<SimpleDraweeView>(R.id.icon)) {
            MediaSelector.getInstance().selectMedia(true, 12)
        }

        findViewById<TextView>(R.id.announcement_layout)?.let { announcementLayout ->
            a_2.a(announcementLayout) {
                // The announcement forwarded here is the one read through a_2 under
                // SUBMIT_BUTTON_TAG_ANNOUNCEMENT. In create mode nothing sets it during setup, so
                // it may be null.
                val familyId = intent.getStringExtra(KEY_FAMILY_ID)
                val familyAnnouncement = a_2.a(submit_button, SUBMIT_BUTTON_TAG_ANNOUNCEMENT) as String?
                val announcementIntent = Intent(this, FamilyAnnouncementEditActivity::class.java)
                announcementIntent.putExtra(KEY_FAMILY_ID, familyId)
                announcementIntent.putExtra(KEY_FAMILY_ANNOUNCEMENT, familyAnnouncement)
                startActivity(announcementIntent)
            }
        }

        a_2.a(findViewById<Button>(R.id.submit_button)) {
            val icon = a_2.a(it, SUBMIT_BUTTON_TAG_ICON) as String?
            val familyAnnouncement = a_2.a(it, SUBMIT_BUTTON_TAG_ANNOUNCEMENT) as String?
            val name = findViewById<EmojiEditText>(R.id.edit_text).text.toString()
            // Both fields are required. For example, an icon path with an empty name falls through
            // to the toast, and no dialog or request follows.
            if (!icon.isNullOrEmpty() && name.isNotEmpty()) {
                val familyCreate = intent.getSerializableExtra(KEY_FAMILY) as? Family
                if (familyCreate == null) {
                    AlertDialog.Builder(this).apply {
                        setTitle(R.string.family_create_confirm_dialog_title)
                        setMessage(R.string.family_create_confirm_dialog_message)
                        setPositiveButton(R.string.action_confirm, FamilyCreateConfirmListener(this@FamilyProfileEditActivity, icon, name, familyAnnouncement))
                    }.show()
                } else {
                    // The dialog is not cancelable and nothing in this method dismisses it;
                    // closing it depends on a later dismissProgressDialog call.
                    showProgressDialog(getString(R.string.process_dialog_message))
                    val request = JsonEventRequest(requestTag, FamilyEditProfileEvent::class.java)
                    val requestData = request.requestData
                    requestData.setRequestUrl(ApiUrls.FAMILY_EDIT_PROFILE)
                    requestData.addQueryData("icon", icon)
                    requestData.addQueryData("name", name)
                    requestData.addQueryData("announcement", familyAnnouncement)
                    // The id comes from the Family object, not from the KEY_FAMILY_ID extra that
                    // the announcement screen receives.
                    requestData.addQueryData("familyId", familyCreate.id)
                    request.enqueue()
                }
            } else {
                ToastManager.getInstance().showToast(R.string.family_create_empty_info_toast)
            }
        }

        AppEventBus.bindContainerAndHandler(this, FamilyProfileEditEventHandler(this))
    }

    // Loads the image at 100x100 with 8-unit rounded corners, then records the path through a_2
    // under SUBMIT_BUTTON_TAG_ICON. Whatever was shown last is therefore what submit sends.
    fun showIcon(path: String) {
        val param = ImageLoadParam.Builder<Any>().apply {
            setPath(path)
            setWidth(100)
            setHeight(100)
            placeholder = R.drawable.family_create_upload_icon_tip_icon
            cornerRadius = a_2.f(8)
        }.build()
        AvatarBinder.bind(findViewById<SimpleDraweeView>(R.id.icon), param)
        a_2.a(findViewById<Button>(R.id.submit_button), SUBMIT_BUTTON_TAG_ICON, path)
    }

    fun showProgressDialog(message: String) {
        // Below STARTED the call does nothing, and no dialog is created.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // The message is applied only when the dialog is first built. A later call with
            // different text still shows the original message.
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this)
                progressDialog?.setMessage(message)
                progressDialog?.setCancelable(false)
            }
            progressDialog?.show()
        }
    }

    fun dismissProgressDialog() {
        // Only dismissed while showing and not yet destroyed; otherwise the call does nothing.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) && progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun updateIcon(activity: FamilyProfileEditActivity, path: String) = activity.showIcon(path)

        private const val KEY_FAMILY = "key_family"
        private const val KEY_FAMILY_ID = "key_family_id"
        private const val KEY_FAMILY_ANNOUNCEMENT = "key_family_announcement"
        /**
         * Keys passed to a_2 together with the submit button, for the icon path and the
         * announcement respectively.
         */
        private const val SUBMIT_BUTTON_TAG_ICON = 14
        private const val SUBMIT_BUTTON_TAG_ANNOUNCEMENT = 21
    }
}
