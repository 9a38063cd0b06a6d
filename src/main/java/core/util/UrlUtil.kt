package core.util

import android.net.Uri
import app.link.GiftBannerLinkHelper
import com.obvovik.base.app.App

object UrlUtil {
    /** The url with its host replaced; its scheme, port and path stay. */
    @JvmStatic
    fun replaceHost(url: String, host: String): String {
        val uri = Uri.parse(url)
        val authority = if (uri.port != -1 && !host.contains(':')) "$host:${uri.port}" else host
        return uri.buildUpon().encodedAuthority(authority).build().toString()
    }

    /** Nothing: what a caller runs where it has no address to handle. */
    @JvmStatic
    fun blank() {}

    @JvmStatic
    fun nullToEmpty(value: String?): String = value ?: ""

    /** The first of the values that is not empty, else "". */
    @JvmStatic
    fun firstNotEmpty(vararg values: String?): String = values.firstOrNull { !it.isNullOrEmpty() } ?: ""

    /** A uid as stored: null becomes empty, surrounding blanks go. */
    @JvmStatic
    fun normalize(value: String?): String = nullToEmpty(value).trim()

    /** Opens an address of the app's own pages in its web page, from the activity on top (none: nothing opens). */
    @JvmStatic
    fun openInnerUrl(url: String) {
        val activity = App.getInstance().getTopActivity() ?: return
        GiftBannerLinkHelper.open(activity, url)
    }

    /** Logs where it is called from (debug traces). */
    @JvmStatic
    fun trace() {
        android.util.Log.d("UrlUtil", android.util.Log.getStackTraceString(Throwable()))
    }
}
