package lanling.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A one-to-one call's order: the caller's app reports the call connected, the order charges the
 * caller the price of each minute begun (the callee's price from CallOutEndpoints), the caller's
 * order checks answer whether it may go on, and a hang-up by either side ends it.
 */
public final class CallEndpoints {
  /** One call's order. */
  public static final class Order {
    public final String caller;
    public final String callee;
    public final String type;
    public final long connectedAt;
    public int minutesCharged;
    public long endedAt;
    public String hangUpReason;

    Order(String caller, String callee, String type, long connectedAt) {
      this.caller = caller;
      this.callee = callee;
      this.type = type;
      this.connectedAt = connectedAt;
    }
  }

  /** The orders of calls under way, by the pair of their users (CallOutEndpoints.pair). */
  public final Map<String, Order> current = new HashMap<>();
  /** The orders ended, oldest first. */
  public final List<Order> ended = new ArrayList<>();

  private CallEndpoints() {
  }

  /** Charges the minutes begun since the call connected; false, and the order ends, when the caller has too few coins. */
  private boolean charge(Store store, CallOutEndpoints prices, Order order, long now) {
    int price = "videoCall".equals(order.type) ? prices.videoPrice : prices.voicePrice;
    int due = (int) ((now - order.connectedAt) / 60000) + 1;
    while (order.minutesCharged < due) {
      long coins = store.coins.getOrDefault(order.caller, 0L);
      if (coins < price) {
        end(order, now, "coin_not_enough");
        return false;
      }
      store.coins.put(order.caller, coins - price);
      order.minutesCharged++;
    }
    return true;
  }

  private void end(Order order, long now, String reason) {
    order.endedAt = now;
    order.hangUpReason = reason;
    current.remove(CallOutEndpoints.pair(order.caller, order.callee));
    ended.add(order);
  }

  /** The caller's app reports the call with fromUid connected: its order starts, charging the first minute. */
  private synchronized JSONObject connect(Store store, CallOutEndpoints prices, ApiServer.Call call, String type)
      throws org.json.JSONException {
    String uid = call.uid();
    String other = call.param("fromUid");
    Order order = new Order(uid, other, type, System.currentTimeMillis());
    current.put(CallOutEndpoints.pair(uid, other), order);
    return new JSONObject().put("result", charge(store, prices, order, order.connectedAt));
  }

  static CallEndpoints install(ApiServer server) {
    CallEndpoints calls = new CallEndpoints();
    Store store = server.store;
    CallOutEndpoints prices = server.callOut;
    server.on(app.font.ApiUrls.CALL_CONNECTED_URL, call -> calls.connect(store, prices, call, "voiceCall"));
    server.on(app.font.ApiUrls.URL_NOTIFY_CALL_CONNECTED, call -> calls.connect(store, prices, call, "videoCall"));
    server.on(app.font.ApiUrls.CHECK_ORDER_STATUS, call -> {
      String uid = call.uid();
      synchronized (calls) {
        Order order = calls.current.get(CallOutEndpoints.pair(uid, call.param("otherUid")));
        return new JSONObject().put("result",
            order != null && calls.charge(store, prices, order, System.currentTimeMillis()));
      }
    });
    server.on(app.font.ApiUrls.URL_HANG_UP, call -> {
      String uid = call.uid();
      synchronized (calls) {
        Order order = calls.current.get(CallOutEndpoints.pair(uid, call.param("anotherUid")));
        if (order != null) {
          calls.end(order, System.currentTimeMillis(), call.params.getOrDefault("typeForLog", ""));
        }
        return new JSONObject();
      }
    });
    return calls;
  }
}
