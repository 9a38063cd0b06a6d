package com.obvovik.lanling.feature.family.controller

import app.ui.audio.AudioRecordFragment
import j1.q.m

internal fun FamilyViewController.initAudioRecord() {
    m.a(activity).a {
        // Created once; the sender is copied only at creation, never refreshed.
        if (chatFragment == null) {
            chatFragment = AudioRecordFragment()
            chatFragment?.sender = chatPresenter.sender
        }
    }
}
