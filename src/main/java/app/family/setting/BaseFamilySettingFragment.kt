/*
 * Base screen for family settings. initBind reads a FamilySetting and a join-request count from
 * the arguments, shows the count badge, sets the switches through updateSettingViews and hides
 * rows according to the role a subclass returns from getFamilyRole. It then attaches the click and
 * switch listeners. FamilySettingEventHandler, bound here, sends later SetFamilySettingEvent
 * updates back into updateSettingViews through applySettings.
 */
package app.family.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SwitchCompat

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.fragment.setting.ApprovalClickListener
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.family.fragment.setting.LeaveClickListener
import com.obvovik.lanling.feature.family.fragment.setting.MuteMemberListClickListener
import com.obvovik.lanling.feature.family.model.FamilySetting
import com.obvovik.lanling.widget.textview.RemindDot

import app.base.BaseFragment
import app.db.entity.ConversationEntity
import unnamed.FamilySettingSwitchListener

import java.util.HashMap

abstract class BaseFamilySettingFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun applySettings(fragment: BaseFamilySettingFragment, setting: FamilySetting) {
            fragment.updateSettingViews(setting)
        }
    }

    @JvmField val requestTag = Any()

    var viewCache: HashMap<Int, View>? = null

    /**
     * The badge, the initial switch states and the role-based hiding need a FamilySetting under
     * "key_family_setting"; the listeners below are attached either way.
     */
    override fun initBind(view: View, savedInstanceState: Bundle?) {
        val setting = arguments?.getSerializable("key_family_setting") as? FamilySetting
        if (setting != null) {
            val settingArguments = arguments
            if (settingArguments != null) {
                // getInt gives 0 when the key is missing, which hides the badge.
                val tipCount = settingArguments.getInt("key_join_family_tip_count")
                val joinTipView = getChildView(R.id.family_request_count) as RemindDot?
                if(tipCount > 0) {
                    joinTipView?.visibility = View.VISIBLE
                    // The count is capped, so 150 shows "99+" and 7 shows "7".
                    joinTipView?.text = if(tipCount > 99) "99+" else tipCount.toString()
                } else {
                    joinTipView?.visibility = View.GONE
                }
                // Runs before the switch listeners are attached below, so setting the initial
                // checked states does not reach FamilySettingSwitchListener.
                updateSettingViews(setting)
                val visibleAll = mutableListOf(getChildView(R.id.auto_approval_layout)!!,
                    getChildView(R.id.approval_layout)!!, getChildView(R.id.mute_member_list_layout)!!,
                    getChildView(R.id.guest_mode_layout)!!).asIterable()
                val visibleOwner = mutableListOf(getChildView(R.id.auto_approval_layout)!!,
                    getChildView(R.id.no_disturb_layout)!!, getChildView(R.id.leave_layout)!!,
                    getChildView(R.id.setting_title_layout)!!).asIterable()

                // If isOwner() is true, nothing is hidden. Otherwise the co-owner branch hides
                // only auto approval, the member branch hides the four visibleAll rows, and any
                // other role hides both lists, which also removes no-disturb, leave and the
                // setting title.
                val role: FamilyRole = getFamilyRole()
                if(!role.isOwner()) {
                    if(role.isCoOwner()) {
                        getChildView(R.id.auto_approval_layout)!!.visibility = View.GONE
                    } else if(role.isMember()) {
                        for(item in visibleAll) item.visibility = View.GONE
                    } else {
                        for(item in visibleAll) item.visibility = View.GONE
                        for(item in visibleOwner) item.visibility = View.GONE
                    }
                }
            }
        }

        AppEventBus.bindContainerAndHandler(this, FamilySettingEventHandler(this))

        getChildView(R.id.approval_layout)?.apply {
            a_2.a(this, ApprovalClickListener(this@BaseFamilySettingFragment))
        }
        getChildView(R.id.mute_member_list_layout)?.apply {
            a_2.a(this, MuteMemberListClickListener(this@BaseFamilySettingFragment))
        }
        getChildView(R.id.leave_layout)?.apply {
            a_2.a(this, LeaveClickListener(this@BaseFamilySettingFragment))
        }
        (getChildView(R.id.family_no_disturb_switch) as SwitchCompat?)?.apply {
            // The first argument selects the setting: 0 for no-disturb, 1 for guest mode and 2 for
            // auto approval.
            this.setOnCheckedChangeListener(FamilySettingSwitchListener(0, this@BaseFamilySettingFragment))
        }
        (getChildView(R.id.guest_mode_switch) as SwitchCompat?)?.apply {
            this.setOnCheckedChangeListener(FamilySettingSwitchListener(1, this@BaseFamilySettingFragment))
        }
        (getChildView(R.id.family_auto_approval_switch) as SwitchCompat?)?.apply {
            this.setOnCheckedChangeListener(FamilySettingSwitchListener(2, this@BaseFamilySettingFragment))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.tangyu.yutian.R.layout.family_setting_base_fragment, container, false)
    }

    abstract fun getFamilyRole(): FamilyRole

    /**
     * Calls through applySettings come after the listeners are attached, and a switch's
     * OnCheckedChangeListener fires whenever isChecked actually changes.
     */
    fun updateSettingViews(setting: FamilySetting) {
        (getChildView(R.id.guest_mode_switch) as SwitchCompat?)?.apply {
            this.isChecked = setting.guestAccessible
        }
        (getChildView(R.id.family_auto_approval_switch) as SwitchCompat).isChecked = setting.autoProcessApply

        // Without a "chat_id" argument, the no-disturb switch keeps its current state.
        val chatId = arguments?.getString("chat_id") ?: return
        // Reflect the conversation's no-disturb flag in the switch
        e1.a.a.a.a.b.a(ConversationLoader(chatId)) { conversationEntity ->
            (getChildView(R.id.family_no_disturb_switch) as SwitchCompat?)?.apply {
                // ConversationLoader returns Any, so the result is cast back to ConversationEntity
                // here.
                this.isChecked = (conversationEntity as ConversationEntity).isNoDisturb()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The role subclasses override this and keep their lookups in their own childViewCache.
     */
    override fun getChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            val parentView: View = getView() ?: return null
            view = parentView.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
