/*
 * Stand-in for the ViewAnimator library (not served here): one stage of a chain under the
 * obfuscated name the app's files use, with its duration (b), interpolator (d) and start (i) and
 * stop (j) listeners as fields. It runs on the stand-in in com.github.florent37.viewanimator.
 */
package d.r.a.a;

import android.view.View;
import android.view.animation.Interpolator;

import com.github.florent37.viewanimator.ViewAnimator;

public class e {
    public long b = 3000;
    public Interpolator d;
    public b i;
    public c j;
    ViewAnimator running;

    /** Starts a chain with a stage animating these views. */
    public static a a(View... views) {
        return new a(null, ViewAnimator.animate(views));
    }

    /** Cancels the chain this stage belongs to. */
    public void a() {
        if (running != null) {
            running.cancel();
        }
    }

    public void cancel() {
        a();
    }
}
