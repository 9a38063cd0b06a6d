/*
 * Handles clicks on NewGirlEnvelopeDialog. Type 0 opens the verify-human flow through Router with
 * the source new_girl_receive_red_envelope, then dismisses the dialog. Type 1 only dismisses it,
 * and other types throw a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.obvovik.lanling.router.Router;

import app.envelope.NewGirlEnvelopeDialog;

import app.track.ClickTracker;

public final class NewGirlEnvelopeClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public NewGirlEnvelopeClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        if (this.type != 0) {
            if (this.type != 1) {
                throw null;
            }
            ClickTracker.trackClick(it);
            ((NewGirlEnvelopeDialog)this.target).dismissDialog();
        } else {
            ClickTracker.trackClick(it);
            Router router = Router.getInstance();
            String from = "new_girl_receive_red_envelope";
            // Navigation starts before dismissDialog, using the dialog's activity.
            Router.openVerifyHuman$default(router, ((NewGirlEnvelopeDialog)this.target).getActivity(), from, false, 4);
            ((NewGirlEnvelopeDialog)this.target).dismissDialog();
        }
    }
}
