/*
 * Screen for editing the current user's name. On create it attaches NameTextWatcher, registers
 * UserNameEventHandler on AppEventBus, fills the field from UserData and shows the length counter.
 * The save item posts the field text as name to the set-profile endpoint, tagged with requestTag.
 * The static onNameLengthChanged forwards a length to updateLengthHint so that callers outside the
 * activity can refresh the counter.
 */
package com.obvovik.lanling.feature.profile.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.user.UserSetProfileEvent
import app.profile.support.NameTextWatcher
import app.profile.support.UserNameEventHandler
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.base.user.UserData
import app.base.request.EventRequestBuilder as RequestCreator
import kotlinx.android.synthetic.main.activity_user_profile_edit_name.edit_text
import kotlinx.android.synthetic.main.activity_user_profile_edit_name.length_desc

class UserNameEditActivity : BaseActivity() {

    private val requestTag: Any = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_user_profile_edit_name)
        initToolbar()
        title = a_2.h(R.string.user_profile_edit_name_title)
        // The watcher is attached before setText below, so filling in the stored name also passes
        // through it.
        edit_text.addTextChangedListener(NameTextWatcher(this))
        AppEventBus.bindContainerAndHandler(this, UserNameEventHandler(this))
        val userName = UserData.getInstance().user.name
        edit_text.setText(userName)
        // The counter is also set directly from the stored name, so a 4-character name shows 4/10
        // as soon as the screen opens.
        updateLengthHint(userName.length)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_user_edit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save -> {
                // The whole field text is sent as the new name, including an empty string.
                val userName = edit_text.text.toString()
                val creator = RequestCreator(requestTag, UserSetProfileEvent::class.java)
                creator.requestData.setRequestUrl(ApiUrls.USER_SET_PROFILE_URL)
                creator.request.setPostEventWhenFail(true)
                creator.requestData.addPostData("name", userName)
                creator.request.enqueue()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun updateLengthHint(length: Int) {
        // The counter shows the given length over a fixed 10 without clamping, so a length of 12
        // shows 12/10.
        length_desc.text = "$length/10"
    }

    companion object {
        @JvmStatic
        fun onNameLengthChanged(activity: UserNameEditActivity, length: Int) {
            activity.updateLengthHint(length)
        }
    }
}
