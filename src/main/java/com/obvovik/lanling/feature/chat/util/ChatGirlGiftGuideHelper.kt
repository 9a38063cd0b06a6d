package com.obvovik.lanling.feature.chat.util

import app.chat.overlay.GirlGiftTipHelper

/**
 * The girl's gift guide of a chat under the name the chat screen uses: GirlGiftTipHelper (the chat
 * activity and the peer's uid; the guide event, the intimacy level, hiding the tip).
 */
typealias ChatGirlGiftGuideHelper = GirlGiftTipHelper
