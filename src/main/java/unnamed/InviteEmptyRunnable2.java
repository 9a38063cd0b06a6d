/*
 * Shows or hides the empty-state layout of an InviteListFragment. Mode 0 makes it visible and, if
 * the fragment is still attached to an activity, starts an endless pulse on the encourage button;
 * mode 1 hides the layout. Other modes throw a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.modules.main.feature.invite.list.InviteListFragment;

import com.obvovik.lanling.R;

public final class InviteEmptyRunnable2 implements Runnable {
    public final int mode;
    public final Object fragment;

    public InviteEmptyRunnable2(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                View invite_empty_layout2 = ((InviteListFragment) this.fragment).findCachedView(R.id.invite_empty_layout);
                invite_empty_layout2.setVisibility(View.VISIBLE);
                // The layout is shown even when detached, but the animation is started only while
                // an activity exists.
                if (((InviteListFragment) this.fragment).getActivity() != null) {
                    // Pulse the encourage button while the empty state is shown
                    ScaleAnimation animation = new ScaleAnimation((float) 0.85, (float)1.0, (float)0.85, (float)1.0, Animation.RELATIVE_TO_SELF,(float) 0.5f, Animation.RELATIVE_TO_SELF, (float)0.5f);
                    // 2 is Animation.REVERSE, so each repeat plays backwards: grow, then shrink,
                    // then grow again.
                    animation.setRepeatMode(2);
                    // -1 is Animation.INFINITE; the pulse runs until the view is cleared or the
                    // animation is cancelled.
                    animation.setRepeatCount(-1);
                    // Each pass lasts 500 ms, so a full grow-and-shrink cycle takes 1000 ms.
                    animation.setDuration(500L);
                    TextView invite_encourage_button = (TextView) ((InviteListFragment) this.fragment).findCachedView(R.id.invite_encourage_button);
                    invite_encourage_button.startAnimation(animation);
                    return;
                }
                return;
            case 1:
                View invite_empty_layout = ((InviteListFragment) this.fragment).findCachedView(R.id.invite_empty_layout);
                invite_empty_layout.setVisibility(View.GONE);
                return;
            default:
                throw null;
        }
    }
}
