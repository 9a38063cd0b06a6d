package d.a.a.k.b.picker

import app.client.gallery.core.filter.Filter
import com.obvovik.media.matisse.MimeType

/**
 * Filter holding a maximum count and a message for items it can't accept.
 */
class MimeTypeFilter(
    types: Set<MimeType>,
    maxCount: Int,
    inCapableMessage: String
) : Filter() {

    val maxCount: Int
    val incapableMessage: String

    /**
     * Keeps the count limit and the message for items this filter cannot accept.
     */
    init {
        this.maxCount = maxCount
        this.incapableMessage = inCapableMessage
    }
}
