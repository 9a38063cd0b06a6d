/*
 * Stand-in for SVGAPlayer's drawable (not served here; a renderer is not rebuilt): it holds the
 * animation and its dynamic texts and images, and draws nothing of them.
 */
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import app.media.svga.DynamicEntity;

public class SVGADrawable extends Drawable {
    public final SVGAVideoEntity videoItem;
    public final DynamicEntity dynamicItem;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new DynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, DynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
