package e1.a.a.k.d;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a list (BaseItemViewHolder): the adapter creates it from its class, calls createView
 * once and showData for each item bound to the row. mCurrentView is the view createView returned.
 */
public abstract class i {

    public View mCurrentView;

    /** The position of the item last bound to the row. */
    public int mPosition;

    public abstract View createView(LayoutInflater inflater, ViewGroup parent);

    public abstract void showData(int position, Object item);

    /** Told when the row's view leaves the window (to stop what it runs). */
    public void onViewDetachedFromWindow() {
    }
}
