package com.obvovik.lanling.event.live

import android.os.Bundle
import com.obvovik.base.event.BaseEvent

/**
 * An action asked of the live room by its bars and panels (0 close or minimise, 1 settings, 3 Luck-You,
 * 4 network check, 5 beauty panel, 6 random room name, 7 start live, 9 mask switch), with its values.
 */
class LiveOperateEvent @JvmOverloads constructor(val action: Int, val params: Bundle? = null) : BaseEvent()
