package lib.common.core

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/** The running process: whether it is the app's main process (named as the package). */
class AppEnvironment(context: Context) {
    @JvmField val mainProcess: Boolean

    init {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        mainProcess = name == null || name == context.packageName
    }

    companion object {
        @JvmField var current: AppEnvironment? = null
    }
}
