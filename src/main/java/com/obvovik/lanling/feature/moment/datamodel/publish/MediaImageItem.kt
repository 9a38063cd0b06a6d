/*
 * An image media item that builds, once at construction, an 80 by 80 load request with 8 dp
 * rounded corners from its own path.
 */
package com.obvovik.lanling.feature.moment.datamodel.publish

import app.image.ImageLoadParam

class MediaImageItem(position: Int, path: String): MediaCommonItem(position, path) {
    val imageLoadParam: ImageLoadParam = ImageLoadParam.ImageRequestBuilder().apply {
        setPath(path)
        setWidth(80)
        setHeight(80)
        setCornersRadiusInDP(8f)
    }.build()

    override fun getViewType() = 0
}
