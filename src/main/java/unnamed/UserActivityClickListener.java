/*
 * Click listener on a UserActivity whose two action codes run the same steps. It records the click
 * and logs the family avatar click. It then opens the web route of the UserHomePageEvent passed as
 * argument, or shows the abandon-official dialog when the activity's user is the current user.
 * Other codes throw a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.obvovik.base.model.User;
import com.obvovik.lanling.event.user.UserHomePageEvent;
import com.obvovik.lanling.feature.user.UserActivity;
import com.obvovik.lanling.router.Router;

import kotlin.jvm.internal.Intrinsics;
import app.track.ClickTracker;

public final class UserActivityClickListener implements View.OnClickListener {
    // Selects which click handler runs
    public final int action;
    public final Object target;
    /**
     * Must be a UserHomePageEvent. It is read only when the user is not self.
     */
    public final Object argument;

    public UserActivityClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ClickTracker.track(view);
                UserActivity.logFamilyAvatarClick((UserActivity) this.target);
                User user = ((UserActivity) this.target).user;
                // A null user counts as not self, so the route opens even before the user is
                // loaded.
                if (user == null || !user.isSelf()) {
                    Router.Companion companion = Router.Companion;
                    Router instance = Router.getInstance();
                    UserActivity userActivity = (UserActivity) this.target;
                    String route = ((UserHomePageEvent) this.argument).getRouter();
                    // Throws if the event's router is null.
                    Intrinsics.checkNotNullExpressionValue(route, "event.router");
                    instance.openWeb(userActivity, route);
                    return;
                }
                // On one's own page no navigation happens; only the dialog is shown.
                UserActivity.showAbandonOfficialDialog((UserActivity) this.target);
                return;
            }
            throw null;
        }
        ClickTracker.track(view);
        UserActivity.logFamilyAvatarClick((UserActivity) this.target);
        User user2 = ((UserActivity) this.target).user;
        // Same branch rule as action 1: a null or non-self user opens the event's route.
        if (user2 == null || !user2.isSelf()) {
            Router.Companion companion2 = Router.Companion;
            Router instance2 = Router.getInstance();
            UserActivity userActivity2 = (UserActivity) this.target;
            String route2 = ((UserHomePageEvent) this.argument).getRouter();
            Intrinsics.checkNotNullExpressionValue(route2, "event.router");
            instance2.openWeb(userActivity2, route2);
            return;
        }
        UserActivity.showAbandonOfficialDialog((UserActivity) this.target);
    }
}
