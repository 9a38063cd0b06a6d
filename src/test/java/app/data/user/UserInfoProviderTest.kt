/*
 * Checks UserInfoProvider against one local ApiServer shared by the class. A uid not met before is
 * fetched from the server and cached, so getUser returns the very same object. A uid the server
 * does not know yields User.NOBODY from both fetchUser and getUser. Before each test, ApiEndpoints
 * is pointed at the server and the provider's source is reset.
 */
package app.data.user

import android.preference.PreferenceManager
import app.core.base.api.ApiEndpoints
import com.obvovik.base.model.User
import lanling.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserInfoProviderTest {

    companion object {
        /**
         * Being lazy and in the companion, one server is created for the whole class, on first
         * use.
         */
        private val server by lazy { ApiServer() }
    }

    @Before
    fun pointAtTheServer() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        ApiEndpoints.currentUrl = ""
        // as the app's start-up sets it
        UserInfoProvider.source = ApiEndpoints.userInfoEndpoint
    }

    /** The address is kept once read; the next test class reads its own server's anew. */
    @After
    fun forgetTheServer() {
        ApiEndpoints.currentUrl = ""
    }

    @Test
    fun aUserNotMetYetIsFetchedFromTheServerAndKept() {
        val stored = server.store.addUser("小周", "MAN", 25)
        // an earlier test class's user may have had this uid
        UserInfoProvider.removeFromCache(stored.uid)

        val user = UserInfoProvider.fetchUser(stored.uid)

        assertEquals(stored.uid, user.uid)
        assertEquals("小周", user.name)
        // Identity is compared because the cache must hand back the instance that was fetched.
        assertSame(user, UserInfoProvider.getUser(stored.uid))
    }

    @Test
    fun aUidTheServerDoesNotKnowGivesNobody() {
        // NOBODY is a single shared instance, so assertSame checks that it is returned rather than
        // some other empty user.
        assertSame(User.NOBODY, UserInfoProvider.fetchUser("99999999"))
        assertSame(User.NOBODY, UserInfoProvider.getUser("99999999"))
    }
}
