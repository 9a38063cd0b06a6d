package lanling.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The VIP pages' endpoints beside the list: the caller's own VIP level with its privileges, its
 * products to renew and its last day (`VIP_MINE`), and the privilege settings
 * (`PRIVILEGE_SETTING_URL`: hide distance, hide visits, kept with the profile; the visits honour
 * the latter). And one's income: the points earned by the gifts received (a coin's worth of gift
 * earns a point), less those spent; the charm they make; exchanging points for coins at the rate
 * each product states; withdrawal accounts, the withdrawal protocol's consent and withdrawals
 * (asking for the real-name verification and the face check first; one who has withdrawn before is
 * shown the fee notice), which are recorded here and paid by no one.
 */
public final class CoinEndpoints {

  /** Points a yuan withdrawn takes; charm a level takes. */
  static final int POINTS_A_YUAN = 100;
  static final int CHARM_A_LEVEL = 1000;

  /** The exchange products by id: {type, title, points it takes, coins it gives}. */
  final Map<String, String[]> products = new LinkedHashMap<>();
  /** uid to the points spent on exchanges and withdrawals. */
  public final Map<String, Long> spent = new HashMap<>();
  /** uid to its bound withdrawal accounts by type (ali_pay, bank_card), each with its fields. */
  public final Map<String, Map<String, JSONObject>> accounts = new HashMap<>();
  /** uids that agreed to the withdrawal protocol. */
  public final Set<String> protocolAccepted = new HashSet<>();
  /** The withdrawals asked for: uid, productId, withdrawType, yuan. */
  public final List<JSONObject> withdrawals = new ArrayList<>();

  private static final Map<ApiServer, CoinEndpoints> INSTALLED = new java.util.WeakHashMap<>();

  public static synchronized CoinEndpoints of(ApiServer server) {
    return INSTALLED.get(server);
  }

  private CoinEndpoints() {
    products.put("coin_100", new String[] {"coin", "100积分兑换10金币", "100", "10"});
    products.put("coin_1000", new String[] {"coin", "1000积分兑换100金币", "1000", "100"});
    products.put("1", new String[] {"money", "微信快速提现1元", "100", "0"});
    products.put("money_50", new String[] {"money", "提现50元", "5000", "0"});
  }

  /** The charm a user has: the coins' worth of the gifts received. */
  static long charm(Store store, String uid) {
    long charm = 0;
    for (Store.GiftGiven gift : store.giftsGiven) {
      if (gift.to.equals(uid)) {
        charm += gift.coins;
      }
    }
    return charm;
  }

  /** The generosity a user has: the coins' worth of the gifts given. */
  static long generosity(Store store, String uid) {
    long generosity = 0;
    for (Store.GiftGiven gift : store.giftsGiven) {
      if (gift.from.equals(uid)) {
        generosity += gift.coins;
      }
    }
    return generosity;
  }

  long points(Store store, String uid) {
    return charm(store, uid) - spent.getOrDefault(uid, 0L);
  }

  JSONObject product(String id) throws org.json.JSONException {
    String[] product = products.get(id);
    if (product == null) {
      throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "商品不存在");
    }
    return new JSONObject().put("id", id).put("type", product[0]).put("title", product[1])
        .put("point", Integer.parseInt(product[2])).put("quickWechat", "1".equals(id));
  }

  /** The price of a VIP product ("level-duration") on sale, or null when there is none. */
  static String vipPrice(ChatPagesEndpoints pages, String productId) {
    synchronized (pages) {
      String[][] level = pages.levels.get(productId.split("-")[0]);
      for (int i = 2; level != null && i < level.length; i++) {
        if (productId.equals(productId.split("-")[0] + "-" + level[i][0])) {
          return level[i][1];
        }
      }
      return null;
    }
  }

  static void install(ApiServer server) {
    ChatPagesEndpoints pages = ChatPagesEndpoints.of(server);
    CoinEndpoints wallet = new CoinEndpoints();
    synchronized (CoinEndpoints.class) {
      INSTALLED.put(server, wallet);
    }
    Store store = server.store;
    server.on(app.font.ApiUrls.API_COIN_INCOME, call -> {
      String uid = call.uid();
      synchronized (store) {
        long points = wallet.points(store, uid);
        return new JSONObject().put("pointBalance", String.valueOf(points))
            .put("refundMax", String.valueOf(points / POINTS_A_YUAN));
      }
    });
    server.on(app.font.ApiUrls.CHARMING_LEVEL, call -> {
      String uid = call.uid();
      synchronized (store) {
        long charm = charm(store, uid);
        long level = charm / CHARM_A_LEVEL;
        return new JSONObject().put("user", CoreEndpoints.userJson(store, store.users.get(uid), call))
            .put("charmingLevelUpInfo", new JSONObject().put("value", charm).put("level", level).put("icon", "")
                .put("message", "再获得" + ((level + 1) * CHARM_A_LEVEL - charm) + "魅力值升级"));
      }
    });
    server.on(app.font.ApiUrls.GENEROSITY_LEVEL, call -> {
      String uid = call.uid();
      synchronized (store) {
        long generosity = generosity(store, uid);
        long level = generosity / CHARM_A_LEVEL;
        JSONArray means = new JSONArray()
            .put(new JSONObject().put("title", "送礼物").put("description", "送出1金币的礼物得1慷慨值"));
        return new JSONObject().put("level", level).put("value", generosity)
            .put("nextLevelValue", (level + 1) * CHARM_A_LEVEL).put("iconUrl", "").put("list", means);
      }
    });
    server.on(app.font.ApiUrls.COIN_EXCHANGE_LIST, call -> {
      String uid = call.uid();
      synchronized (store) {
        JSONArray list = new JSONArray();
        for (String id : wallet.products.keySet()) {
          list.put(wallet.product(id));
        }
        // the fee notice is for those who have withdrawn before
        boolean withdrawn = false;
        for (JSONObject withdrawal : wallet.withdrawals) {
          withdrawn |= withdrawal.getString("uid").equals(uid);
        }
        return new JSONObject().put("pointBalance", wallet.points(store, uid)).put("products", list).put("showFrame", withdrawn);
      }
    });
    server.on(app.font.ApiUrls.POINT_EXCHANGE_COIN, call -> {
      String uid = call.uid();
      synchronized (store) {
        String[] product = wallet.products.get(call.param("productId"));
        if (product == null || !"coin".equals(product[0])) {
          throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "商品不存在");
        }
        int points = Integer.parseInt(product[2]);
        if (wallet.points(store, uid) < points) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "积分不足");
        }
        wallet.spent.merge(uid, (long) points, Long::sum);
        store.coins.merge(uid, Long.parseLong(product[3]), Long::sum);
        return new JSONObject().put("success", true);
      }
    });
    server.on(app.font.ApiUrls.VERIFY_CONFIRM, call -> {
      String uid = call.uid();
      synchronized (store) {
        // a withdrawal asks for the real-name verification, then for the face check of the profile
        Map<String, String> profile = store.profiles.get(uid);
        String result = !"success".equals(profile.get("verifyResult")) ? "fullVerify"
            : !"success".equals(profile.get("verify")) ? "faceVerify" : "pass";
        return new JSONObject().put("result", result);
      }
    });
    server.on(app.font.ApiUrls.COIN_EXCHANGE_DETAIL, call -> {
      synchronized (store) {
        return wallet.product(call.param("id"));
      }
    });
    server.on(app.font.ApiUrls.COIN_PAY_ACCOUNT, call -> {
      String uid = call.uid();
      synchronized (store) {
        Map<String, JSONObject> bound = wallet.accounts.getOrDefault(uid, new HashMap<>());
        JSONObject answer = new JSONObject().put("protocolAccepted", wallet.protocolAccepted.contains(uid))
            .put("wechat", new JSONObject());
        String[][] types = {{"ali_pay", "alipay"}, {"bank_card", "bankCard"}};
        for (String[] type : types) {
          JSONObject account = bound.get(type[0]);
          answer.put(type[1], account == null ? new JSONObject()
              : new JSONObject().put("accountNo", account.getString("accountNo")).put("selected", account.getBoolean("selected")));
        }
        return answer;
      }
    });
    server.on(app.font.ApiUrls.ACCEPT_WITHDRAW_PROTOCOL, call -> {
      String uid = call.uid();
      synchronized (store) {
        wallet.protocolAccepted.add(uid);
        return new JSONObject();
      }
    });
    server.on(app.font.ApiUrls.BIND_CASH_ACCOUNT, call -> {
      String uid = call.uid();
      String type = call.param("accountType");
      JSONObject account = new JSONObject().put("accountType", type).put("accountNo", call.param("accountNo"))
          .put("certNo", call.param("certNo")).put("phoneNum", call.param("phoneNum"))
          .put("wechatName", call.param("realName")).put("selected", true);
      synchronized (store) {
        Map<String, JSONObject> bound = wallet.accounts.computeIfAbsent(uid, k -> new HashMap<>());
        // the account bound last is the one chosen
        for (JSONObject other : bound.values()) {
          other.put("selected", false);
        }
        bound.put(type, account);
        return new JSONObject().put("bindAccount", account);
      }
    });
    server.on(app.font.ApiUrls.COIN_PRODUCT_CONFIRM, call -> {
      String uid = call.uid();
      String type = call.param("withdrawType");
      synchronized (store) {
        JSONObject product = wallet.product(call.param("productId"));
        JSONObject account = wallet.accounts.getOrDefault(uid, new HashMap<>()).get(type);
        int points = product.getInt("point");
        if (!"money".equals(product.getString("type")) || account == null || !wallet.protocolAccepted.contains(uid)
            || wallet.points(store, uid) < points) {
          return new JSONObject().put("result", false);
        }
        wallet.spent.merge(uid, (long) points, Long::sum);
        wallet.withdrawals.add(new JSONObject().put("uid", uid).put("productId", product.getString("id"))
            .put("withdrawType", type).put("accountNo", account.getString("accountNo")).put("yuan", points / POINTS_A_YUAN));
        return new JSONObject().put("result", true).put("resultMessage", "提现申请已提交")
            .put("resultRemarks", (points / POINTS_A_YUAN) + "元将转入" + account.getString("accountNo"));
      }
    });
    server.on(app.font.ApiUrls.VIP_MINE, call -> {
      String uid = call.uid();
      synchronized (pages) {
        String type = pages.vipTypes.getOrDefault(uid, "");
        String[][] level = pages.levels.get(type);
        if (level == null) {
          throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "不是会员");
        }
        JSONArray privileges = new JSONArray();
        for (String name : level[1]) {
          privileges.put(new JSONObject().put("id", type + "-" + privileges.length()).put("name", name)
              .put("description", level[0][0] + "专享：" + name).put("litStatus", true));
        }
        return new JSONObject().put("name", level[0][0]).put("type", type)
            .put("privilegeTitle", level[0][0] + "特权").put("privilegeList", privileges)
            .put("productList", pages.products(type)).put("endDate", pages.vipEndDates.getOrDefault(uid, ""));
      }
    });
    server.on(app.font.ApiUrls.PRIVILEGE_SETTING_URL, call -> {
      String uid = call.uid();
      boolean hideDistance = "yes".equals(call.param("hideDistance"));
      boolean hideVisit = "yes".equals(call.param("hideVisit"));
      synchronized (server.store) {
        Map<String, String> profile = server.store.profiles.get(uid);
        profile.put("hide_distance", String.valueOf(hideDistance));
        profile.put("hide_footprint", String.valueOf(hideVisit));
      }
      return new JSONObject().put("hideDistance", hideDistance).put("hideVisit", hideVisit);
    });
  }
}
