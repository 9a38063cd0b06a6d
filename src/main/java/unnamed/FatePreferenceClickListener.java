/*
 * Click listener for a FatePreferenceActivity that sets its verification filter after recording
 * the click. Action 0 passes "all" and action 1 passes "verified" to
 * FatePreferenceActivity.updateVerifyOf, and any other code throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.obvovik.lanling.feature.fate.activity.FatePreferenceActivity;

import app.track.ClickTracker;

public final class FatePreferenceClickListener implements View.OnClickListener {
    // Selects which click handler runs
    public final int action;
    /**
     * Cast to FatePreferenceActivity on every click, so it must be that activity.
     */
    public final Object target;

    public FatePreferenceClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            ClickTracker.track(view);
            FatePreferenceActivity.updateVerifyOf((FatePreferenceActivity) this.target, "all");
        } else if (i == 1) {
            ClickTracker.track(view);
            FatePreferenceActivity.updateVerifyOf((FatePreferenceActivity) this.target, "verified");
        } else {
            throw null;
        }
    }
}
