/*
 * Handles the two buttons of the dialog shown when leaving a publish screen: both record the
 * click, settle the draft in the controller's publish model, then finish the controller's
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import app.track.ClickTracker;
import app.moment.publish.PublishController;

public final class DialogFinishListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object presenter;

    public DialogFinishListener(int mode, Object presenter) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                ClickTracker.track(dialogInterface, i);
                ((PublishController) presenter).publishModel.clearDraft();
                ((PublishController) presenter).activity.finish();
                return;
            case 1:
                ClickTracker.track(dialogInterface, i);
                ((PublishController) presenter).publishModel.saveDraft();
                ((PublishController) presenter).activity.finish();
                return;
            default:
                throw null;
        }
    }
}
