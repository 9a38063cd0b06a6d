/*
 * Checks that a JsonEventRequest sent to a local ApiServer posts its result on AppEventBus as
 * events carrying the request's tag. setUp points the dev-mode host setting at that server, then
 * registers a Receiver that records each NoReceiverJsonEvent and ErrorMessageEvent delivered to
 * it. Each test enqueues a request, then await idles the main looper and polls the recorded events
 * until one of the wanted type with the test's tag shows up. The server is static and created
 * once, so users added by one test stay in its store for the others.
 */
package com.obvovik.base.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import app.base.user.UserData;
import app.core.base.api.ApiEndpoints;

import com.obvovik.base.event.AppEventBus;
import com.obvovik.base.event.BaseEvent;
import com.obvovik.base.event.ErrorMessageEvent;
import com.obvovik.base.event.NoReceiverJsonEvent;

import in.srain.cube.request.FailData;

import lanling.server.ApiServer;
import lanling.server.Store;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonEventRequestTest {

  /**
   * Static so one server and its store serve every test in the class; setUp only creates it on the
   * first run.
   */
  private static ApiServer server;

  /** Collects what the bus delivers. */
  public static class Receiver {
    /**
     * JUnit makes a new test instance, and so a new Receiver, for each test, so this list starts
     * empty; events from earlier tests' requests can still arrive here, which is why await matches
     * by tag.
     */
    final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(NoReceiverJsonEvent event) {
      events.add(event);
    }

    @Subscribe
    public void onEvent(ErrorMessageEvent event) {
      events.add(event);
    }
  }

  private final Receiver receiver = new Receiver();

  @Before
  public void setUp() throws Exception {
    if (server == null) {
      server = new ApiServer();
    }
    // commit() writes synchronously, so the host is stored before any request reads it.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit();
    // the host is read again from the setting, not kept from an earlier test's server
    ApiEndpoints.currentUrl = "";
    // Registered before the test enqueues anything, so no event of its request can be posted
    // unseen.
    AppEventBus.getInstance().register(receiver);
  }

  @After
  public void tearDown() {
    // Stops a finished test's receiver from collecting events posted afterwards.
    AppEventBus.getInstance().unregister(receiver);
  }

  /** The event of the given type that the request tagged tag brought (others, late from earlier tests, pass by). */
  private <T extends BaseEvent> T await(Class<T> type, Object tag) throws InterruptedException {
    // 1000 rounds with a 20 ms sleep each give a request roughly 20 s plus idling time before the
    // test fails.
    for (int i = 0; i < 1000; i++) {
      // Runs the tasks queued on the main looper, so any delivery posted there happens before the
      // scan.
      shadowOf(Looper.getMainLooper()).idle();
      // Scans a copy so that a delivery adding to the list during the scan does not disturb the
      // loop.
      for (Object event : new ArrayList<>(receiver.events)) {
        if (type.isInstance(event) && type.cast(event).isFromThisRequestTag(tag)) {
          return type.cast(event);
        }
      }
      Thread.sleep(20);
    }
    throw new AssertionError("no " + type.getSimpleName() + " on the bus");
  }

  @Test
  public void userInfoComesBackAsTheEventOfTheRequest() throws Exception {
    Store.User user = server.store.addUser("小林", "WOMAN", 22);
    Object tag = new Object();
    JsonEventRequest<NoReceiverJsonEvent> request = new JsonEventRequest<>(tag, NoReceiverJsonEvent.class);
    request.getRequestData().setRequestUrl(ApiEndpoints.userInfoEndpoint);
    // The uid query picks the user that the server returns.
    request.getRequestData().addQueryData("uid", user.uid);
    request.enqueue();

    NoReceiverJsonEvent event = await(NoReceiverJsonEvent.class, tag);
    assertFalse(event.isFailed());
    assertEquals("小林", event.getJsonData().optJson("user").optString("name"));
    assertEquals(user.uid, event.getJsonData().optJson("user").optString("uid"));
  }

  @Test
  public void theSessionsTokenTellsTheServerWhoAsks() throws Exception {
    Store.User user = server.store.addUser("小陈", "MAN", 30);
    UserData.getInstance().token = server.store.login(user.uid);
    Object tag = new Object();
    JsonEventRequest<NoReceiverJsonEvent> request = new JsonEventRequest<>(tag, NoReceiverJsonEvent.class);
    // No uid is given, so the server can only find the user through the token sent with the
    // request.
    request.setRequestUrl(ApiEndpoints.userInfoEndpoint);
    request.enqueue();

    NoReceiverJsonEvent event = await(NoReceiverJsonEvent.class, tag);
    // Cleared before asserting, so a failed check does not leave the token in the shared UserData
    // for later tests.
    UserData.getInstance().token = "";
    assertEquals(user.uid, event.getJsonData().optJson("user").optString("uid"));
  }

  @Test
  public void aRefusedRequestPostsTheServersMessageAndTheFailedEvent() throws Exception {
    Object tag = new Object();
    JsonEventRequest<NoReceiverJsonEvent> request = new JsonEventRequest<>(tag, NoReceiverJsonEvent.class);
    request.getRequestData().setRequestUrl(ApiEndpoints.userInfoEndpoint);
    // No user in the store was given this uid, so the server answers with its not-found error.
    request.getRequestData().addQueryData("uid", "99999999");
    // Asks for the NoReceiverJsonEvent to be posted on failure as well; the second await below
    // depends on it.
    request.setPostEventWhenFail(true);
    request.enqueue();

    // await scans every recorded event, so the two checks pass whichever event arrived first.
    ErrorMessageEvent error = await(ErrorMessageEvent.class, tag);
    assertTrue(error.isFailed());
    assertEquals("用户不存在", error.getMessage());
    NoReceiverJsonEvent event = await(NoReceiverJsonEvent.class, tag);
    assertTrue(event.isFailed());
    assertNotNull(event.getFailData());
    // The failure is typed as customized, carrying the server's own NOT_FOUND code.
    assertEquals(FailData.ERROR_CUSTOMIZED, event.getFailData().getErrorType());
    assertEquals(ApiServer.NOT_FOUND, event.getFailData().getCustomErrorType());
  }
}
