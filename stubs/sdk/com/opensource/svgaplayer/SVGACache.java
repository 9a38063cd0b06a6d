/* Stand-in for SVGAPlayer's cache set-up (not served here): there is no cache to open. */
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGACache {
    public static void a(Context context) {
    }
}
