package shared.app.media.matisse

import android.content.Intent
import app.client.gallery.core.filter.Filter
import shared.app.media.matisse.ui.MatisseActivity

/** Collects a picker request's settings and starts the picker for a result. */
class SelectionCreator(private val matisse: Matisse, val selectionSpec: SelectionSpec) {

    fun spanCount(spanCount: Int) = apply { selectionSpec.spanCount = spanCount }

    /** Camera capture saves through the given file provider authority. */
    fun captureStrategy(isPublic: Boolean, authority: String) = apply { selectionSpec.captureAuthority = authority }

    fun maxPerSelectCount(maxSelectable: Int) = apply { selectionSpec.maxSelectable = maxSelectable }

    fun addFilterInfo(filter: Filter) = apply { selectionSpec.filters.add(filter) }

    fun forResult(requestCode: Int, thumbnailScale: Float) {
        selectionSpec.thumbnailScale = thumbnailScale
        SelectionSpec.current = selectionSpec
        matisse.activity.startActivityForResult(Intent(matisse.activity, MatisseActivity::class.java), requestCode)
    }
}
