package com.obvovik.lanling.feature.camera

import android.os.Bundle
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import com.tangyu.yutian.R

/**
 * The 拍摄 page as Router opens it: a page with its title, waiting for its area's screen.
 */
class CameraActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_area_title)
        findViewById<TextView>(R.id.area_title)?.setText(R.string.area_title_camera_activity)
    }
}
