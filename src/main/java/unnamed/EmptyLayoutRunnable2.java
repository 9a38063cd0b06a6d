/*
 * Shows (mode 0) or hides (mode 1) the empty-state layout of a MomentListFragment when posted or
 * run. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.modules.main.feature.moment.feed.list.MomentListFragment;

import com.obvovik.lanling.R;

public final class EmptyLayoutRunnable2 implements Runnable {
    public final int mode;
    public final Object holder;

    public EmptyLayoutRunnable2(int mode, Object holder) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The cached lookup is cast to ConstraintLayout and used without a null check, so
                // the fragment's view must exist when this runs.
                ConstraintLayout empty_layout = (ConstraintLayout) ((MomentListFragment) this.holder).findCachedView(R.id.empty_layout);
                empty_layout.setVisibility(View.VISIBLE);
                return;
            case 1:
                ConstraintLayout empty_layout2 = (ConstraintLayout) ((MomentListFragment) this.holder).findCachedView(R.id.empty_layout);
                // GONE rather than INVISIBLE, so the empty layout also releases its space in the
                // parent.
                empty_layout2.setVisibility(View.GONE);
                return;
            default:
                throw null;
        }
    }
}
