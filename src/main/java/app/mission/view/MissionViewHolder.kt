/*
 * Renders a MissionActionItem row and handles taps on it. createView inflates the row, caches its
 * text and icon views, and attaches one shared click listener. showData fills the texts, disables
 * completed rows, and passes the row view and item to a_2.a. On a tap, the listener gets the item
 * back from the clicked view through a_2.a and dispatches on its action: "checkIn" shows a bottom
 * dialog, "checkInCalendar" requests calendar permissions, and "route" opens the item's URL. Any
 * other action does nothing.
 */
package app.mission.view

import android.Manifest
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.checkin.dialog.CheckInDialogFragment
import app.font.ApiUrls
import app.link.GiftBannerLinkHelper.ClipboardUtils
import app.mission.item.MissionActionItem
import app.permission.CalendarPermissionCallback
import app.permission.PermissionCallbackHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.mine.SignInReminderEvent
import com.obvovik.lanling.feature.checkin.datamodel.CheckInInfo
import com.obvovik.lanling.widget.prioritydialog.decorator.PriorityDialogFragmentDecorator
import base.analytics.AnalyticsTracker
import base.toast.ToastManager
import lib.common.core.base.Analytics
import e1.a.a.k.d.i as BaseItemViewHolder
import d.d0.a.e
import `in`.srain.cube.request.JsonData

class MissionViewHolder : BaseItemViewHolder() {
    private var iconView: SimpleDraweeView? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var awardDescView: TextView? = null

    companion object {
        /**
         * A single listener object serves all rows and keeps no per-row state, so it must find the
         * item from the clicked view.
         */
        private val clickListener = MissionItemClickListener
        private object MissionItemClickListener : View.OnClickListener{
            override fun onClick(v: View) {
                d.k.a.k.a_2.a(v)
                // If no item is found, the tap is ignored.
                val item = a_2.a(v) as MissionActionItem?
                if (item == null) return
                // Uses the app's current top activity, not the view's context. If it is null, each
                // branch returns early.
                val context = App.getInstance().topActivity
                item.action?.apply {
                    when (this) {
                        "checkIn" -> {
                            // Continues only when the top activity is a FragmentActivity.
                            val activity = context as? FragmentActivity ?: return
                            // The payload string is parsed into check-in info, and "mission" is
                            // passed as the source.
                            val checkInInfo = CheckInInfo(JsonData.create(item.payload))
                            val dialog = CheckInDialogFragment.newInstance(checkInInfo, "mission")
                            // The dialog is shown through the priority decorator, anchored at the
                            // bottom and keyed by CheckInDialogFragment.TAG.
                            val decorator = PriorityDialogFragmentDecorator(dialog, Gravity.BOTTOM, CheckInDialogFragment.TAG)
                            decorator.show()

                        }
                        "checkInCalendar" -> {
                            val activity = context ?: return
                            // Assigned before the permission request is made. Each tap replaces
                            // any listener already in the shared holder.
                            PermissionCallbackHolder.listener = SignInSwitchListener()
                            // Requests read and write calendar permissions together and hands the
                            // result to CalendarPermissionCallback for this activity.
                            e(activity).a(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).subscribe(CalendarPermissionCallback(activity))
                        }
                        "route" -> {
                            val activity = context ?: return
                            var url: String? = null
                            item.url?.run {
                                // Before opening an invite page URL, logs an analytics event with
                                // from=task_invite when a tracker exists.
                                if (contains("invite/invitePage")) {
                                    val bundle = bundleOf("from" to "task_invite")
                                    val tracker = Analytics.getInstance().tracker
                                    if (tracker != null) {
                                        (tracker as AnalyticsTracker).logEvent("enter_invite_page_v2", bundle)
                                    }
                                    // The flush runs even when there is no tracker.
                                    Analytics.getInstance().flush()

                                }
                            }
                            // Matches on the localized title. For example, if the title equals
                            // verify_human_title and the URL is "u", the result is "u?from=task".
                            // Otherwise the URL is used unchanged.
                            url = if (item.title == activity.getString(R.string.verify_human_title)) "${item.url}?from=task" else item.url
                            ClipboardUtils.open(activity, url)
                        }
                        else -> {
                        }
                    }
                }
            }

            /**
             * Turns the sign-in reminder switch on by posting switchStatus=open. Each request uses
             * a fresh tag, and its result arrives as a SignInReminderEvent, which makes
             * MissionListEventHandler reload the list.
             */
            class SignInSwitchListener : PermissionCallbackHolder.ReminderSwitchListener {
                override fun enqueueSignIn() {
                    val reqTag = Any()
                    val request = JsonEventRequest(reqTag, SignInReminderEvent::class.java)
                    val param = request.requestData
                    param.setRequestUrl(ApiUrls.SIGN_IN_REMINDER_SWITCH)
                    param.addPostData("switchStatus", "open")
                    request.enqueue()
                }

                override fun showAddFailed() {
                    // Shows a failure toast when the reminder could not be added.
                    ToastManager.getInstance().show("添加失败！", true)
                }
            }
        }
    }


    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val root = layoutInflater.inflate(R.layout.item_mission, parent, false)
        iconView = root.findViewById(R.id.icon)
        titleView = root.findViewById(R.id.title)
        descView = root.findViewById(R.id.desc)
        awardDescView = root.findViewById(R.id.award_desc)
        // Every row gets the same shared listener.
        a_2.a(root, clickListener)
        return root
    }

    override fun showData(position: Int, data: Any?) {

        val item = data as (MissionActionItem)

        titleView?.text = item.title
        descView?.text = item.desc
        awardDescView?.text = item.awardDesc

        // Completed missions disable both the award text and the whole row.
        awardDescView?.isEnabled = !item.completed
        // mCurrentView comes from the base holder. If it is null, the enable step is skipped and
        // null is passed on.
        val theView = mCurrentView?.apply {
            isEnabled = !item.completed
        }
        a_2.a(theView, item)

    }
}
