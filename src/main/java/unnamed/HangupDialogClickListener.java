package unnamed;

import android.content.DialogInterface;

import app.videocall.controller.VideoCallViewController;
import com.obvovik.lanling.event.sollatix.QuickSollatixSingleLaunchDismissClickEvent;

public final class HangupDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which of the merged listeners this instance runs.
    public final int kind;
    public final Object controller;
    public HangupDialogClickListener(int kind, Object object) {
        super();
        this.kind = kind;
        this.controller = object;
    }
	@Override    // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int btnId) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            // getConnected() is read before hangUpWithReason runs, and its negation is passed. For
            // example, a call that never connected passes true. The event is posted only after the
            // hang-up call returns.
            d.k.a.k.a_2.a(dialogInterface, btnId);
            ((VideoCallViewController) this.controller).sendCallRecord();
            ((VideoCallViewController) this.controller).hangUpWithReason("hangup", !((VideoCallViewController) this.controller).getConnected());
            new QuickSollatixSingleLaunchDismissClickEvent().post();
        }
        else {
            d.k.a.k.a_2.a(dialogInterface, btnId);
            ((VideoCallViewController) this.controller).sendCallRecord();
            ((VideoCallViewController) this.controller).hangUpWithReason("hangup", !((VideoCallViewController) this.controller).getConnected());
            new QuickSollatixSingleLaunchDismissClickEvent().post();
        }
    }
}
