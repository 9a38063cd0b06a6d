/*
 * Dialog button listener that records the clicked dialog and button index through ClickTracker.
 * The shared DEFAULT (action 0) and ALTERNATE (action 1) instances do the same thing, and any
 * other action value throws a NullPointerException on click.
 */
package unnamed;

import android.content.DialogInterface;

import app.track.ClickTracker;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public static final DialogClickListener ALTERNATE = new DialogClickListener(1);
    public static final DialogClickListener DEFAULT = new DialogClickListener(0);
    // Selects which click handler runs
    public final int action;

    public DialogClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.action == 0) {
            ClickTracker.trackDialog(dialogInterface, i);
        } else if (this.action == 1) {
            ClickTracker.trackDialog(dialogInterface, i);
        } else {
            throw null;
        }
    }
}
