package app.util.device.emulator

import android.content.Context
import android.os.Build

/** Whether the app runs on an emulator rather than a phone, judged by the build's names. */
object EmulatorChecker {
    fun isEmulator(context: Context): Boolean {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") ||
            Build.PRODUCT.contains("sdk")
    }
}
