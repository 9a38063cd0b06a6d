/*
 * Turns a CustomNetworkException's code into an app reaction. Codes 1000 and 1001 trigger logout
 * handling and a logout event, and 100014 shows a blocked dialog. Codes listed in the three scene
 * maps open a coin-charge, coin-recharge or first-charge dialog for the mapped scene on the
 * current top activity. The maps are public, mutable and shared through the companion object, so
 * entries added elsewhere change which dialog appears. Every call, whatever the code, ends by
 * reporting the exception through Bugly's CrashReport.
 */
package d.a.a.error

import androidx.lifecycle.lifecycleScope
import app.base.user.UserData
import com.tencent.bugly.crashreport.CrashReport
import com.obvovik.base.app.App
import com.obvovik.lanling.app.AppHelper
import com.obvovik.lanling.log.AppLogClient
import com.obvovik.lanling.net.CustomNetworkErrorProcessor.Companion.showBlockedDialog
import com.obvovik.lanling.net.CustomNetworkErrorProcessor.Companion.showCoinChargeDialog
import com.obvovik.lanling.net.CustomNetworkErrorProcessor.Companion.showCoinChargeWithFirstCharge
import com.obvovik.lanling.net.CustomNetworkErrorProcessor.Companion.showCoinRechargeDialog
import com.obvovik.lanling.router.Router
import core.util.log.AppLogEvent
import `in`.srain.cube.request.CustomNetworkException

class NetworkErrorHandler {
    companion object {
        /**
         * Maps each error code to the scene name given to showCoinRechargeDialog. Several codes
         * share a scene; for example, 110002 and 110006 both give video_match.
         */
        val coinRechargeScenes = mutableMapOf<Int, String>().apply {
            put(110001, "voice_match")
            put(110002, "video_match")
            put(110003, "voice_call")
            put(110004, "video_call")
            put(110005, "user")
            put(110006, "video_match")
            put(110007, "video_call")
            put(110008, "chat")
            put(110009, "guard_list")
            put(110010, "greet")
            put(110011, "chat")
            put(110012,"family")
            put(110013, "family")
            put(1100134, "room")
            put(110014, "room")
            put(110015, "live_room")
            put(110017, "room_auction")
            put(700002, "greet")

        }

        /**
         * Codes for the first-charge dialog, mostly the 110xxx scenes as 120xxx; for example,
         * 120008 gives chat, as 110008 does.
         */
        val firstChargeScenes = mutableMapOf<Int, String>().apply {
            put(120001, "voice_match")
            put(120002, "video_match")
            put(120003, "voice_call")
            put(120004, "video_call")
            put(120005, "user")
            put(120006, "video_match")
            put(120007, "video_call")
            put(120008, "chat")
            put(120009, "guard_list")
            put(120010, "greet")
            put(120011, "chat")
            put(120012,"family")
            put(120013, "family")
            put(120014, "room")
            put(120015, "live_room")
            put(120017, "room_auction")
            put(700009, "greet")
        }

        /**
         * Checked before the other two maps. No code currently appears in more than one map, so
         * the check order only matters if a code is added to two of them.
         */
        val coinChargeScenes = mutableMapOf<Int, String>().apply {
            put(140001, "family")
            put(120016, "dating_live_room")
            put(110016, "dating_live_room")
        }

        fun handleError(exception: CustomNetworkException) {
            when(exception.code) {
                // Both codes take the same path, and the logout event is logged right after
                // afterLogout is called with the current token.
                1001, 1000 -> {
                    AppHelper.afterLogout(UserData.getInstance().token, LogoutRunnable)
                    val event = AppLogEvent("logout")
                    event.put("reason", "needLogin")
                    AppLogClient.getInstance().log(event)
                }
                // These codes get no reaction here, but they still reach the crash report at the
                // end.
                100010, 800067 -> {

                }
                100014 -> {
                    // With no top activity nothing is shown; the dialog call happens only inside
                    // the block passed to b on the activity's lifecycleScope.
                    App.getInstance().topActivity?.let {
                        it.lifecycleScope?.b {
                            it.showBlockedDialog()
                        }
                    }
                }
                else -> {
                    if (coinChargeScenes.containsKey(exception.code)) {
                        // Values are non-null Strings, so after containsKey the fallback is
                        // reached only if the map changes between the check and the read.
                        val scene = coinChargeScenes[exception.code] ?: ""
                        App.getInstance().topActivity?.let {
                            it.lifecycleScope?.b {
                                showCoinChargeDialog(scene)
                            }
                        }
                    } else if (coinRechargeScenes.containsKey(exception.code)) {
                        val scene = coinRechargeScenes[exception.code] ?: "greet"
                        App.getInstance().topActivity?.let {
                            it.lifecycleScope?.b {
                                showCoinRechargeDialog(scene)
                            }
                        }
                    } else if (firstChargeScenes.containsKey(exception.code)) {
                        val scene = firstChargeScenes[exception.code] ?: "greet"
                        App.getInstance().topActivity?.let {
                            it.lifecycleScope?.b {
                                showCoinChargeWithFirstCharge(scene)
                            }
                        }
                    }
                }
            }
            // Runs for handled and unhandled codes alike, including the login and ignored codes.
            CrashReport.postCatchedException(exception)
        }

        /**
         * A stateless singleton, so every afterLogout call receives the same instance.
         */
        object LogoutRunnable : Runnable {
            override fun run() {
                Router.getInstance().logoutAndFinish(null)
            }

        }
    }
}
