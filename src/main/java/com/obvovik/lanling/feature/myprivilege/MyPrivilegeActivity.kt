/*
 * Shows the membership passed as the privilege_user_data extra: its name becomes the title, and
 * each privilege gets a PrivilegeExplainFragment page in a ViewPager, titled with that privilege's
 * title.
 */
package com.obvovik.lanling.feature.myprivilege

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import app.common.main.ui.base.BaseActivity
import app.privilege.explain.PrivilegeExplainFragment
import com.obvovik.lanling.event.myprivilege.data.bean.MemberShipBean
import com.tangyu.yutian.R

/** The privileges of one's membership (the mine tab's "privilege_user_data"), one page each. */
class MyPrivilegeActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.my_privilege_activity)
        initToolbar()
        // Without the extra the method returns after the layout and toolbar are set, leaving the
        // title unchanged and the pager without an adapter.
        val membership = intent.getSerializableExtra("privilege_user_data") as MemberShipBean? ?: return
        title = membership.name
        val privileges = membership.privileges
        findViewById<ViewPager>(R.id.view_pager).adapter =
            GiftPagerAdapter(supportFragmentManager, privileges.map { PrivilegeExplainFragment(it) }, privileges.map { it.title })
    }
}
