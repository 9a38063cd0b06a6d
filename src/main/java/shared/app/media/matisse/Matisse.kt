package shared.app.media.matisse

import android.app.Activity
import com.obvovik.media.matisse.MimeType

/** Entry to the media picker: `Matisse.from(activity).choose(types, exclusive)` then the creator's settings. */
class Matisse private constructor(val activity: Activity) {

    fun choose(mimeTypes: Set<MimeType>, mediaTypeExclusive: Boolean) =
        SelectionCreator(this, SelectionSpec(mimeTypes, mediaTypeExclusive))

    companion object {
        @JvmStatic
        fun from(activity: Activity) = Matisse(activity)
    }
}
