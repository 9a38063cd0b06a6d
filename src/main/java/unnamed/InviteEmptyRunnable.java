package unnamed;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.obvovik.lanling.R;

import app.modules.main.feature.invite.list.InviteListFragment;
import kotlin.jvm.internal.Intrinsics;

public final class InviteEmptyRunnable implements Runnable {
    // Selects which of the merged runnables this instance runs.
    public final int kind;
    public final Object fragment;
    public InviteEmptyRunnable(int kind, Object obj) {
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
            View invite_empty_layout = ((InviteListFragment) this.fragment).findCachedView(R.id.invite_empty_layout);
            Intrinsics.checkExpressionValueIsNotNull(invite_empty_layout, "invite_empty_layout");
            invite_empty_layout.setVisibility(8);
        }
        else {
            View invite_empty_layout = ((InviteListFragment) this.fragment).findCachedView(R.id.invite_empty_layout);
            Intrinsics.checkExpressionValueIsNotNull(invite_empty_layout, "invite_empty_layout");
            invite_empty_layout.setVisibility(0);
            // The pulse starts only when the fragment is attached to an activity. The empty layout
            // is made visible either way.
            if (((InviteListFragment) this.fragment).getActivity() != null) {
                TextView invite_encourage_button = ((TextView) ((InviteListFragment) this.fragment).findCachedView(R.id.invite_encourage_button));
                // Scales both axes from 0.85 to 1 around the view's centre (pivot type 1 is
                // RELATIVE_TO_SELF, at 0.5f). Repeat mode 2 is REVERSE and count -1 is INFINITE,
                // so each 500 ms half-cycle grows 0.85→1 and then shrinks 1→0.85, forever.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.85f, 1f, 0.85f, 1f, 1, 0.5f, 1, 0.5f);
                scaleAnimation.setRepeatMode(2);
                scaleAnimation.setRepeatCount(-1);
                scaleAnimation.setDuration(500);
                invite_encourage_button.startAnimation(scaleAnimation);
            }
        }
    }
}
