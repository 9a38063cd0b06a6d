/*
 * Checks AppConfigManager's bundled config and how a genesis config moves the API. The protocol
 * links come from the bundled file. An empty host list leaves ApiEndpoints.currentUrl alone, and a
 * listed host replaces only the host part, keeping the scheme and port. tearDown clears the
 * singleton and both URL fields so that no state carries into other tests.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.base.api.ApiEndpoints;

import in.srain.cube.request.JsonData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigManagerTest {

    @After
    public void tearDown() {
        // Dropping the instance keeps a later test from reusing this test's manager.
        AppConfigManager.sInstance = null;
        ApiEndpoints.baseUrl = "";
        ApiEndpoints.currentUrl = "";
    }

    @Test
    public void theBundledConfigGivesTheProtocolLinksAndAGenesisHostMovesTheApiKeepingItsPort() {
        ApiEndpoints.baseUrl = "http://127.0.0.1:8123";
        ApiEndpoints.currentUrl = ApiEndpoints.baseUrl;
        AppConfigManager manager = AppConfigManager.getInstance();

        // As the start-up runs it: the bundled init/config.json, with no API hosts of its own.
        manager.initiateAsync(RuntimeEnvironment.getApplication());
        assertTrue(manager.getUrl("userProtocol").contains("user-protocol.html"));
        assertTrue(manager.getUrl("privacyProtocol").contains("privacy-protocol.html"));
        assertEquals("http://127.0.0.1:8123", ApiEndpoints.currentUrl);

        // An empty host list changes nothing; a listed host replaces the host part only.
        manager.applyGenesisConfig(JsonData.create("{\"genesis\":{\"api_hosts\":[]}}"));
        assertEquals("http://127.0.0.1:8123", ApiEndpoints.currentUrl);
        manager.applyGenesisConfig(JsonData.create("{\"genesis\":{\"api_hosts\":[\"localhost\"]}}"));
        assertEquals("http://localhost:8123", ApiEndpoints.currentUrl);
        assertTrue(manager.getUrl("userProtocol").contains("user-protocol.html"));
    }
}
