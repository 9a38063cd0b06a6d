package com.obvovik.lanling.event.live

/** The anchor's live schedule as the room's scheduler widget shows it: how long live today. */
class UserLivesInfo {
    var todayMinutes: Int = 0
}
