/*
 * Handles clicks on a board screen, with the behaviour picked by type. Type 0 records the click
 * and finishes the BoardActivity held in target. Type 1 records the click and opens
 * BoardRuleActivity through the shared Router. Any other type throws a NullPointerException, and
 * target must be a BoardActivity for both known types.
 */
package unnamed;

import android.view.View;

import com.obvovik.lanling.feature.board.BoardActivity;
import com.obvovik.lanling.feature.board.BoardRuleActivity;
import com.obvovik.lanling.router.Router;

import app.track.ClickTracker;

import kotlin.jvm.internal.Intrinsics;

public final class BoardClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public BoardClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        int type;
        if ((type = this.type) != 0) {
            if (type != 1) {
                throw null;
            } else {
                ClickTracker.trackClick(it);
                Router router = Router.getInstance();
                BoardActivity activity = (BoardActivity)this.target;
                // A null Router instance also ends in a NullPointerException rather than doing
                // nothing.
                if (router == null) {
                    throw null;
                } else {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    router.startActivityOfClass(activity, BoardRuleActivity.class);
                }
            }
        } else {
            ClickTracker.trackClick(it);
            ((BoardActivity)this.target).finish();
        }
    }
}
