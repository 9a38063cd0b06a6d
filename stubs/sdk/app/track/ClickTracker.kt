// Stand-in for the auto-track click hooks of the analytics SDK (calls it inserts into click,
// dialog, focus and rating listeners): an analytics service, so each call records and sends nothing.
package app.track

import android.content.DialogInterface
import android.view.View
import android.widget.RatingBar

/** The auto-track hook of a clicked view. */
fun View.track() {}

object ClickTracker {
    @JvmStatic fun track(view: View?) {}
    @JvmStatic fun track(dialog: DialogInterface?, which: Int) {}
    @JvmStatic fun trackClick(view: View?) {}
    @JvmStatic fun trackClick(dialog: DialogInterface?, which: Int) {}
    @JvmStatic fun trackViewClick(view: View?) {}
    @JvmStatic fun trackViewOnClick(view: View?) {}
    @JvmStatic fun trackDialogClick(dialog: DialogInterface?, which: Int) {}
    @JvmStatic fun trackDialog(dialog: DialogInterface?, which: Int) {}
    @JvmStatic fun trackFocusChange(view: View?) {}
    @JvmStatic fun trackRatingChanged(ratingBar: RatingBar?, fromUser: Boolean) {}
    @JvmStatic fun preventMultiClick(view: View?) {}
    @JvmStatic fun ensureNotFastClick(view: View?) {}
    @JvmStatic fun markClick(view: View?) {}
    @JvmStatic fun disableViews(view: View?) {}
    @JvmStatic fun click(view: View?) {}
    @JvmStatic fun daoExpose(view: View?) {}
    @JvmStatic fun daoExpose(dialog: DialogInterface?, which: Int) {}
}
