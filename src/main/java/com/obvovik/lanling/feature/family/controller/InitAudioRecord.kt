/*
 * Once the activity is CREATED, creates the AudioRecordFragment only if none exists yet and gives
 * it the presenter's sender.
 */
package com.obvovik.lanling.feature.family.controller

import app.ui.audio.AudioRecordFragment
import androidx.lifecycle.lifecycleScope

internal fun FamilyViewController.initAudioRecord() {
    activity.lifecycleScope.launchWhenCreated {
        if (chatFragment == null) {
            chatFragment = AudioRecordFragment()
            chatFragment?.sender = chatPresenter.sender
        }
    }
}
