/*
 * A function object meant to yield a border Paint for GlideCircleBorderTransform, calling the
 * transform's static border-style loader.
 */
package com.obvovik.rightone.utils

import android.graphics.Paint

import app.modules.image.transform.GlideCircleBorderTransform

class GlideCircleBorderTransformBorderPaint(private val _this: GlideCircleBorderTransform?) : () -> Paint {
    override fun invoke(): Paint {
        Paint()
        // Never returns normally.
        GlideCircleBorderTransform.loadBorderStyle()
        throw NullPointerException()
    }
}
