package com.obvovik.lanling.feature.tacit

/** The state of the tacit question guides of the one-to-one chat. */
object TacitGuideData {
    /** Stored as true once the tacit function guide is to be shown. */
    const val functionGuideKey = "key_chat_one_tacit_function_guide"

    /** True while a guide covers the chat; back then closes nothing else. */
    @JvmStatic
    var isGuideShowing = false
}
