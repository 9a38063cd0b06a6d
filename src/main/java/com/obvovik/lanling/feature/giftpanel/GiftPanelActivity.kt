package com.obvovik.lanling.feature.giftpanel

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.common.main.ui.base.BaseActivity
import app.data.user.UserInfoProvider
import com.obvovik.lanling.feature.gift.ChatGiftBottomSheetDialog

/**
 * The 礼物 page as Router opens it (the user page's gift wall, the video match): the gift sheet for
 * the user "uid", its gifts marked as given from "from"; the page closes with the sheet.
 */
class GiftPanelActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is ChatGiftBottomSheetDialog) finish()
            }
        }, false)
        if (savedInstanceState == null) {
            ChatGiftBottomSheetDialog.show(supportFragmentManager, UserInfoProvider.getUserInfo(intent.getStringExtra("uid")), intent.getStringExtra("from") ?: "")
        }
    }
}
