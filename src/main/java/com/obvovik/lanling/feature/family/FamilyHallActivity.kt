package com.obvovik.lanling.feature.family

import android.os.Bundle
import app.common.main.ui.base.BaseActivity

/**
 * The family hall (家族大厅) Router opens from the mine tab and the messages tab: it shows
 * MainFamilyFragment, the hall's lists, the caller's own family and the create button.
 */
class FamilyHallActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, MainFamilyFragment()).commit()
        }
    }
}
