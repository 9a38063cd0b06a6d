/*
 * Holds a FrameLayout root with a Button, two inner FrameLayouts and two RecyclerViews, and
 * returns the root from a().
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class DualListBinding implements j1.d0.a_2 {
    public final FrameLayout root;

    public final Button button;

    public final FrameLayout frameOne;

    public final FrameLayout frameTwo;

    public final RecyclerView listOne;

    public final RecyclerView listTwo;

    /**
     * frameOne and frameTwo share a type, as do listOne and listTwo, so only the order of
     * arguments keeps each pair apart; no argument is null-checked.
     */
    public DualListBinding(
            FrameLayout rootView,
            Button button,
            FrameLayout frameOne,
            FrameLayout frameTwo,
            RecyclerView listOne,
            RecyclerView listTwo) {
        this.root = rootView;
        this.button = button;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.listOne = listOne;
        this.listTwo = listTwo;
    }

    @Override
    public View a() {
        return root;
    }
}
