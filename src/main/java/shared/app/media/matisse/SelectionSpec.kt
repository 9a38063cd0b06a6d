/*
 * SelectionCreator fills one spec per picker request and stores it in current just before starting
 * the picker, which reads it when created.
 */
package shared.app.media.matisse

import app.client.gallery.core.filter.Filter
import com.obvovik.media.matisse.MimeType

/** One picker request's settings; the picker screen reads the one last started. */
class SelectionSpec(val mimeTypes: Set<MimeType>, val mediaTypeExclusive: Boolean) {
    var countable = false
    var themeId = 0
    var capture = false
    var captureAuthority: String? = null
    var showSingleMediaType = false
    var autoHideToolbarOnSingleTap = false
    var spanCount = 3
    var maxSelectable = 1
    /**
     * The apply button stays disabled until at least this many files are picked.
     */
    var minPerSelectCount = 1
    var thumbnailScale = 0.5f
    val filters = ArrayList<Filter>()

    companion object {
        @JvmStatic
        var current: SelectionSpec? = null
    }
}
