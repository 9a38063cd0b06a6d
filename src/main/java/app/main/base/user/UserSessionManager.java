package app.main.base.user;

import lib.common.core.event.callback.AppStateCallback;

/**
 * The user's session as a part of the app that the Application registers at start-up; the session
 * itself (uid, tokens) is loaded by UserData.
 */
public class UserSessionManager implements AppStateCallback {
    private static final UserSessionManager instance = new UserSessionManager();

    public static UserSessionManager getInstance() {
        return instance;
    }
}
