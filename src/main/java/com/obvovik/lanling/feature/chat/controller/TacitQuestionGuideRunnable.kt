package com.obvovik.lanling.feature.chat.controller

import base.storage.KvStore
import com.airbnb.lottie.LottieAnimationView

/**
 * Posted on the tacit icon (lottieView) once its guide animation has started: stores the guide as
 * seen, so later chats show the still icon instead of the animation.
 */
class TacitQuestionGuideRunnable(
    private val lottieView: LottieAnimationView,
    private val controller: ChatViewController
) : Runnable {
    override fun run() {
        if (controller.activity.isDestroyed) return
        KvStore.get()?.putBoolean("key_chat_one_tacit_question_guide_key", true)
    }
}
