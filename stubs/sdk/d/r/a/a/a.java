/*
 * Stand-in for the ViewAnimator library (not served here): the builder of one stage under the
 * obfuscated name the app's files use; its stage (field a) is read when the chain starts.
 */
package d.r.a.a;

import android.view.View;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;

public class a {
    public final e a = new e();
    private final a previous;
    private final AnimationBuilder builder;

    a(a previous, AnimationBuilder builder) {
        this.previous = previous;
        this.builder = builder;
    }

    /** Animates a property of this stage's views through the given values. */
    public a a(String propertyName, float... values) {
        builder.property(propertyName, values);
        return this;
    }

    /** The next stage, which starts when this one ends. */
    public a a(View... views) {
        return new a(this, builder.thenAnimate(views));
    }

    /** Starts the chain from its first stage; the last stage is returned. */
    public e a() {
        for (a stage = this; stage != null; stage = stage.previous) {
            final e s = stage.a;
            stage.builder.duration(s.b).onStart(() -> {
                if (s.i != null) {
                    s.i.onStart();
                }
            }).onStop(() -> {
                if (s.j != null) {
                    s.j.onStop();
                }
            });
            if (s.d != null) {
                stage.builder.interpolator(s.d);
            }
        }
        ViewAnimator running = builder.start();
        a.running = running;
        return a;
    }
}
