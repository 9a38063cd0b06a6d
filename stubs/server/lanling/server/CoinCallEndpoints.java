package lanling.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The coin shop (products, balance, orders to pay) and the video-match queue: an applicant is
 * matched with the one waiting longest, else waits in the queue until matched or gone.
 */
public final class CoinCallEndpoints {

  /** A coin product: the coins it gives and its price in yuan. */
  public static final class Product {
    public final int coin;
    public final String price;

    public Product(int coin, String price) {
      this.coin = coin;
      this.price = price;
    }
  }

  /** A new user's gift pack: the product it sells, its banner, what it says and the three prizes it gives. */
  public static final class GiftPack {
    public final String productId;
    public final String image;
    public final String desc;
    public final List<String> prizes;

    public GiftPack(String productId, String image, String desc, List<String> prizes) {
      this.productId = productId;
      this.image = image;
      this.desc = desc;
      this.prizes = prizes;
    }
  }

  /** Product id to its product, in the order the list shows them. */
  public final Map<String, Product> products = new LinkedHashMap<>();
  /** Order id to its order (uid, productId, paid); the payment service's notice (paid) marks one paid. */
  public final Map<String, JSONObject> orders = new HashMap<>();
  /** The new user's gift pack offered where the app offers it (its from: the coin list, a chat, a family). */
  public final Map<String, GiftPack> giftPacks = new HashMap<>();
  /** Coins a noble level asks to have charged. */
  public int levelCoins = 1000;
  /** uids waiting for a video match, longest first. */
  public final List<String> matchQueue = new ArrayList<>();

  private CoinCallEndpoints() {
    products.put("coin_60", new Product(60, "6"));
    products.put("coin_300", new Product(300, "30"));
    products.put("coin_980", new Product(980, "98"));
    GiftPack pack = new GiftPack("coin_60", "", "首充6元得60金币，再送玫瑰和头像框", Arrays.asList("60金币", "玫瑰×1", "头像框3天"));
    for (String from : new String[] {"coin_list", "chat", "family"}) {
      giftPacks.put(from, pack);
    }
  }

  /** Coins the user has charged by paid orders. */
  private int charged(String uid) throws JSONException {
    int coins = 0;
    for (JSONObject order : orders.values()) {
      if (order.getString("uid").equals(uid) && order.getBoolean("paid") && products.containsKey(order.getString("productId"))) {
        coins += products.get(order.getString("productId")).coin;
      }
    }
    return coins;
  }

  /**
   * The payment service's notice that an order is paid (a test gives it): a coin product's coins go
   * to its buyer; a VIP product makes its level the buyer's VIP for its term ("vip-3个月": three
   * months), from the end of that level's term still held, else from today.
   */
  public synchronized void paid(Store store, String orderId) throws JSONException {
    JSONObject order = orders.get(orderId).put("paid", true);
    String uid = order.getString("uid");
    String productId = order.getString("productId");
    Product product = products.get(productId);
    ChatPagesEndpoints pages = ChatPagesEndpoints.of(store);
    if (product != null) {
      synchronized (store) {
        store.coins.merge(uid, (long) product.coin, Long::sum);
      }
    } else if (CoinEndpoints.vipPrice(pages, productId) != null) {
      String type = productId.split("-")[0];
      LocalDate from = LocalDate.now();
      String end = type.equals(pages.vipTypes.get(uid)) ? pages.vipEndDates.get(uid) : null;
      if (end != null && LocalDate.parse(end).isAfter(from)) {
        from = LocalDate.parse(end);
      }
      pages.vipTypes.put(uid, type);
      pages.vipEndDates.put(uid, from.plusMonths(Integer.parseInt(productId.replaceAll("\\D", ""))).toString());
    }
  }

  /**
   * The code of a refusal for too few coins: the scene's 110xxx code (the quick recharge) for one
   * who has charged before, its 120xxx code (the first-charge offer) for one who never has.
   */
  synchronized int notEnough(String uid, int code) throws JSONException {
    return charged(uid) > 0 ? code : code + 10000;
  }

  static CoinCallEndpoints install(ApiServer server) {
    CoinCallEndpoints shop = new CoinCallEndpoints();
    Store store = server.store;
    server.on(app.font.ApiUrls.API_COIN_PRODUCT_LIST, call -> {
      String uid = call.uid();
      synchronized (shop) {
        JSONArray productList = new JSONArray();
        for (Map.Entry<String, Product> product : shop.products.entrySet()) {
          productList.put(new JSONObject().put("id", product.getKey())
              .put("coin", product.getValue().coin).put("price", product.getValue().price));
        }
        int charged = shop.charged(uid);
        int coin = charged % shop.levelCoins;
        JSONObject progress = new JSONObject()
            .put("tip", "再充值" + (shop.levelCoins - coin) + "金币升级贵族")
            .put("avatar", store.users.get(uid).avatar)
            .put("nickName", store.users.get(uid).name)
            .put("coinTip", "已充值" + charged + "金币")
            .put("coin", coin)
            .put("maxCoin", shop.levelCoins);
        return new JSONObject()
            .put("coinBalance", String.valueOf(store.coins.get(uid)))
            .put("productList", productList)
            .put("progress", progress)
            .put("showFirstChargeDialog", charged == 0);
      }
    });
    server.on(app.font.ApiUrls.API_COIN_BALANCE, call ->
        new JSONObject().put("coinBalance", String.valueOf(store.coins.get(call.uid()))));
    server.on(app.font.ApiUrls.PREPARE_PAY, call -> {
      String uid = call.uid();
      String productId = call.param("productId");
      // Without a pay way asked, the order is for WeChat Pay (the recharge dialogs' preselected way).
      String payWay = call.params.containsKey("payWay") ? call.param("payWay") : "WECHAT_PAY";
      synchronized (shop) {
        Product product = shop.products.get(productId);
        // A VIP product ("vip-1个月") is sold at its level's price for that duration.
        String price = product != null ? product.price : CoinEndpoints.vipPrice(ChatPagesEndpoints.of(server), productId);
        if (price == null) {
          throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "商品不存在");
        }
        String orderId = UUID.randomUUID().toString();
        shop.orders.put(orderId, new JSONObject().put("uid", uid).put("productId", productId).put("paid", false));
        // the order as the pay way's service takes it: Alipay's order string, WeChat Pay's prepay id
        JSONObject params = new JSONObject().put("orderId", orderId).put("price", price);
        if ("ALI_PAY".equals(payWay)) {
          params.put("orderInfo", "out_trade_no=" + orderId + "&total_amount=" + price);
        } else {
          params.put("prepayId", orderId).put("packageValue", "Sign=WXPay");
        }
        return new JSONObject().put("payWay", payWay).put("params", params);
      }
    });
    // The quick recharge dialog's products: the shop's products, in the list's order.
    server.on(app.font.ApiUrls.COIN_RECHARGE_PRODUCT_LIST, call -> {
      synchronized (shop) {
        JSONArray productList = new JSONArray();
        for (Map.Entry<String, Product> product : shop.products.entrySet()) {
          productList.put(new JSONObject().put("productId", product.getKey())
              .put("price", product.getValue().price).put("coinAmount", product.getValue().coin));
        }
        return new JSONObject().put("productList", productList);
      }
    });
    // The first-charge offer and the new user's gift pack sell the shop's first product.
    server.on(app.font.ApiUrls.GET_FIRST_CHARGE_CONFIG, call -> {
      synchronized (shop) {
        return new JSONObject().put("productId", shop.products.keySet().iterator().next()).put("image", "");
      }
    });
    // The gift pack offered where the dialog was opened from.
    server.on(app.font.ApiUrls.COIN_NEW_FIRST_CHARGE, call -> {
      synchronized (shop) {
        GiftPack pack = shop.giftPacks.get(call.param("from"));
        if (pack == null) {
          throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "礼包不存在");
        }
        return new JSONObject().put("productId", pack.productId).put("titleImageUrl", pack.image)
            .put("productDesc", pack.desc).put("prizes", new JSONArray(pack.prizes));
      }
    });
    server.on(app.font.ApiUrls.VIDEO_MATCH_APPLY_URL, call -> {
      String uid = call.uid();
      boolean free;
      synchronized (server.fate) {
        // The first match of each kind is free; applying uses it.
        free = server.fate.freeMatchUsed.add(uid + "@video");
      }
      synchronized (shop) {
        shop.matchQueue.remove(uid);
        JSONObject callParams = new JSONObject();
        if (shop.matchQueue.isEmpty()) {
          shop.matchQueue.add(uid);
        } else {
          String partner = shop.matchQueue.remove(0);
          // the free match's call, which this caller makes now, charges nothing
          if (free) {
            synchronized (server.calls) {
              server.calls.free.add(uid + "@rallaLia");
            }
          }
          callParams.put("channelId", UUID.randomUUID().toString()).put("fuid", partner).put("type", "rallaLia");
        }
        return new JSONObject().put("callParams", callParams);
      }
    });
    server.on(app.font.ApiUrls.VIDEO_MATCH_CURRENT_RANK_URL, call -> {
      String uid = call.uid();
      synchronized (shop) {
        return new JSONObject().put("result", shop.matchQueue.indexOf(uid) + 1);
      }
    });
    server.on(app.font.ApiUrls.VIDEO_MATCH_IS_IN_QUEUE_URL, call -> {
      String uid = call.uid();
      synchronized (shop) {
        return new JSONObject().put("result", shop.matchQueue.contains(uid));
      }
    });
    server.on(app.font.ApiUrls.VIDEO_MATCH_EXIT_URL, call -> {
      String uid = call.uid();
      synchronized (shop) {
        shop.matchQueue.remove(uid);
      }
      return new JSONObject();
    });
    return shop;
  }
}
