/*
 * Handles a tap in a video's long-press menu by queueing a system DownloadManager request that
 * saves the video into the public Movies folder.
 */
package app.user.panel2.momentgrid

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Environment
import com.uc.webview.export.internal.utility.a_2

/** The video's long-press menu: its one entry saves the video to the phone's movies. */
class VideoMenuClickListener(private val videoUrl: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        d.k.a.k.a_2.a(dialog, which)
        // Only entry 0 downloads; any other entry, or an empty URL, returns without doing
        // anything.
        if (which != 0 || videoUrl.isEmpty()) return
        // The saved file is named after the URL's last path segment, so .../v/a.mp4 becomes
        // Movies/a.mp4.
        val request = DownloadManager.Request(Uri.parse(videoUrl))
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, Uri.parse(videoUrl).lastPathSegment)
        (a_2.c().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}
