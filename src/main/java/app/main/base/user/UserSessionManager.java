package app.main.base.user;

import com.obvovik.base.app.App;
import com.obvovik.base.event.AppEventBus;
import com.obvovik.lanling.app.AfterLogoutAction;
import com.obvovik.lanling.event.login.LogoutEvent;
import com.obvovik.lanling.router.Router;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.user.UserData;
import lib.common.core.event.callback.AppStateCallback;

/**
 * The user's session as a part of the app that the Application registers at start-up; the session
 * itself (uid, tokens) is loaded by UserData. When a logout is answered (the settings page's), the
 * session is dropped and the login page opens.
 */
public class UserSessionManager implements AppStateCallback {
    private static final UserSessionManager instance = new UserSessionManager();

    public static UserSessionManager getInstance() {
        return instance;
    }

    private UserSessionManager() {
        AppEventBus.getInstance().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        e1.a.a.e.a_2.b(new e1.a.a.a.a.c(new AfterLogoutAction(UserData.getInstance().getUid()),
                () -> Router.getInstance().logoutAndFinish(App.getInstance().getTopActivity())));
    }
}
