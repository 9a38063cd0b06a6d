package app.moment.publish

import android.content.DialogInterface
import com.obvovik.lanling.media.selector.MediaSelector

/** The media chooser's items: 0 a video (one), 1 up to maxCount pictures; the picks come back with source 8. */
class ChooseListener(private val maxCount: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which == 0) {
            MediaSelector.getInstance().apply { maxCount = 1; quality = 8; mediaType = "video" }.launch()
        } else {
            MediaSelector.getInstance().configure(maxCount, true, 8, true)
        }
    }
}
