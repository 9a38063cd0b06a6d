/*
 * Backs the developer console activity. It binds four console views to their actions and registers
 * a LogoutEventHandler for the activity. Switching environment goes from EnvironmentSwitchListener
 * to showSwitchWarning, then ConfirmSwitchListener, then LogoutEventHandler. The controller's lock
 * and its two dev fields are the state those classes share.
 */
package app.developer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.chatroom.nim.ChatRoomManager
import app.component.ActivityTracker
import app.base.BaseFragment
import app.font.ApiUrls
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.AppConfig
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.developer.DumpComponentsAction
import com.obvovik.lanling.feature.developer.EnvironmentAction
import com.obvovik.lanling.feature.developer.RemoteConfigAction
import com.obvovik.lanling.feature.developer.ScanQrAction

internal class DevelopConsoleController(val mActivity: FragmentActivity) {

    /**
     * Identity object used as the request tag. Each controller has its own, so events from other
     * controllers' requests are ignored.
     */
    val lock = Object()
    /**
     * Stays empty until a switch is confirmed, and is then read by LogoutEventHandler.
     */
    var devHost = ""
    var devNeteaseKey = ""

    /**
     * The activity's layout must already hold these ids. A missing view makes the cast of null
     * throw.
     */
    init {
        mActivity.title = "HomeBrew Club"

        with(mActivity) {
            a_2.a(
                findViewById<View>(R.id.develop_console_scan_qr) as TextView,
                ScanQrAction(this@DevelopConsoleController)
            )

            a_2.a(
                findViewById<View>(R.id.environment) as TextView,
                EnvironmentAction(this@DevelopConsoleController)
            )

            a_2.a(
                findViewById<View>(R.id.remote_config) as TextView,
                RemoteConfigAction
            )

            a_2.a(
                findViewById<View>(R.id.dump_components) as Button,
                DumpComponentsAction(this@DevelopConsoleController)
            )
        }

        // The handler gets this controller so it can read the lock and the dev fields.
        AppEventBus.bindContainerAndHandler(mActivity, LogoutEventHandler(this))
    }

    companion object {
        /**
         * mapOf keeps insertion order, which EnvironmentSwitchListener relies on to index by
         * position. "test" and "dev02" share the dev app key.
         */
        internal val environmentKeys = mapOf(
            "test" to AppConfig.neteaseDevAppKey(),
            "dev02" to AppConfig.neteaseDevAppKey(),
            "qa" to AppConfig.neteaseQaAppKey()
        )

        /**
         * Copies the names of the known activities and fragments to the clipboard and prints them.
         */
        internal fun dumpComponents(controller: DevelopConsoleController) {
            val activities = buildString {
                ActivityTracker.activityNameSet.forEach {
                    append(it).append("\n")
                }
            }
            val fragments = buildString {
                BaseFragment.fragmentNameSet.forEach {
                    append(it).append("\n")
                }
            }
            // For activities A, B and fragment F, the report is "Activities total: 2\n
            // A\nB\n\nFragments total: 1\n F\n\n", so only the first name of each list gets a
            // leading space.
            val report = buildString {
                append("Activities total: ")
                append(ActivityTracker.activityNameSet.size)
                append("\n ")

                append(activities).append("\n")

                append("Fragments total: ")
                append(BaseFragment.fragmentNameSet.size)
                append("\n ")

                append(fragments).append("\n")
            }

            // The safe cast means that if the service is not a ClipboardManager, the copy is
            // skipped without error, while the print still runs.
            val clipboard =
                a_2.c().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText("label", report))

            print(report)
        }

        internal fun showSwitchWarning(
            controller: DevelopConsoleController,
            host: String,
            neteaseKey: String
        ) {
            // The dialog shows the current host and IM key next to the targets. Nothing changes
            // unless the confirm button is pressed.
            val message = buildString {
                append("当前环境：").append(ApiUrls.currentHost)
                append("\n目标环境：").append(host)
                append("\n当前 IM_APP_KEY：").append(ChatRoomManager.appKey)
                append("\n目标 IM_APP_KEY：").append(neteaseKey)
            }
            AlertDialog.Builder(controller.mActivity)
                .setTitle("警告")
                .setMessage(message)
                .setNegativeButton("取消", DismissClickListener)
                .setPositiveButton("确认", ConfirmSwitchListener(controller, host, neteaseKey))
                .show()
        }

    }
}
