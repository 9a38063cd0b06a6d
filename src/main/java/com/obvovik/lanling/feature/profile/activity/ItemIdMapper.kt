package com.obvovik.lanling.feature.profile.activity

import app.user.model.AlbumItem
import n1.b.e0.i

internal object ItemIdMapper : i<AlbumItem, String> {
    /**
     * Items with the same url map to equal strings.
     */
    override fun apply(t: AlbumItem): String = t.url
}
