/* Stand-in for the FloatingView library's MagnetViewListener (its obfuscated name): a tap on the view. */
package d.t.a;

import com.imuxuan.floatingview.FloatingMagnetView;

public interface b {
    void a(FloatingMagnetView view);
}
