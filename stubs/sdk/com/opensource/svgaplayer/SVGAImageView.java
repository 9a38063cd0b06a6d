/*
 * Stand-in for SVGAPlayer's view (not served here; a renderer is not rebuilt): it shows the
 * drawable it is given, and a started animation ends at once after its loops, telling the
 * callback as the real view does: a(frame, percent) per step, b() per repeat, a() at the end.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import d.x.a.b;

public class SVGAImageView extends AppCompatImageView {
    /** Whether stopping clears the drawable. */
    public boolean c_3 = true;
    private int loops;
    private b callback;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLoops() { return loops; }
    public void setLoops(int loops) { this.loops = loops; }
    public boolean getClearsAfterStop() { return c_3; }
    public void setClearsAfterStop(boolean clearsAfterStop) { c_3 = clearsAfterStop; }
    public void setClearsAfterDetached(boolean clearsAfterDetached) { }
    public b getCallback() { return callback; }
    public void setCallback(b callback) { this.callback = callback; }

    /** Starts the animation. */
    public void b() {
        animating = true;
        post(() -> {
            if (!animating) {
                return;
            }
            for (int i = 1; i < Math.max(loops, 1); i++) {
                if (callback != null) callback.b();
            }
            if (callback != null) callback.a(0, 1.0);
            a(c_3);
            if (callback != null) callback.a();
        });
    }

    /** Starts the animation, under the name the readable files call. */
    public void startAnimation() { b(); }

    /** Stops the animation, clearing the drawable when asked to. */
    public void a(boolean clear) {
        animating = false;
        if (clear) {
            setImageDrawable(null);
        }
    }

    public void a() {
        a(c_3);
    }

    public void stopAnimation() {
        a(c_3);
    }

    /** Stops the animation; clear: whether the frame is cleared too. */
    public void stopAnimation(boolean clear) {
        a(clear);
    }
}
