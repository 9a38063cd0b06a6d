/*
 * Handles a click in a dialog: the click goes to ClickTracker.track first. For item 0, the entry
 * of host.urls at position is passed to an Rx Single, whose creation, transform and callbacks are
 * all a_2 members.
 */
package d.a.a.r.click

import app.track.ClickTracker
import android.content.DialogInterface
import android.text.TextUtils
import com.uc.webview.export.internal.utility.a_2
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleTransformer

class UrlLoadClickListener(
    private val host: DialogHost,
    private val position: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        ClickTracker.track(dialog, which)
        // Only the first item starts loading; every choice closes the dialog
        if (which == 0) {
            val url = host.urls[position]
            // TextUtils.isEmpty is true for both null and "", so neither one reaches the Single.
            if (!TextUtils.isEmpty(url)) {
                Single.create(SingleOnSubscribe<Any> { a_2.a(url, it) })
                    .compose(SingleTransformer<Any, Any> { a_2.a(it) })
                    .subscribe(a_2::e, a_2::b)
            }
        }
        dialog.dismiss()
    }
}
