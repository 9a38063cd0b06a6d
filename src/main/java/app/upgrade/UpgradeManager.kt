/*
 * Drives an in-app upgrade from prompt to install. showUpgradeDialog asks the user, then starts
 * either a patch download or a full APK download through DownloadTask, and this object receives
 * the task's callbacks as its DownloadListener2. Progress is mirrored into a ProgressDialog on the
 * top activity and into one notification with id 10000, which each step updates or cancels. A full
 * download ends by opening the downloaded file, while a patch download runs a background step
 * whose result path goes to DownloadPathConsumer. The object is also the BroadcastReceiver for
 * cancelAction, and the mutable fields it shares with ButtonClickListener and the consumers must
 * be set before a dialog button or callback reads them.
 */
package app.upgrade

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.widget.prioritydialog.decorator.PriorityDialogFragmentDecorator

import app.widget.dialog.DialogBuilder
import com.obvovik.base.app.App
import base.toast.ToastManager
import base.storage.MmkvProvider

import common.ui.util.screen.DensityUtil
import core.util.UrlUtil
import lib.common.core.base.Analytics
import core.util.log.AppLogEvent
import lib.common.core.base.metrics.TimeData
import core.task.TaskExecutor
import core.download.DownloadListener2
import core.download.DownloadTask

import app.upgrade.model.UpgradeInfo

import androidx.core.app.NotificationCompat

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.ref.WeakReference

class UpgradeManager(
    private val upgradeInfo: UpgradeInfo
) : BroadcastReceiver(), DownloadListener2 {
    /**
     * Last whole percent pushed to the notification and dialog; onProgress compares against it, so
     * repeated callbacks within one percent don't rebuild the notification.
     */
    internal var progress = 0

    /**
     * Chooses what onDownloadFinish does for code 1: true runs the patch step on patchPath, false
     * opens apkPath directly.
     */
    internal var isPatchDownload = false
    /**
     * Both paths take the form <download dir>/downloads/<last URL segment>; deleteDownloadFiles
     * passes both after URL or download errors.
     */
    internal var patchPath: String? = null
    internal var apkPath: String? = null


    private val defaultApkUrl = upgradeInfo.defaultChannelApkUrl
    private val channelApkUrl = upgradeInfo.channelApkUrl
    private val patchFileUrl = upgradeInfo.patchFileUrl

    /**
     * Kept so the dialog's cancel button and onReceive can cancel the running task; each new
     * download replaces it.
     */
    internal var downloadTask: DownloadTask? = null
    internal var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var cancelIntent: PendingIntent? = null
    internal var progressDialog: ProgressDialog? = null
    /**
     * The receiver filter below and cancelIntent share this action string, so the two must stay
     * equal.
     */
    private val cancelAction = "com.tangyu.yutian.cancelDownloadApk"

    /**
     * Properties initialise in declaration order, so registration happens here before init, and
     * init relies on context already being set; RECEIVER_NOT_EXPORTED keeps other apps from
     * reaching the receiver.
     */
    internal val context = App.getInstance().application.baseContext.apply {
        registerReceiver(this@UpgradeManager, IntentFilter()
            .also {
                it.addAction(cancelAction)
            }, Context.RECEIVER_NOT_EXPORTED
        )
    }

    init {
        // as? leaves this null if the service isn't a NotificationManager, and every later use
        // goes through ?.
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as? NotificationManager

        // One builder is reused for every update, so settings from one step, such as
        // setOnlyAlertOnce or the content intent, carry into later notifications.
        notificationBuilder = NotificationCompat.Builder(context, "channel_id_download").apply {
            setAutoCancel(true) // 设置点击后通知消失
            setDefaults(Notification.DEFAULT_ALL)
            setSmallIcon(
                R.mipmap.ic_launcher)
        }
        // onProgress sets this as the content intent, so tapping the progress notification sends
        // cancelAction to onReceive.
        cancelIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(cancelAction),
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Every stat event carries these upgrade fields; callers add one key for the step, e.g.
     * is_full_down or download_error.
     */
    internal fun createStatEvent(name: String): AppLogEvent {
        return AppLogEvent(name).apply {
            put("versionCode", upgradeInfo.versionCode)
            put("versionName", upgradeInfo.versionName)
            put("force", upgradeInfo.forceUpdate)
            put("notify", upgradeInfo.notify)
            put("isNeedUpdate", upgradeInfo.isNeedUpdate)
            put("channel", Analytics.getInstance().channel)
            put("defaultChannelApkUrl", upgradeInfo.defaultChannelApkUrl)
            put("channelApkUrl", upgradeInfo.channelApkUrl)
            put("channelApkMd5", upgradeInfo.channelApkMd5)
            put("patchFileUrl", upgradeInfo.patchFileUrl)
            put("patchFileMd5", upgradeInfo.patchFileMd5)
            put("patchBaseApkMd5", upgradeInfo.patchBaseApkMd5)
            put("patchBaseApkVersionCode", upgradeInfo.patchBaseApkVersionCode)
        }
    }

    internal fun startDownload() {
        // UrlUtil.firstNotEmpty gets the channel URL before the default one.
        val realUrl = UrlUtil.firstNotEmpty(channelApkUrl, defaultApkUrl)

        val downFilePath = a.a(context, true)
        // Takes the text after the last '/', e.g. .../files/app.apk gives app.apk; with no '/',
        // lastIndexOf returns -1, so the whole URL becomes the name.
        val fileName = realUrl.substring(realUrl.lastIndexOf('/') + 1)
        apkPath = "$downFilePath${File.separator}downloads${File.separator}${fileName}"
        // Reset so onDownloadFinish takes the full-APK branch even if a patch attempt set the flag
        // earlier.
        isPatchDownload = false
        a.a(createStatEvent("android_update").also { it.put("is_full_down", true) })
        // Shown before the task starts so onProgress has a dialog to update.
        showProgressDialog()
        downloadTask = DownloadTask(
            this,
            realUrl,
            apkPath,
            upgradeInfo.forceUpdate
        )
        TaskExecutor.execute(downloadTask)
    }

    internal fun deleteDownloadFiles() {
        a.f(patchPath)
        a.f(apkPath)
    }

    internal fun showProgressDialog() {
        // With no live top activity this returns before both the dialog and the initial
        // notification.
        val activity = App.getInstance().topActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        val res = context.resources

        TextView(activity).also {
            it.text = a.h(R.string.upgrade_title)
            val padding = DensityUtil.dp2px(24f)
            it.setPadding(padding, padding, padding, 0)
            it.textSize = 20f
        }.let {
            // ProgressDialog wraps the activity in a ContextThemeWrapper, which
            // dismissProgressDialog and onProgress unwrap to check that the activity is still
            // alive.
            progressDialog = ProgressDialog(activity).apply {
                setCustomTitle(it)

                setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                isIndeterminate = false
                progress = 0
                // Back presses don't close it; a forced update adds no buttons, so the dialog
                // stays until dismissProgressDialog runs.
                setCancelable(false)

                if (!upgradeInfo.forceUpdate) {
                    setButton(
                        DialogInterface.BUTTON_NEUTRAL, res.getString(R.string.upgrade_downloading_in_background),
                        ButtonClickListener(0, this@UpgradeManager)
                    )
                    setButton(
                        DialogInterface.BUTTON_NEGATIVE, res.getString(R.string.cancel),
                        ButtonClickListener(1, this@UpgradeManager)
                    )
                }
                show()
            }
        }

        // Starts notification 10000 at 0 of 100 with the 0% text; later steps update or cancel the
        // same id.
        val title1 = context.getString(R.string.upgrade_downloading_notification).format("0%")
        notificationBuilder?.apply {
            setProgress(100, 0, false)
            setContentTitle(title1)
            setContentText(title1)
        }
        notificationManager?.notify(10000, notificationBuilder?.build())
    }

    internal fun openDownloadedFile() {
        a.a(createStatEvent("android_update").also {
            it.put("open_file_name", apkPath)
        })
        // Without a top activity it logs context_error and returns, leaving notification 10000 in
        // place.
        val activity = App.getInstance().topActivity ?: kotlin.run {
            a.a(createStatEvent("android_update").also {
                it.put("context_error", "TopActivity is empty when openFile()")
            })
            return
        }
        activity.startActivity(a.d(apkPath))
        // The notification is removed only after the activity has been started from the intent
        // built for apkPath.
        notificationManager?.cancel(10000)
    }

    internal fun showUpgradeDialog() {
        val activity = App.getInstance().topActivity ?: return
        // An activity that isn't a LifecycleOwner yields null, which isn't true, so it is skipped
        // like one below STARTED.
        if ((activity as? androidx.lifecycle.LifecycleOwner)?.lifecycle
                ?.currentState?.isAtLeast(Lifecycle.State.STARTED) != true
        ) {
            // 未在前台时不弹
            return
        }

        // The server description comes first; otherwise the forced or normal default text is used.
        val des = UrlUtil.firstNotEmpty(upgradeInfo.description,
            a.h(
                if (upgradeInfo.forceUpdate) {
                    R.string.upgrade_des_force
                } else {
                    R.string.upgrade_des
                }
            )
        )
        val dialog = DialogBuilder {
            title = a.h(R.string.upgrade_title)
            subtitle = a.a(
                R.string.upgrade_dialog_subtitle,
                "2.29.0",
                upgradeInfo.versionName
            )
            content = des
            primaryDesc = a.h(R.string.upgrade_now)
            secondaryDesc = if (upgradeInfo.forceUpdate) "" else a.h(R.string.upgrade_later)

            outsideCancel = !upgradeInfo.forceUpdate
            // The default text (empty description) is centred, and server text is start-aligned.
            contentGravity = if (upgradeInfo.description.isEmpty()) {
                Gravity.CENTER_HORIZONTAL
            } else {
                Gravity.START
            }
            dialogActionListener = object : LanLingNormalDialog.DialogActionListenerAdapter() {
                override fun onPrimaryClick() {
                    // The patch path is taken only when currentMd5, derived from the installed APK
                    // file, equals patchBaseApkMd5 and patchFileUrl is non-empty; each other case
                    // logs try_download_error and runs startDownload.
                    val currentMd5 = a.f(File(a.c().applicationInfo.sourceDir))
                    if (!TextUtils.equals(currentMd5, upgradeInfo.patchBaseApkMd5)) {
                        a.a(createStatEvent("android_update").also {
                            val des = "baseApk md5 not match: " +
                                    "currentMd5 = %s, patchBaseApkMd5 = %s"
                            it.put("try_download_error", des.format(currentMd5, upgradeInfo.patchBaseApkMd5))
                        })
                        startDownload()
                    } else if (patchFileUrl.isEmpty()){
                        patchPath = ""
                        a.a(createStatEvent("android_update").also {
                            it.put("try_download_error", "patchFileUrl is empty")
                        })
                        startDownload()
                    } else {
                        // md5 match
                        isPatchDownload = true

                        a.a(createStatEvent("android_update").also {
                            it.put("is_full_down", false)
                        })

                        val downFilePath = a.a(context, true)
                        val fileName = patchFileUrl.substring(patchFileUrl.lastIndexOf('/') + 1)
                        // Same layout as apkPath in startDownload, using the patch URL's last
                        // segment.
                        patchPath = "$downFilePath${File.separator}downloads${File.separator}$fileName"
                        showProgressDialog()
                        downloadTask = DownloadTask(
                            this@UpgradeManager,
                            patchFileUrl,
                            patchPath,
                            upgradeInfo.forceUpdate
                        )
                        TaskExecutor.execute(downloadTask)
                    }
                    // The toast appears after whichever of the three branches ran.
                    ToastManager.getInstance().show(R.string.upgrade_download_button_click_toast)

                }

                override fun onSecondaryClick() {
                    // Stores the server time rather than device time, under the same key
                    // PatchFailDialogListener writes.
                    MmkvProvider.getDefault().apply {
                        putLong("upgrade_last_check_upgrade_timestamp", TimeData.getInstance().serverTime.time)
                    }.apply()
                }
            }

            // After dismissal the priority manager moves on to its next dialog.
            dismissListener = DismissListener()
        }.build()

        PriorityDialogFragmentDecorator(
            dialog,
            priority = 100,
            tag = LanLingNormalDialog.TAG
        ).show()
    }

    internal fun dismissProgressDialog() {
        try {
            // A missing dialog makes this cast throw, and the catch below absorbs it; a
            // non-Activity base returns without dismissing.
            val activity = (progressDialog?.context as ContextThemeWrapper).baseContext as? Activity
                ?: return
            // Dismissing a dialog whose activity is finishing or destroyed can throw, so it is
            // skipped then.
            if (activity.isDestroyed || activity.isFinishing) {
                return
            }
            progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any cancelAction broadcast, e.g. from tapping the progress notification, stops the task and
     * clears all notifications and the dialog.
     */
    override fun onReceive(context: Context, intent: Intent) {
        notificationManager?.cancelAll()
        downloadTask?.cancel()
        dismissProgressDialog()
    }

    override fun onDownloadStart() {
    }



    override fun onProgress(progress: Double, sofar: Int, total: Int) {
        // Truncates, e.g. 42.9 becomes 42, so only a change in the whole percent passes the check
        // below.
        val downloadPercent = progress.toInt()
        if (this.progress != downloadPercent) {
            this.progress = downloadPercent
            val des = context.getString(R.string.upgrade_downloading_notification).format("$downloadPercent%")
            notificationBuilder?.apply {
                setProgress(100, downloadPercent, false)
                setOnlyAlertOnce(true)// 进度更新时只提醒一次
                setContentTitle(des)
                // From here on, tapping the notification sends cancelAction to onReceive.
                setContentIntent(cancelIntent)
            }
            notificationManager?.notify(10000, notificationBuilder?.build())
            try {
                ((progressDialog?.context as? ContextThemeWrapper)?.baseContext as? Activity)?.let {
                    if (it.isDestroyed || it.isFinishing) {
                        return
                    } else
                        progressDialog?.progress = downloadPercent
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe below isn't kept.
     */
    @SuppressLint("CheckResult")
    override fun onDownloadFinish(success: Boolean, errorCode: Int) {
        // Runs for every outcome, before any branch.
        dismissProgressDialog()
        // Entered on any failure and for errorCode 1 even when success is true; a successful
        // finish with another code only closes the dialog.
        if (!success || errorCode == 1) {
            when (errorCode) {
                // Code 4 logs no_enough_space and keeps the files, while codes 2 and 3 also delete
                // both paths.
                4 -> {
                    notificationManager?.cancel(10000)
                    a.a(createStatEvent("android_update").also {
                        it.put("download_error", "no_enough_space")
                    })
                }
                2 -> {
                    // 关闭下载已开启的通知
                    notificationManager?.cancel(10000)
                    deleteDownloadFiles()
                    a.a(createStatEvent("android_update").also {
                        it.put("download_error", "url_error")
                    })
                }
                3 -> {
                    // 关闭下载已开启的通知
                    notificationManager?.cancel(10000)
                    deleteDownloadFiles()
                    a.a(createStatEvent("android_update").also {
                        it.put("download_error", "download_error")
                    })
                }
                1 -> {
                    // 隐藏通知栏
                    notificationManager?.cancelAll()
                    if (isPatchDownload) {
                        val actActive = App.getInstance().topActivity
                        // With no top activity it falls back to the app context, and then the
                        // dialog is built but never shown.
                        val mPgDialog = ProgressDialog(actActive ?: context).also {
                            it.setMessage(a.h(R.string.common_loading_please_wait))
                            it.setCancelable(false)
                            if (actActive?.isFinishing == false && actActive.isDestroyed == false) {
                                it.show()
                            }
                        }

                        // Weak references let the manager and dialog be collected while the
                        // background work runs; DownloadPathConsumer skips any referent that is
                        // gone.
                        val weakThis = WeakReference(this)
                        val weakDialog = WeakReference(mPgDialog)
                        // Copied into locals so the lambda on the io thread reads fixed values
                        // instead of the manager's mutable fields.
                        val newApkPath = patchPath
                        val localMd5 = upgradeInfo.patchBaseApkMd5
                        val remoteMd5 = upgradeInfo.channelApkMd5
                        // The work runs on the io scheduler, and results arrive on the main
                        // thread, where the consumers touch dialogs and start activities.
                        Single.create<String> {
                            a.a(newApkPath, localMd5, remoteMd5, it)
                        }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                DownloadPathConsumer<String>(weakThis, weakDialog),
                                PatchErrorConsumer(this, weakThis, weakDialog)
                            )
                    } else {
                        // Tapping the finished notification fires the same intent for apkPath that
                        // openDownloadedFile starts right after.
                        val pendingIntent = PendingIntent.getActivity(
                            context, 0,
                            a.d(apkPath), PendingIntent.FLAG_IMMUTABLE
                        )
                        notificationBuilder?.apply {
                            // Fills the bar to 100 of 100 before the finish text replaces the
                            // progress title.
                            setProgress(100, 100, false)
                            setContentTitle(context.getString(R.string.upgrade_download_finish))
                            setContentText(context.getString(R.string.upgrade_download_finish))
                            setDefaults(3)
                            setContentIntent(pendingIntent)
                        }
                        notificationManager?.notify(10000, notificationBuilder?.build())
                        openDownloadedFile()
                    }
                }
            }
        }
    }
}
