package app.error

import com.tencent.bugly.crashreport.CrashReport

/** Reports a caught error to the crash reporter (Bugly); the tags tell where it was caught. */
object ErrorReporter {
    fun report(error: Throwable, vararg tags: String) {
        CrashReport.postCatchedException(error)
    }
}
