/*
 * Wraps a single FrameLayout as its root and returns it from a(); SvgaListBinding keeps one of
 * these as a nested binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

public final class ContainerBinding implements j1.d0.a_2 {
    public final FrameLayout root;

    public ContainerBinding(FrameLayout rootView) {
        this.root = rootView;
    }

    @Override
    public View a() {
        return root;
    }
}
