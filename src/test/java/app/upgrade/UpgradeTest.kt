/*
 * Puts a newer version on the test server, starts the app as a new man, and waits for the upgrade
 * dialog to show that version's description. Tapping the "later" button must then store a nonzero
 * last-check timestamp in the default MMKV store.
 */
package app.upgrade

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import base.storage.MmkvProvider
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.start.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

class UpgradeTest : AppTest() {

    private fun upgradeDialog(activity: FragmentActivity): LanLingNormalDialog? =
        activity.supportFragmentManager.findFragmentByTag(LanLingNormalDialog.TAG) as? LanLingNormalDialog

    @Test
    fun aNewerVersionIsOfferedAtStartAndLaterPutsItOff() {
        // newestVersion is changed while holding server.main's lock, so the edit cannot overlap
        // other code that holds that lock.
        synchronized(server.main) {
            server.main.newestVersion.put("versionCode", 206).put("versionName", "2.30.0").put("description", "修复若干问题")
        }
        val main = startAs(server.store.addUser("小明", "MAN", 25).uid, "\"sex\":\"MAN\",")
        idleUntil { upgradeDialog(main)?.view?.findViewById<TextView>(R.id.content)?.text?.toString() == "修复若干问题" }
        val later = upgradeDialog(main)!!.requireView().findViewById<Button>(R.id.secondary_button)!!
        assertEquals(main.getString(R.string.upgrade_later), later.text.toString())
        tap(later)
        // A nonzero value shows that "later" recorded when it put off the upgrade.
        idleUntil { MmkvProvider.getDefault().getLong("upgrade_last_check_upgrade_timestamp", 0) > 0 }
    }
}
