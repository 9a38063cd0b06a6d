/*
 * Stand-in for the FloatingView library's magnet view (not served here; a floating window is a
 * renderer and is not rebuilt): a plain frame that hands a tap to its listener.
 */
package com.imuxuan.floatingview;

import android.content.Context;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    private d.t.a.b listener;

    public FloatingMagnetView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.a(this);
            }
        });
    }

    public void setMagnetViewListener(d.t.a.b listener) {
        this.listener = listener;
    }
}
