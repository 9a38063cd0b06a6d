/*
 * Handles clicks on the user page, with target cast to UserActivity and every known case recording
 * the click first. Type 0 opens MyCharmingLevelActivity and type 1 opens
 * MyGenerosityLevelActivity. Each opens only when the UserHomePageEvent from a_2.a(view) holds a
 * user whose isSelf is true. Type 2 finishes the activity, and other types throw a
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import com.uc.webview.export.internal.utility.a_2;
import com.obvovik.base.model.User;
import com.obvovik.lanling.event.user.UserHomePageEvent;
import com.obvovik.lanling.feature.charming.activity.MyCharmingLevelActivity;
import com.obvovik.lanling.feature.generosity.MyGenerosityLevelActivity;
import com.obvovik.lanling.feature.user.UserActivity;
import com.obvovik.lanling.router.Router;

import app.track.ClickTracker;

public final class UserPageClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public UserPageClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        User user;
        switch(this.type) {
            case 0: {
                ClickTracker.trackClick(view);
                UserHomePageEvent event = (UserHomePageEvent) a_2.a(view);
                // When a_2.a(view) returns null, or the user is null or isSelf is false, the click
                // is recorded and nothing opens.
                if (event != null) {
                    user = event.getUser();
                    if (user != null && user.isSelf()) {
                        Router router = Router.getInstance();
                        UserActivity activity = (UserActivity)this.target;
                        // Type 0 throws a NullPointerException when Router.getInstance returns
                        // null.
                        if (router == null) {
                            throw null;
                        }

                        router.startActivityOfClass(activity, MyCharmingLevelActivity.class);
                    }
                }
                break;
            }
            case 1: {
                ClickTracker.trackClick(view);
                UserHomePageEvent event = (UserHomePageEvent) a_2.a(view);
                if (event != null) {
                    user = event.getUser();
                    if (user != null && user.isSelf()) {
                        // Router.getInstance is dereferenced directly here, so a null Router
                        // throws on this call.
                        Router.getInstance().startActivityOfClass((UserActivity)this.target, MyGenerosityLevelActivity.class);
                    }
                }
                break;
            }
            case 2:
                ClickTracker.trackClick(view);
                ((UserActivity)this.target).finish();
                break;
            default:
                throw null;
        }

    }
}
