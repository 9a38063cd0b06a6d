package com.obvovik.lanling.event.torvilin.bean

import com.obvovik.base.model.User
import java.io.Serializable

/** A room's red packet waiting to be grabbed: who sent it, what it is, and whether its countdown was shown. */
class RedPacketGrayBean : Serializable {
    var isShowed = false
    var userId: String? = null
    var user: User? = null
    var redPacketInfo: RedPacketInfoBean? = null
}
