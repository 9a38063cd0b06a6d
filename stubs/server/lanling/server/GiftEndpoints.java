package lanling.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The gift panel's endpoints: the gift list (with the giver's coin balance), the giver's backpack,
 * and giving a gift, which takes its price from the giver's coins (or, for a backpack gift, pieces
 * from the backpack) and refuses when there are too few. Also the red packets sent to a family or
 * chat room: their suggested values, and sending one, which takes its coins from the sender's
 * balance (too few: answered with code 5 and the reason; a family's comes into its chat as a
 * message), and opening one (each user once, an equal share of what is left). A one-to-one gift's animation waits for its
 * receiver until the receiver's chat with the giver has played it; the gift comes to both as a gift
 * message in the giver's name. A family chat's gift goes to
 * members of the family only. Each gift's animation is a file of the object store that the remote
 * config names.
 */
public final class GiftEndpoints {

  /** Code of a refused gift: too few coins or backpack pieces (the app's top-up code of the chat). */
  public static final int NOT_ENOUGH = 110008;

  /** A gift of the shop: its name and price in coins. */
  public static final class Gift {
    public final String name;
    public final int coin;

    public Gift(String name, int coin) {
      this.name = name;
      this.coin = coin;
    }
  }

  /** Gift id to gift, in the panel's order. */
  public final Map<String, Gift> gifts = new LinkedHashMap<>();
  /** uid to that user's backpack: gift id to the pieces kept. */
  public final Map<String, Map<String, Integer>> backpacks = new HashMap<>();

  /** Bill id to a gift given whose animation its receiver has not played yet (with from and toUid). */
  public final Map<String, JSONObject> notPlayed = new LinkedHashMap<>();

  /** Red packet id to the red packet sent (otherId, uid, amount, num, title, grabbed: uid to coins). */
  public final Map<String, JSONObject> redPackets = new LinkedHashMap<>();

  /** Whether a red packet sent to otherId (a room, a family) still has parts to grab. */
  public synchronized boolean hasOpenRedPacket(String otherId) {
    for (JSONObject packet : redPackets.values()) {
      if (otherId.equals(packet.optString("otherId")) && packet.optJSONObject("grabbed").length() < packet.optInt("num")) {
        return true;
      }
    }
    return false;
  }

  private GiftEndpoints() {
    gifts.put("rose", new Gift("玫瑰", 1));
    gifts.put("heart", new Gift("爱心", 10));
    gifts.put("car", new Gift("跑车", 520));
  }

  /** A gift as the answers carry it, with the key of its animation in the remote config. */
  JSONObject giftJson(String id, String giftType) throws JSONException {
    Gift gift = gifts.get(id);
    return new JSONObject().put("id", id).put("name", gift.name).put("coin", gift.coin)
        .put("giftType", giftType).put("canSendMore", true).put("giftKey", id + ".svga");
  }

  /**
   * Takes pieces of the gift id from uid: from the backpack for a backpack gift, else the coins they
   * cost; the gift, or a refusal when there is no such gift or too few of them or of the coins.
   */
  synchronized Gift take(ApiServer server, String uid, String id, String giftType, int pieces) throws JSONException {
    Gift gift = gifts.get(id);
    if (gift == null) {
      throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "礼物不存在");
    }
    if ("backpack".equals(giftType)) {
      Map<String, Integer> backpack = backpacks.getOrDefault(uid, new HashMap<>());
      int kept = backpack.getOrDefault(id, 0);
      if (kept < pieces) {
        throw new ApiServer.ApiError(NOT_ENOUGH, "背包礼物不足");
      }
      backpack.put(id, kept - pieces);
    } else {
      synchronized (server.store) {
        long balance = server.store.coins.get(uid);
        if (balance < (long) gift.coin * pieces) {
          throw new ApiServer.ApiError(server.coins.notEnough(uid, NOT_ENOUGH), "金币不足");
        }
        server.store.coins.put(uid, balance - (long) gift.coin * pieces);
      }
    }
    return gift;
  }

  static GiftEndpoints install(ApiServer server) {
    GiftEndpoints shop = new GiftEndpoints();
    Store store = server.store;
    server.on(app.font.ApiUrls.GIFT_LIST, call -> {
      String uid = call.uid();
      // a room's or chat room's panel asks with no receiver (toUid "")
      String toUid = call.params.getOrDefault("toUid", "");
      Store.User toUser = store.users.get(toUid);
      if (toUser == null && !toUid.isEmpty()) {
        throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "用户不存在");
      }
      JSONArray giftList = new JSONArray();
      synchronized (shop) {
        for (String id : shop.gifts.keySet()) {
          giftList.put(shop.giftJson(id, "normal"));
        }
      }
      return new JSONObject().put("coinBalance", store.coins.get(uid))
          .put("toUser", toUser == null ? null : CoreEndpoints.userJson(store, toUser, call)).put("giftList", giftList);
    });
    server.on(app.font.ApiUrls.BACKPACK_GIFT_LIST, call -> {
      String uid = call.uid();
      JSONArray backPackList = new JSONArray();
      synchronized (shop) {
        for (Map.Entry<String, Integer> kept : shop.backpacks.getOrDefault(uid, new HashMap<>()).entrySet()) {
          if (kept.getValue() > 0) {
            backPackList.put(shop.giftJson(kept.getKey(), "backpack")
                .put("availableNum", kept.getValue()).put("availableNumStr", "剩余" + kept.getValue() + "个"));
          }
        }
      }
      return new JSONObject().put("backPackList", backPackList);
    });
    server.on(app.font.ApiUrls.GIVE_GIFT_AND_SEND_MESSAGE, call -> {
      String uid = call.uid();
      String toUid = call.param("toUid");
      String giftType = call.params.getOrDefault("giftWay", "normal");
      int count = Integer.parseInt(call.param("productCount"));
      JSONObject answer;
      if (count < 1 || store.users.get(toUid) == null) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "参数错误");
      }
      synchronized (shop) {
        String id = call.param("productId");
        Gift gift = shop.take(server, uid, id, giftType, count);
        synchronized (store) {
          store.coins.merge(toUid, 0L, Long::sum);
        }
        synchronized (store) {
          store.giftsGiven.add(new Store.GiftGiven(uid, toUid, (long) gift.coin * count, System.currentTimeMillis(), id));
        }
        // a gift warms the two: one degree of intimacy for every ten coins
        synchronized (server.callOut) {
          server.callOut.intimacy.merge(CallOutEndpoints.pair(uid, toUid), gift.coin * count / 10, Integer::sum);
        }
        ServerPushes.levelsReached(store, call, uid, toUid, (long) gift.coin * count);
        JSONArray list = new JSONArray();
        for (int i = 0; i < count; i++) {
          JSONObject given = shop.giftJson(id, giftType).put("toUid", toUid).put("billId", UUID.randomUUID().toString());
          list.put(given);
          shop.notPlayed.put(given.getString("billId"), new JSONObject(given.toString()).put("from", uid));
        }
        answer = new JSONObject().put("list", list).put("from", call.params.getOrDefault("from", ""));
      }
      // each gift comes into the two's chat as a gift message (1003) in the giver's name, with the
      // screen it was given from
      for (int i = 0; i < count; i++) {
        JSONObject gift = new JSONObject(answer.getJSONArray("list").get(i).toString()).put("from", answer.get("from"));
        com.netease.nimlib.sdk.ImServer.sendAs("lanling_" + uid, "lanling_" + toUid,
            new JSONObject().put("type", 1003).put("attrs", new JSONObject().put("gift", gift)).toString());
      }
      return answer;
    });
    // A family chat's gift: productCount of it to each receiver (uids), all members of the family,
    // taken from the giver's coins (or backpack) at once; the gifts given count on the family's boards.
    server.on(com.obvovik.lanling.feature.gift.data.GiftData.FAMILY_GIVE_GIFT, call -> {
      String uid = call.uid();
      String id = call.param("productId");
      String giftType = call.params.getOrDefault("giftWay", "normal");
      int count = Integer.parseInt(call.param("productCount"));
      String[] toUids = call.param("uids").split(",\\s*");
      synchronized (server.family) {
        FamilyEndpoints.Family family = server.family.families.get(call.param("familyId"));
        if (count < 1 || family == null || !family.members.containsKey(uid)) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "参数错误");
        }
        for (String toUid : toUids) {
          if (!family.members.containsKey(toUid)) {
            throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "不是家族成员");
          }
        }
      }
      int pieces = count * toUids.length;
      synchronized (shop) {
        Gift gift = shop.take(server, uid, id, giftType, pieces);
        // the coins given in the family chat are the family's room prestige
        synchronized (server.family) {
          server.family.families.get(call.param("familyId")).roomPrestige += gift.coin * pieces;
        }
        JSONArray list = new JSONArray();
        for (String toUid : toUids) {
          synchronized (store) {
            store.giftsGiven.add(new Store.GiftGiven(uid, toUid, (long) gift.coin * count, System.currentTimeMillis(), id));
          }
          for (int i = 0; i < count; i++) {
            JSONObject given = shop.giftJson(id, giftType).put("toUid", toUid).put("billId", UUID.randomUUID().toString());
            list.put(given);
            shop.notPlayed.put(given.getString("billId"), new JSONObject(given.toString()).put("from", uid)
                .put("familyId", call.param("familyId")));
          }
        }
        return new JSONObject().put("list", list).put("from", call.params.getOrDefault("from", ""));
      }
    });
    // the family chat played a family gift's animation (bill id): its receiver has seen it
    server.on(app.font.ApiUrls.FAMILY_GIFT_PLAYED, call -> {
      synchronized (shop) {
        JSONObject given = shop.notPlayed.get(call.param("id"));
        if (given != null && given.getString("toUid").equals(call.uid())
            && given.optString("familyId").equals(call.param("familyId"))) {
          shop.notPlayed.remove(call.param("id"));
        }
      }
      return new JSONObject();
    });
    server.on(app.font.ApiUrls.NOT_PLAYED_GIFT_ANIMATION, call -> {
      String fromUid = call.param("fromUid");
      JSONArray list = new JSONArray();
      synchronized (shop) {
        for (JSONObject given : shop.notPlayed.values()) {
          if (given.getString("from").equals(fromUid) && given.getString("toUid").equals(call.uid())
              && !given.has("familyId")) {
            list.put(given);
          }
        }
      }
      return list;
    });
    server.on(app.font.ApiUrls.GIFT_ANIMATION_PLAYED, call -> {
      synchronized (shop) {
        JSONObject given = shop.notPlayed.get(call.param("billId"));
        if (given != null && given.getString("toUid").equals(call.uid())) {
          shop.notPlayed.remove(call.param("billId"));
        }
      }
      return new JSONObject();
    });
    server.on(app.font.ApiUrls.RED_PACKET_BASIC_PROMPT, call -> new JSONObject()
        .put("amountDesc", "100").put("numDesc", "10").put("title", "恭喜发财，大吉大利"));
    server.on(app.font.ApiUrls.SEND_RED_PACKET_URL, call -> {
      String uid = call.uid();
      String otherId = call.param("otherId");
      int amount;
      int num;
      try {
        amount = Integer.parseInt(call.param("amount"));
        num = Integer.parseInt(call.param("num"));
      } catch (NumberFormatException e) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "请输入数字");
      }
      if (num < 1 || amount < num) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "每个红包至少1金币");
      }
      synchronized (store) {
        long balance = store.coins.get(uid);
        if (balance < amount) {
          return new JSONObject().put("success", false).put("code", 5).put("message", "金币不足，充值后再发红包");
        }
        store.coins.put(uid, balance - amount);
      }
      String redPacketId = UUID.randomUUID().toString();
      String title = call.params.getOrDefault("title", "");
      synchronized (shop) {
        shop.redPackets.put(redPacketId, new JSONObject().put("otherId", otherId).put("uid", uid)
            .put("amount", amount).put("num", num).put("title", title)
            .put("grabbed", new JSONObject()));
      }
      FamilyEndpoints.Family family = server.family.families.get(otherId);
      if (family != null) {
        // a family's packet comes into its chat as a red packet message (1010) from the sender
        com.netease.nimlib.sdk.ImServer.sendAs("lanling_" + uid, family.chatId,
            com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team,
            new JSONObject().put("type", 1010).put("attrs", new JSONObject().put("title", title)
                .put("red_packet_id", redPacketId).put("red_packet_type", "family")).toString());
      }
      if (server.rooms.rooms.containsKey(otherId)) {
        // a room's packet comes to the room's other members over its channel, for them to grab
        io.agora.rtm.RtmChannel.sendAs("room_" + otherId, uid, new JSONObject().put("type", "action")
            .put("subtype", "roomRedPacket").put("senderUid", uid).put("payload", new JSONObject().put("redPacket",
                new JSONObject().put("redPacketId", redPacketId).put("title", title).put("canGrabTimestamp", 0))).toString());
      }
      JSONObject chatroom;
      synchronized (server.chatrooms) {
        chatroom = server.chatrooms.rooms.get(otherId);
      }
      if (family == null && chatroom != null) {
        // a chat room's packet comes into the room the same way, from the sender
        com.netease.nimlib.sdk.chatroom.ChatRoomService.sendAs("lanling_" + uid, chatroom.getString("imRoomId"),
            new JSONObject().put("type", 1010).put("attrs", new JSONObject().put("title", title)
                .put("red_packet_id", redPacketId).put("red_packet_type", "chatroom")).toString());
      }
      // a room's sender (TorviLinSendEvent) reads the packet under data
      return new JSONObject().put("success", true).put("code", 0).put("redPacketId", redPacketId)
          .put("data", new JSONObject().put("toOtherId", otherId).put("title", title).put("redPacketId", redPacketId)
              .put("time", System.currentTimeMillis()));
    });
    // Opening a red packet: each user grabs once, an equal share of what is left (the last share
    // takes the rest), into the user's coins; a family's packet only for its members.
    server.on(app.font.ApiUrls.OPEN_RED_PACKET_URL, call -> {
      String uid = call.uid();
      synchronized (shop) {
        JSONObject packet = shop.redPackets.get(call.param("redPacketId"));
        if (packet == null) {
          throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "红包不存在");
        }
        JSONObject grabbed = packet.getJSONObject("grabbed");
        FamilyEndpoints.Family family = server.family.families.get(packet.getString("otherId"));
        String role = family == null ? null : family.members.get(uid);
        if (grabbed.has(uid)) {
          return new JSONObject().put("flag", 3).put("amount", grabbed.getInt(uid))
              .put("message", "你已抢到" + grabbed.getInt(uid) + "金币");
        }
        if (family != null && (role == null || "guest".equals(role))) {
          return new JSONObject().put("flag", 4).put("message", "只有家族成员才能抢红包");
        }
        int left = packet.getInt("amount");
        for (java.util.Iterator<String> it = grabbed.keys(); it.hasNext(); ) {
          left -= grabbed.getInt(it.next());
        }
        int partsLeft = packet.getInt("num") - grabbed.length();
        if (partsLeft <= 0) {
          return new JSONObject().put("flag", 1).put("message", "手慢了，红包派完了");
        }
        int share = left / partsLeft;
        grabbed.put(uid, share);
        synchronized (store) {
          store.coins.merge(uid, (long) share, Long::sum);
        }
        return new JSONObject().put("flag", 0).put("amount", share).put("message", "抢到" + share + "金币");
      }
    });
    // Grabbing a room's red packet: opened as above; the check answers whether a share was won
    // (result), with the opening's flag and amount
    server.on(app.font.ApiUrls.GRAB_ROOM_RED_PACKET_URL, call -> {
      JSONObject opened = (JSONObject) server.endpoint(app.font.ApiUrls.OPEN_RED_PACKET_URL).handle(call);
      return opened.put("result", opened.getInt("flag") == 0);
    });
    try {
      shop.putAnimations(server);
    } catch (JSONException | java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
    return shop;
  }

  /**
   * The animations: a placeholder file a gift in the object store, and one each for those the app
   * plays by name (a greeting's, the official announcement's), and the remote config's
   * GIFT_COIN_DYNAMIC naming each file with its MD5 and address, for the app to download at its start.
   */
  private void putAnimations(ApiServer server) throws JSONException, java.security.NoSuchAlgorithmException {
    Map<String, String> names = new LinkedHashMap<>();
    for (Map.Entry<String, Gift> gift : gifts.entrySet()) {
      names.put(gift.getKey(), gift.getValue().name);
    }
    names.put("sollatix", "搭讪");
    names.put("official_announcement", "官方公告");
    JSONObject animations = new JSONObject();
    for (Map.Entry<String, String> name : names.entrySet()) {
      String key = name.getKey() + ".svga";
      byte[] file = ("SVGA " + name.getValue()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
      server.store.objects.put("gift/" + key, file);
      StringBuilder md5 = new StringBuilder();
      for (byte b : java.security.MessageDigest.getInstance("MD5").digest(file)) {
        md5.append(String.format("%02x", b));
      }
      animations.put(key, new JSONObject().put("gift_hash", md5.toString()).put("gift_remote_url", server.url() + "/gift/" + key));
    }
    synchronized (server.store) {
      server.store.config.put("GIFT_COIN_DYNAMIC", animations.toString());
    }
  }
}
