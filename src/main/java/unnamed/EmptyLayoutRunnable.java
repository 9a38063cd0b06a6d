package unnamed;

import android.view.View;

import com.obvovik.lanling.R;

import app.core.client.feature.main.page.list.ListPageFragment;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyLayoutRunnable implements Runnable {
    // Selects which of the merged runnables this instance runs.
    public final int kind;
    public final Object fragment;
    public EmptyLayoutRunnable(int kind, Object obj) {
        super();
        this.kind = kind;
        this.fragment = obj;
    }
	@Override    // java.lang.Runnable
    public final void run() {
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            View empty_layout = ((ListPageFragment) this.fragment)._$_findCachedViewById(R.id.empty_layout);
            // If the cached lookup returns null, the Kotlin intrinsic throws, naming empty_layout,
            // before any visibility change is made.
            Intrinsics.checkExpressionValueIsNotNull(empty_layout, "empty_layout");
            empty_layout.setVisibility(8);
        }
        else {
            View empty_layout = ((ListPageFragment) this.fragment)._$_findCachedViewById(R.id.empty_layout);
            Intrinsics.checkExpressionValueIsNotNull(empty_layout, "empty_layout");
            empty_layout.setVisibility(0);
        }
    }
}
