package com.obvovik.lanling.event.media.mediaselector

import com.obvovik.base.event.BaseEvent
import com.obvovik.media.matisse.internal.entity.SelectionResult

/**
 * The media picked in the selector: type is "image" or "video", fromType the source number the
 * caller gave the selector, mediaPathList the picked files (imagePathList the same when they are
 * images), isOriginal whether the original size was chosen.
 */
class MediaSelectorResultEvent(
    val type: String,
    val fromType: Int,
    val mediaPathList: List<String>,
    val isOriginal: Boolean
) : BaseEvent() {
    /** The picker's result as it comes back from the picker screen; none picked gives an empty list. */
    constructor(type: String, fromType: Int, result: SelectionResult?, isOriginal: Boolean) :
        this(type, fromType, result?.paths.orEmpty(), isOriginal)

    val imagePathList: List<String> get() = if (type == "image") mediaPathList else emptyList()

    fun isMediaEmpty(): Boolean = mediaPathList.isEmpty()
}
