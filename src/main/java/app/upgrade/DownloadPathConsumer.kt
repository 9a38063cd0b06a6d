/*
 * RxJava consumer for the path emitted after a patch download: it stores the path as apkPath,
 * opens that file, then closes the wait dialog, skipping any step whose weak referent is gone.
 */
package app.upgrade

import android.app.ProgressDialog

import java.lang.ref.WeakReference

import io.reactivex.functions.Consumer as g

class DownloadPathConsumer<T> (
    private val updaterRef: WeakReference<UpgradeManager>,
    private val dialogRef: WeakReference<ProgressDialog>
) : g<String> {
    override fun accept(path: String) {
        updaterRef.get()?.apkPath = path
        updaterRef.get()?.openDownloadedFile()
        dialogRef.get()?.dismiss()
    }
}
