/*
 * Hides a view with GONE in mode 0 or shows it with VISIBLE in mode 1 when run, often posted to
 * run later.
 */
package unnamed;

import android.view.View;

public final class SetVisibilityRunnable implements Runnable {
    public final int mode;
    /**
     * Cast to View on each run; any other type fails with ClassCastException.
     */
    public final Object view;

    public SetVisibilityRunnable(int mode, Object view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((View) view).setVisibility(View.GONE);
                return;
            case 1:
                ((View) view).setVisibility(View.VISIBLE);
                return;
            default:
                throw null;
        }
    }
}
