/*
 * Stand-in for the SVGAPlayer animation library (not served by any registry here; it is a
 * renderer, so it is not rebuilt): a parsed animation is just the bytes it came from.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public final byte[] source;

    public SVGAVideoEntity(byte[] source) {
        this.source = source;
    }
}
