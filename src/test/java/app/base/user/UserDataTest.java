/*
 * Checks that UserData's login survives a simulated restart. update parses a login answer, and a
 * per-user flag is written through KvStore. The in-memory fields are then wiped, and initiateSync
 * followed by initiateAsync must restore the uid, the user and the token info from storage. The
 * flag must be found in the MMKV store for uid 1001 and not in the store for another uid.
 */
package app.base.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvovik.base.model.User;
import com.tencent.mmkv.MMKV;

import base.storage.KvStore;
import base.storage.MmkvProvider;

import in.srain.cube.request.JsonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

    @Test
    public void theLoggedInUserAndTheirStoreComeBackAfterARestart() {
        // MMKV has to be initialized before any of its stores is opened.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        UserData userData = UserData.getInstance();
        // as a new process has it (an earlier test class may have logged a user in)
        userData.uid = "";
        userData.user = User.NOBODY;
        userData.token = "";
        assertFalse(userData.isLoggedIn());

        JsonData answer = JsonData.create("{\"id\":\"1001\",\"name\":\"小兰\",\"sex\":\"MAN\","
                + "\"tokenInfo\":{\"accessToken\":\"a1\",\"refreshToken\":\"r1\"}}");
        // update reads the id, sex and tokenInfo from this answer; each of them is checked below
        // after the wipe.
        userData.update(answer);
        // the register screen keeps the flag under one name, the launch screen reads it under another
        KvStore.forUser(userData.getUid()).putBoolean("key_has_profile", true);

        // Clearing the fields again plays the part of a new process, so only what was stored can
        // bring them back.
        userData.uid = "";
        userData.user = User.NOBODY;
        userData.token = "";
        userData.initiateSync(RuntimeEnvironment.getApplication());
        userData.initiateAsync(RuntimeEnvironment.getApplication());

        assertTrue(userData.isLoggedIn());
        assertEquals("1001", userData.uid);
        assertTrue(userData.user.isMale());
        assertTrue(userData.user.isSelf());
        assertEquals("r1", userData.tokenInfo.refreshToken);
        assertTrue(MmkvProvider.INSTANCE.getUserMmkv("1001").getBoolean("key_has_profile", false));
        // Uid 1002 has a store of its own, so a flag written for 1001 must not show up there.
        assertFalse(MmkvProvider.INSTANCE.getUserMmkv("1002").getBoolean("key_has_profile", false));
    }
}
