/*
 * Lists the image and video formats the picker can filter by, each with its MIME type string; the
 * companion groups them into all, images only or videos only.
 */
package com.obvovik.media.matisse

import java.util.EnumSet

/** The kinds of media the picker lists, by MIME type. */
enum class MimeType(val mimeTypeName: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp");

    companion object {
        /**
         * EnumSet iterates in declaration order, so ofAll lists the images before the videos.
         */
        @JvmStatic
        fun ofAll(): Set<MimeType> = EnumSet.allOf(MimeType::class.java)

        @JvmStatic
        fun ofImage(): Set<MimeType> = EnumSet.of(JPEG, PNG, GIF, BMP, WEBP)

        @JvmStatic
        fun ofVideo(): Set<MimeType> = EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP)
    }
}
