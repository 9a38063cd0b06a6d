package com.obvovik.lanling.feature.room.activity

import android.os.Bundle
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import com.tangyu.yutian.R

/**
 * The voice room's gift receiver list as the gift sheet opens it: a page with its title, waiting for its area's screen.
 */
class RoomGiftReceiveMemberListActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_area_title)
        findViewById<TextView>(R.id.area_title)?.setText(R.string.area_title_room_gift_receive_member_list)
    }
}
