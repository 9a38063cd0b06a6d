/*
 * Holds a ConstraintLayout root with a RecyclerView, a SwipeRefreshLayout and a TextView named
 * emptyText, and returns the root from a().
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeListBinding2 implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final RecyclerView list;

    public final SwipeRefreshLayout swipeRefresh;

    public final TextView emptyText;

    /**
     * Stores the four views as passed. A null argument is kept as null rather than rejected, and
     * the RecyclerView and SwipeRefreshLayout have distinct types, so they cannot be swapped at
     * compile time.
     */
    public SwipeListBinding2(
            ConstraintLayout rootView,
            RecyclerView list,
            SwipeRefreshLayout swipeRefresh,
            TextView emptyText) {
        this.root = rootView;
        this.list = list;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
    }

    @Override
    public View a() {
        return root;
    }
}
