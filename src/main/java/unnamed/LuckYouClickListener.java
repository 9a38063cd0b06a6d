/*
 * Opens web pages from the LuckYou dialog. Each of the four modes records the click, takes one URL
 * from the AVRoomSkyLightIndexEvent it was built with, and shows a LuckYouWebDialog built from
 * that URL and a type number. The mapping is: mode 0 rank list (type 1), mode 1 award record (2),
 * mode 2 award pool (3), mode 3 rule page (4). If the fragment has no activity, nothing is shown.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.track.ClickTracker;
import app.base.dialog.BaseDialogFragment2;

import com.obvovik.lanling.event.family.luckyou.AVRoomSkyLightIndexEvent;
import com.obvovik.lanling.feature.family.luckyou.fragment.LuckYouDialogFragment;
import com.obvovik.lanling.feature.family.luckyou.fragment.LuckYouWebDialog;

public final class LuckYouClickListener implements View.OnClickListener {
    /**
     * Chooses the page: 0 to 3 as above; any other value throws a NullPointerException.
     */
    public final int mode;
    public final Object fragment;
    /**
     * The event whose URLs are opened; read at click time, so later changes to that object are
     * seen.
     */
    public final Object event;

    public LuckYouClickListener(int mode, Object fragment, Object event) {
        this.mode = mode;
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        // Declared once and shared by all cases; each case assigns them before use.
        BaseDialogFragment2 rankDialog;
        FragmentActivity activity;
        FragmentManager fragmentManager;
        switch (this.mode) {
            case 0:
                ClickTracker.track(view);
                FragmentActivity activity2 = ((LuckYouDialogFragment) fragment).getActivity();
                // A detached fragment returns null from getActivity, so the null check stops the
                // dialog from being shown without a host.
                if (activity2 != null && (fragmentManager = activity2.getSupportFragmentManager()) != null) {
                    LuckYouWebDialog.Companion factory = LuckYouWebDialog.Companion;
                    String r = ((AVRoomSkyLightIndexEvent) event).getRank_list_url();
                    // The second argument is the type number, one greater than the mode, e.g. mode
                    // 0 passes 1 with the rank-list URL.
                    rankDialog = factory.newInstance(r, 1);
                    LuckYouWebDialog.Companion companion = LuckYouWebDialog.Companion;
                    // All four pages share LuckYouWebDialog.TAG, so every dialog is registered
                    // under the same tag.
                    rankDialog.show(fragmentManager, LuckYouWebDialog.TAG);
                    return;
                } else return;
            case 1:
                ClickTracker.track(view);
                FragmentActivity activity3 = ((LuckYouDialogFragment) this.fragment).getActivity();
                if (activity3 != null && (fragmentManager = activity3.getSupportFragmentManager()) != null) {
                    LuckYouWebDialog.Companion factory = LuckYouWebDialog.Companion;
                    String r = ((AVRoomSkyLightIndexEvent) this.event).getAward_record_url();
                    // Same flow as mode 0, with the award-record URL and type 2.
                    rankDialog = factory.newInstance(r, 2);
                    LuckYouWebDialog.Companion companion = LuckYouWebDialog.Companion;
                    rankDialog.show(fragmentManager, LuckYouWebDialog.TAG);
                    return;
                } else return;
            case 2:
                ClickTracker.track(view);
                activity = ((LuckYouDialogFragment) this.fragment).getActivity();
                if (activity != null && (fragmentManager = activity.getSupportFragmentManager()) != null) {
                    LuckYouWebDialog.Companion factory = LuckYouWebDialog.Companion;
                    String r = ((AVRoomSkyLightIndexEvent) this.event).getAward_pool_url();
                    // Award-pool URL with type 3.
                    rankDialog = factory.newInstance(r, 3);
                    LuckYouWebDialog.Companion companion = LuckYouWebDialog.Companion;
                    rankDialog.show(fragmentManager, LuckYouWebDialog.TAG);
                    return;
                } else return;
            case 3:
                ClickTracker.track(view);
                activity = ((LuckYouDialogFragment) this.fragment).getActivity();
                if (activity != null && (fragmentManager = activity.getSupportFragmentManager()) != null) {
                    LuckYouWebDialog.Companion factory = LuckYouWebDialog.Companion;
                    String r = ((AVRoomSkyLightIndexEvent) this.event).getRule_url();
                    // Rule-page URL with type 4, the last of the four pages.
                    rankDialog = factory.newInstance(r, 4);
                    LuckYouWebDialog.Companion companion = LuckYouWebDialog.Companion;
                    rankDialog.show(fragmentManager, LuckYouWebDialog.TAG);
                    return;
                } else return;
            default:
                throw null;
        }
    }
}
