/*
 * Checks UserPopupConfigLoader against a local ApiServer. For a logged-in user, the loader must
 * request the popups due at app start and keep them as JSON array text under show_lanling_popup,
 * read back through a_2.a(). With no login it must ask for nothing and keep nothing. setUp points
 * ApiEndpoints at the server; tearDown stops the server and clears the login held in
 * UserData.MessageFilter.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import app.base.user.UserData;
import app.core.base.api.ApiEndpoints;

import com.uc.webview.export.internal.utility.a_2;

import lanling.server.ApiServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class UserPopupConfigLoaderTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit();
        // Clearing currentUrl makes the endpoint be read anew from the dev-mode host preference.
        ApiEndpoints.currentUrl = "";
    }

    @After
    public void tearDown() {
        server.stop();
        UserData.MessageFilter.uid = "";
        UserData.MessageFilter.token = "";
    }

    @Test
    public void aLoggedInUsersPopupsDueAtStartAreKeptForTheMainScreen() throws Exception {
        String uid = server.store.addUser("小兰", "WOMAN", 20).uid;
        HashMap<String, JSONArray> due = new HashMap<>();
        due.put("app_start", new JSONArray().put("https://h5.example/popup/1"));
        // The server keys popups by uid and then by moment; this user has one URL due at
        // app_start.
        server.start.popups.put(uid, due);
        UserData.MessageFilter.uid = uid;
        UserData.MessageFilter.token = server.store.login(uid);

        UserPopupConfigLoader loader = new UserPopupConfigLoader();
        loader.initiateAsync(RuntimeEnvironment.getApplication());
        // The requested flag is what waitFor watches; it stops polling once the flag is set.
        waitFor(loader);

        assertTrue(loader.requested);
        // The value is stored as JSONArray text, in which org.json escapes each slash as \/.
        assertEquals("[\"https:\\/\\/h5.example\\/popup\\/1\"]", a_2.a().getString("show_lanling_popup", ""));
    }

    @Test
    public void nothingIsAskedBeforeLogin() throws Exception {
        UserPopupConfigLoader loader = new UserPopupConfigLoader();
        loader.initiateAsync(RuntimeEnvironment.getApplication());
        waitFor(loader);

        // Without a login, requested stays false and waitFor runs all 50 rounds, about 2 s.
        assertFalse(loader.requested);
        assertEquals("", a_2.a().getString("show_lanling_popup", ""));
    }

    private static void waitFor(UserPopupConfigLoader loader) throws InterruptedException {
        // Runs at most 50 rounds of 40 ms (about 2 s), idling the main looper each round. It
        // returns without failing, so callers assert on requested themselves.
        for (int i = 0; i < 50 && !loader.requested; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
