/*
 * Shows a family's members on three swipeable pages, and gives each page's fragment the family id
 * and the caller's role from the intent. A tab strip is bound to the same pager. The caller's role
 * also decides two extras. Owners and co-owners get a toolbar item that turns a manage mode on and
 * off. An owner who opens the screen with action type 0 also gets an @all row, plus a request for
 * its user count. The manage flag is stored here. Each toggle rebuilds the menu so the item title
 * follows the flag, then posts an event carrying the new value.
 */
package com.obvovik.lanling.feature.family.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.FamilyAtUserNumberEvent
import com.obvovik.lanling.event.family.FamilyMemberManageClickEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import app.client.core.feature.family.fragment.member.FamilyCharmFragment
import app.client.core.feature.family.fragment.member.FamilyGoddessFragment
import app.client.core.feature.family.fragment.member.FamilyGuestFragment
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import d.a.a.r.tab.PaddedScaleTabAdapter
import app.request.RequestBuilder
import app.family.handler.FamilyAllAtClickListener
import app.family.handler.FamilyMemberListEventHandler
import common.view.indicator.BindHelper
import kotlinx.android.synthetic.main.family_memeber_manage_activity.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class FamilyMemberListActivity : BaseActivity() {
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Without a role extra the method returns false before calling super, so Android shows no
        // options menu at all.
        val familyRole = intent.getSerializableExtra("key_family_role") as? FamilyRole ?: return false
        // Only OWNER and CO_OWNER get the management menu inflated; every other role adds nothing
        // here.
        val menuVisible = when (familyRole) {
            FamilyRole.OWNER, FamilyRole.CO_OWNER -> true
            else -> false
        }
        if (menuVisible) {
            menuInflater.inflate(R.menu.family_member_management_menu, menu)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Manage mode state. It is false until the first tap on the more item, and
     * onPrepareOptionsMenu reads it to choose the item title.
     */
    private var manageChecked = false
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.more) {
            // The flag is flipped before invalidateOptionsMenu and before the event post. That way
            // the redrawn title and the event both carry the new state: the first tap gives true
            // and the checked title, the second tap gives false again.
            manageChecked = !manageChecked
            invalidateOptionsMenu()
            FamilyMemberManageClickEvent(manageChecked).post()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.more)?.setTitle(getString(if (manageChecked) R.string.family_member_list_menu_management_checked else R.string.family_member_list_menu_management_unchecked))
        return super.onPrepareOptionsMenu(menu)
    }

    private val requestTag = Any()
    var actionType = 1

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        setLightStatusBar()
        actionType = intent.getIntExtra("key_family_action_type", 1)

        setContentView(R.layout.family_memeber_manage_activity)
        initToolbar()
        title = a_2.h(R.string.family_member_list_title)

        val familyId = intent.getStringExtra("family_id")
        val familyRole = intent.getSerializableExtra("key_family_role") as? FamilyRole
        if (familyRole != null) {
            // Keep this order in step with titleList below, because the pager adapter and the tab
            // adapter both pair pages with titles by index.
            val fragments = arrayListOf<BaseFragment>(
                FamilyGoddessFragment(),
                FamilyCharmFragment(),
                FamilyGuestFragment()
            )

            fragments.forEach { fragment ->
                fragment.arguments = Bundle().apply {
                    putString("family_id", familyId)
                    putSerializable("key_family_role", familyRole)
                }
            }

            val titleList = listOf(a_2.h(R.string.family_goddess), a_2.h(R.string.family_charm), a_2.h(R.string.family_guest))

            val adapter = GiftPagerAdapter(supportFragmentManager, fragments, titleList)

            view_pager.apply {
                this.adapter = adapter
                // The limit equals the page count (3), so every member page stays alive while the
                // user swipes.
                offscreenPageLimit = fragments.size
            }

            view_pager_indicator?.apply {
                val commonNavigator = CommonNavigator(context)
                commonNavigator.isAdjustMode = false
                commonNavigator.adapter = PaddedScaleTabAdapter(titleList, view_pager)
                navigator = commonNavigator
                BindHelper.bindViewPager(this, view_pager)
            }
        }

        // The handler is bound for every role, including when there is no role extra and no pages
        // were set up.
        AppEventBus.bindContainerAndHandler(this, FamilyMemberListEventHandler(this))

        val familyId2 = intent.getStringExtra("family_id")
        val familyRole2 = intent.getSerializableExtra("key_family_role") as? FamilyRole
        // With no role extra, the @all row keeps whatever visibility the layout gives it, yet the
        // click listener below is still attached.
        if (familyRole2 != null) {
            // The @all entry is shown only to the owner when opened with action type 0
            if (familyRole2 == FamilyRole.OWNER && actionType == 0) {
                // The count comes back through FamilyAtUserNumberEvent, tagged with requestTag.
                // The row is made visible at once, without waiting for the reply.
                val request = JsonEventRequest(requestTag, FamilyAtUserNumberEvent::class.java)
                RequestBuilder.requestWithQuery(request.requestData, ApiUrls.FAMILY_AT_USER_NUMBER, "familyId", familyId2, request)
                llAtAllUser.visibility = View.VISIBLE
            } else {
                llAtAllUser.visibility = View.GONE
            }
        }

        llAtAllUser.setOnClickListener(FamilyAllAtClickListener(this))
    }
}
