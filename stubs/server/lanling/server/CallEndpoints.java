package lanling.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A one-to-one call's order: the caller's app reports the call connected, the order charges the
 * caller the price of each minute begun (the callee's price from CallOutEndpoints), the caller's
 * order checks answer whether it may go on, and a hang-up by either side ends it; a call's end
 * leaves its record in the chat of the two. A user's first video match and a trial call are free.
 * The server tells a call under way, over the signalling service (RtmClient.sendAs, from its own
 * account): each minute charged, the callee's earnings (earningTip); once the caller's coins pay
 * no further minute, the caller the time left (coinNotEnough), and once her coins pay the price
 * again (a top-up), an ended countdown; when that time is up, both sides the hang-up (action
 * hangup), checking each order every second.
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
    /** A free call charges nothing. */
    public boolean free;
    /** The caller was told that her coins pay no further minute, and has not topped up since. */
    public boolean coinShort;

    public Order(String caller, String callee, String type, long connectedAt) {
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
  /** The reasons a rating of a call may give: of a low rating (3 stars or fewer) and of a good one. */
  public final List<String> badReasons = new ArrayList<>(List.of("没露脸", "态度冷淡", "网络太差"));
  public final List<String> niceReasons = new ArrayList<>(List.of("颜值高", "聊得开心", "声音好听"));
  /** The ratings given after calls: the rater, the one rated, the stars and the reasons (comma-joined). */
  public final List<String[]> evaluations = new ArrayList<>();
  /** The random-match partners' ratings: the rater, the one rated, good or bad. */
  public final List<String[]> matchEvaluations = new ArrayList<>();

  /** The callers whose next call of a kind is free ("uid@rallaLia", "uid@videoTrial"), until it connects. */
  public final java.util.Set<String> free = new java.util.HashSet<>();
  /** How far tests have moved the orders' clock on from real time (a call's minutes passing). */
  public long clockAhead;

  private CallEndpoints() {
  }

  long now() {
    return System.currentTimeMillis() + clockAhead;
  }

  /** A message of the server into uid's call: its type and data, as the call's page reads them. */
  private static void tell(String uid, String type, JSONObject data) throws org.json.JSONException {
    io.agora.rtm.RtmClient.sendAs("system", uid, new JSONObject().put("type", type).put("data", data).toString());
  }

  /** Charges the minutes begun since the call connected; false, and the order ends, when the caller has too few coins. */
  private boolean charge(Store store, CallOutEndpoints prices, Order order, long now) throws org.json.JSONException {
    int price = "voiceCall".equals(order.type) ? prices.voicePrice : prices.videoPrice;
    int due = (int) ((now - order.connectedAt) / 60000) + 1;
    int charged = order.minutesCharged;
    while (!order.free && order.minutesCharged < due) {
      long coins = store.coins.getOrDefault(order.caller, 0L);
      if (coins < price) {
        end(order, now, "coin_not_enough");
        return false;
      }
      store.coins.put(order.caller, coins - price);
      order.minutesCharged++;
    }
    if (order.minutesCharged > charged) {
      tell(order.callee, "system", new JSONObject().put("subtype", "earningTip")
          .put("earningDesc", "本次通话已收益" + order.minutesCharged * price + "积分"));
      if (store.coins.getOrDefault(order.caller, 0L) < price) {
        long paidUntil = order.connectedAt + order.minutesCharged * 60000L;
        order.coinShort = true;
        tellCountDown(order, (paidUntil - now) / 1000);
      }
    }
    if (order.coinShort && store.coins.getOrDefault(order.caller, 0L) >= price) {
      // a top-up (or any credit) covers the price again: an ended countdown takes the caller's away
      order.coinShort = false;
      tellCountDown(order, 0);
    }
    return true;
  }

  /** Tells the caller the seconds her coins still pay for (coinNotEnough); none ends her countdown. */
  private static void tellCountDown(Order order, long seconds) throws org.json.JSONException {
    tell(order.caller, "system", new JSONObject().put("subtype", "coinNotEnough").put("countDown",
        new JSONObject().put("startTime", System.currentTimeMillis()).put("duration", seconds)));
  }

  /** Each second: an order whose paid time is up and whose caller can pay no more ends, and both sides hear the hang-up. */
  private synchronized void tick(Store store, CallOutEndpoints prices) throws org.json.JSONException {
    for (Order order : new ArrayList<>(current.values())) {
      if (!charge(store, prices, order, now())) {
        JSONObject hangUp = new JSONObject().put("actionType", "hangup");
        tell(order.caller, "action", hangUp);
        tell(order.callee, "action", hangUp);
      }
    }
  }

  private void end(Order order, long now, String reason) {
    order.endedAt = now;
    order.hangUpReason = reason;
    current.remove(CallOutEndpoints.pair(order.caller, order.callee));
    ended.add(order);
    if ("voiceCall".equals(order.type) || "videoCall".equals(order.type)) {
      // the call's record (payload type 1004) goes from the caller to the callee through the IM
      // service, so both sides' chats keep it: its kind and the seconds talked (any begun counts)
      com.netease.nimlib.sdk.ImServer.sendAs("lanling_" + order.caller, "lanling_" + order.callee,
          "{\"type\":1004,\"attrs\":{\"type\":\"" + order.type + "\",\"callDuration\":"
              + (now - order.connectedAt + 999) / 1000 + "}}");
    }
  }

  /** The caller's app reports the call with fromUid connected: its order starts, charging the first minute. */
  synchronized JSONObject connect(Store store, CallOutEndpoints prices, ApiServer.Call call, String type)
      throws org.json.JSONException {
    String uid = call.uid();
    String other = call.param("fromUid");
    Order order = new Order(uid, other, type, now());
    order.free = free.remove(uid + "@" + ("videoTrial".equals(call.params.get("scenario")) ? "videoTrial" : type));
    current.put(CallOutEndpoints.pair(uid, other), order);
    return new JSONObject().put("result", charge(store, prices, order, order.connectedAt));
  }

  /** A hang-up by either side ends the order of the caller and anotherUid. */
  synchronized JSONObject hangUp(ApiServer.Call call) {
    Order order = current.get(CallOutEndpoints.pair(call.uid(), call.param("anotherUid")));
    if (order != null) {
      end(order, now(), call.params.getOrDefault("typeForLog", ""));
    }
    return new JSONObject();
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
            order != null && calls.charge(store, prices, order, calls.now()));
      }
    });
    server.on(app.font.ApiUrls.URL_HANG_UP, calls::hangUp);
    java.util.concurrent.Executors.newSingleThreadScheduledExecutor(task -> {
      Thread thread = new Thread(task, "call orders");
      thread.setDaemon(true);
      return thread;
    }).scheduleWithFixedDelay(() -> {
      try {
        calls.tick(store, prices);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }, 1, 1, java.util.concurrent.TimeUnit.SECONDS);
    // The random match's call: its caller reports it connected, either side reports the hang-up.
    server.on(app.font.ApiUrls.VIDEO_MATCH_CONNECT_SUCCESS, call -> calls.connect(store, prices, call, "rallaLia"));
    server.on(app.font.ApiUrls.VIDEO_MATCH_HANGUP_REPORT, calls::hangUp);
    server.on(app.font.ApiUrls.VIDEO_MATCH_EVALUATE, call -> {
      String uid = call.uid();
      String evaluate = call.param("evaluate");
      if (!evaluate.equals("good") && !evaluate.equals("bad")) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "评价无效");
      }
      synchronized (calls) {
        calls.matchEvaluations.add(new String[] {uid, call.param("toUid"), evaluate});
      }
      return new JSONObject();
    });
    server.on(app.font.ApiUrls.VIDEO_CALL_EVALUATE_CHOICE, call -> {
      call.uid();
      synchronized (calls) {
        return new JSONObject().put("badEvaluationList", new JSONArray(calls.badReasons))
            .put("niceEvaluationList", new JSONArray(calls.niceReasons));
      }
    });
    server.on(app.font.ApiUrls.VIDEO_CALL_EVALUATE_SUBMIT, call -> {
      String uid = call.uid();
      int score = Integer.parseInt(call.params.getOrDefault("score", "0"));
      String other = call.param("toUserId");
      if (score < 1 || score > 5 || !store.users.containsKey(other)) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "评价无效");
      }
      synchronized (calls) {
        calls.evaluations.add(new String[] {uid, other, String.valueOf(score), call.params.getOrDefault("reason", "")});
      }
      return new JSONObject();
    });
    // The callee's points from its last call with otherUid: the coins that call's caller paid.
    server.on(app.font.ApiUrls.VIDEO_CALL_POINT_PROFIT, call -> {
      String uid = call.uid();
      String other = call.param("otherUid");
      synchronized (calls) {
        for (int i = calls.ended.size() - 1; i >= 0; i--) {
          Order order = calls.ended.get(i);
          if (order.callee.equals(uid) && order.caller.equals(other)) {
            int price = "voiceCall".equals(order.type) ? prices.voicePrice : prices.videoPrice;
            long seconds = (order.endedAt - order.connectedAt) / 1000;
            return new JSONObject().put("pointProfit", order.minutesCharged * price).put("showDetail", false)
                .put("prizeDesc", "").put("upgradeDesc", "本次通话时长" + seconds + "秒");
          }
        }
      }
      return new JSONObject().put("pointProfit", 0).put("showDetail", false).put("prizeDesc", "").put("upgradeDesc", "");
    });
    return calls;
  }
}
