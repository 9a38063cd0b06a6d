/*
 * Holds a ConstraintLayout root with one RecyclerView and one TextView, stores them as passed and
 * returns the root from a().
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListItemBinding implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public final TextView textView;

    /**
     * No argument is checked, so a null passed here stays null in its field until the field is
     * used.
     */
    public ListItemBinding(ConstraintLayout rootView,
            RecyclerView recyclerView,
            TextView textView) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @Override
    public View a() {
        return root;
    }
}
