/*
 * Builds three ReceiverFragment tabs (goddess, charm, guest) for the family, kept alive by an
 * offscreen limit equal to their count, under a tab indicator. The uids chosen earlier sit in
 * chosenBefore; as each tab's member-list answer lands, its ChosenBeforeHandler ticks the matching
 * rows, removes those uids and calls refresh. refresh redraws every tab and relabels the confirm
 * button. Confirm gathers the ticked members from tabs that are added, drops duplicate uids, posts
 * them and closes.
 */
package com.obvovik.lanling.feature.family.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import app.client.core.feature.family.fragment.member.FamilyGoddessFragment
import app.common.main.ui.base.BaseActivity
import app.family.handler.FamilyGiftReceiverEventHandler
import app.family.handler.FamilyGiftReceiverPageListener
import app.family.list.FamilyGiftReceiverItem
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.model.User
import com.obvovik.lanling.event.family.FamilyGiftReceiversChosenEvent
import com.obvovik.lanling.event.family.FamilyMemberListEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import d.a.a.r.tab.PaddedScaleTabAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Chooses the receivers of a family chat gift among the family's members (extra family_id), in
 * the member list's tabs (goddess, charm, guest); a man starts on the goddesses (param_is_male).
 * The receivers chosen before (key_family_chat_receiver_users) start ticked; confirming posts
 * the ticked members as a FamilyGiftReceiversChosenEvent.
 */
class FamilyGiftReceiverChooseActivity : BaseActivity() {

    /**
     * Order matches titles: index 0 goddess, 1 charm, 2 guest; the starting currentItem relies on
     * it.
     */
    private val receiverFragments = ArrayList<ReceiverFragment>()

    /** The uids chosen before, ticked once their rows load. */
    private val chosenBefore = HashSet<String>()

    fun refresh() {
        receiverFragments.forEach { it.adapter.notifyDataSetChanged() }
        // No ticked row gives action_confirm, at least one gives family_gift_receiver_confirm.
        findViewById<TextView>(R.id.confirm_button).text =
            a_2.h(if (collectReceivers().isEmpty()) R.string.action_confirm else R.string.family_gift_receiver_confirm)
    }

    /**
     * Rows are read only from added tabs; the same uid can come from more than one tab, and the
     * confirm click drops the repeats.
     */
    private fun collectReceivers(): List<User> = receiverFragments.flatMap { fragment ->
        if (fragment.isAdded) fragment.listData.listPageInfo.dataList.filter { it.selected }.map { it.user } else emptyList()
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.family_gift_receiver_choose_activity)
        initToolbar()
        title = a_2.h(R.string.family_gift_choose_receiver)

        (intent.getSerializableExtra("key_family_chat_receiver_users") as? ArrayList<*>)?.forEach { chosenBefore += (it as User).uid }
        // Each tab gets the same family id and FamilyRole.NONE as arguments; only the type passed
        // to its constructor differs.
        listOf("goddess", "charm", "guest").forEach { type ->
            receiverFragments += ReceiverFragment(type).apply {
                arguments = Bundle().apply {
                    putString("family_id", intent.getStringExtra("family_id"))
                    putSerializable("key_family_role", FamilyRole.NONE)
                }
            }
        }
        val titles = listOf(a_2.h(R.string.family_goddess), a_2.h(R.string.family_charm), a_2.h(R.string.family_guest))
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = GiftPagerAdapter(supportFragmentManager, receiverFragments, titles)
        // With a limit of 3 for 3 tabs, every tab stays created and added, which collectReceivers
        // needs in order to count its ticks.
        viewPager.offscreenPageLimit = receiverFragments.size
        viewPager.addOnPageChangeListener(FamilyGiftReceiverPageListener(this))
        findViewById<MagicIndicator>(R.id.view_pager_indicator)?.also {
            val commonNavigator = CommonNavigator(it.context)
            commonNavigator.isAdjustMode = false
            commonNavigator.adapter = PaddedScaleTabAdapter(titles, viewPager)
            it.navigator = commonNavigator
            ViewPagerHelper.bind(it, viewPager)
        }
        // A missing param_is_male counts as male: true opens tab 0 (goddess), false tab 1 (charm).
        viewPager.currentItem = if (intent.getBooleanExtra("param_is_male", true)) 0 else 1

        a_2.a(findViewById<View>(R.id.confirm_button)) {
            // distinctBy keeps the first row for each uid, in tab order goddess, charm, guest.
            FamilyGiftReceiversChosenEvent(collectReceivers().distinctBy { it.uid }).post()
            finish()
        }
        AppEventBus.bindContainerAndHandler(this, FamilyGiftReceiverEventHandler(this))
    }

    /** A tab of the chooser: the family's members of one kind, each row ticked or unticked by a tap. */
    class ReceiverFragment(type: String = "goddess") : FamilyGoddessFragment(type) {
        override val rowClass get() = FamilyGiftReceiverItem::class.java

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Bound in onViewCreated, so each tab listens only once its view exists.
            AppEventBus.bindContainerAndHandler(this, ChosenBeforeHandler())
        }

        inner class ChosenBeforeHandler : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyMemberListEvent) {
                // Events are ignored when the fragment is detached or hosted by another activity.
                val chooser = activity as? FamilyGiftReceiverChooseActivity ?: return
                // Every bound tab receives every FamilyMemberListEvent, so only the answer to this
                // tab's own list request counts.
                if (!event.isTheSameRequest(listData.requestTag())) return
                // remove returns true only the first time a uid is seen, so each earlier receiver
                // is ticked in the first loaded tab that holds it and nowhere after. Example:
                // chosen u1, u2; the goddess page holds u1, so u1 is ticked and chosenBefore
                // becomes {u2}.
                listData.listPageInfo.dataList.filter { chooser.chosenBefore.remove(it.user.uid) }.forEach { it.selected = true }
                chooser.refresh()
            }
        }
    }
}
