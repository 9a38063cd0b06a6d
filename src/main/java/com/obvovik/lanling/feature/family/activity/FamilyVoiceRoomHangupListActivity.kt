/*
 * Lists a family's voice rooms in two tabs, each a FamilyVoiceRoomFragment built from the
 * family_id extra, inside a ViewPager with a MagicIndicator tab strip. The create-room button
 * sends a verification request whose result is typed as VerifyResultEvent. An event handler is
 * bound to the activity last. The showCreateRoomVerifyDialog extension opens a confirm dialog
 * whose buttons are handled by FamilyVoiceRoomVerifyDialogListener.
 */
package com.obvovik.lanling.feature.family.activity

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.verify.VerifyResultEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.family.handler.FamilyVoiceRoomHangupEventHandler
import app.family.handler.FamilyVoiceRoomVerifyDialogListener
import app.family.room.FamilyVoiceRoomFragment
import app.font.ApiUrls
import app.common.main.ui.base.BaseActivity
import app.base.GiftPagerAdapter
import d.a.a.r.tab.PaddedScaleTabAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper as BindHelper
import kotlinx.android.synthetic.main.activity_family_voice_room_hanpup.*
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class FamilyVoiceRoomHangupListActivity : BaseActivity() {
    private var requestTag: Any = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        setLightStatusBar()
        setContentView(R.layout.activity_family_voice_room_hanpup)
        initToolbar()
        a_2.a(findViewById<TextView>(R.id.create_room)) {
            // Only the URL is set, so no query data is sent with this request. Each tap enqueues a
            // new request.
            JsonEventRequest(requestTag, VerifyResultEvent::class.java).apply {
                requestData.setRequestUrl(ApiUrls.CREATE_ROOM_VERIFY)
            }.enqueue()
        }
        title = a_2.h(R.string.family_member_list_title)
        // This may be null if the extra is absent; both fragments receive it unchanged.
        val familyId = intent.getStringExtra("family_id")
        // Setup tabs
        val familyMemberFragment = FamilyVoiceRoomFragment.newInstance("member", familyId)
        val familyRecommendFragment = FamilyVoiceRoomFragment.newInstance("recommend", familyId)
        // The fragments and titles lists must stay in the same order, since the adapter and the
        // tab strip pair them by index.
        val fragments = mutableListOf<Fragment>()
        fragments.add(familyMemberFragment)
        fragments.add(familyRecommendFragment)

        val titles = mutableListOf<CharSequence>()
        titles.add("成员房间")
        titles.add("推荐房间")

        val pagerAdapter = GiftPagerAdapter(supportFragmentManager, fragments, titles)
        view_pager.adapter = pagerAdapter

        // With the limit equal to the page count (2), both tab fragments stay alive while the user
        // switches between them.
        view_pager.offscreenPageLimit = fragments.size

        val indicator = findViewById<MagicIndicator>(R.id.view_pager_indicator)
        val pager = findViewById<ViewPager>(R.id.view_pager)
        // If the layout has no indicator, the pager still works, just without a tab strip.
        if (indicator != null) {
            // Set up indicator
            val commonNavigator = CommonNavigator(indicator.context)
            // Tabs keep their own widths instead of splitting the row evenly.
            commonNavigator.isAdjustMode = false

            val adapter = PaddedScaleTabAdapter(titles, pager)

            commonNavigator.adapter = adapter

            indicator.navigator = commonNavigator

            // Indicator -> ViewPager
            BindHelper.bind(indicator, pager)
        }


        AppEventBus.bindContainerAndHandler(this, FamilyVoiceRoomHangupEventHandler(this))
    }

}

/**
 * Declared as an extension so code outside the class can show the dialog through the activity's
 * supportFragmentManager.
 */
fun FamilyVoiceRoomHangupListActivity.showCreateRoomVerifyDialog() {
    LanLingNormalDialog.show(supportFragmentManager, R.string.action_tip, R.string.av_room_create_full_verify_dialog_message, R.string.action_cancel, R.string.av_room_create_full_verify_dialog_positive_button, FamilyVoiceRoomVerifyDialogListener(this))
}
