/*
 * Asks the server for the user popup configuration at app start, but only for a logged-in user.
 * The request carries from=app_start, and the reply goes to a handler built with this loader.
 */
package app.config;

import android.content.Context;

import app.base.user.UserData;
import app.font.ApiUrls;

import com.obvovik.lanling.data.UserPopupConfigData$1;
import com.obvovik.net.request.RequestWithJsonDataReturn;

import kit.android.common.startup.task.AsyncInitializer;

public class UserPopupConfigLoader implements AsyncInitializer {

    public static UserPopupConfigLoader sInstance;

    public boolean requested = false;

    /**
     * Reports the requested flag, which starts false.
     */
    public boolean isLoaded() { return requested; }

    /**
     * Lazily creates the shared loader under the class lock, so concurrent first calls share one
     * instance.
     */
    public static synchronized UserPopupConfigLoader getInstance() {
        if (sInstance == null) {
            sInstance = new UserPopupConfigLoader();
        }
        return sInstance;
    }

    @Override
    public void initiateAsync(Context context) {
        // With no logged-in user, no request is sent and no handler is created.
        if (UserData.MessageFilter.isLoggedIn()) {
            RequestWithJsonDataReturn request = new RequestWithJsonDataReturn<>();
            request.getRequestData().setRequestUrl(ApiUrls.USER_POPUP_CONFIG);
            request.getRequestData().addQueryData("from", "app_start");
            request.setRequestHandler(new UserPopupConfigData$1(this));
            request.enqueue();
        }
    }
}
