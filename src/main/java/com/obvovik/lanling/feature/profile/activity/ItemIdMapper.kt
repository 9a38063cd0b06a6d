/*
 * RxJava mapping function that turns each AlbumItem into its url string.
 */
package com.obvovik.lanling.feature.profile.activity

import app.user.model.AlbumItem
import io.reactivex.functions.Function as i

internal object ItemIdMapper : i<AlbumItem, String> {
    override fun apply(t: AlbumItem): String = t.url
}
