package lanling.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The guard relations (`/api/guard-list`: who guards the caller and whom the caller guards; `/api/guard`:
 * guarding a user, replacing the guardian for what was paid and 100 more, or upgrading one's
 * guard for 100, taken from the caller's coins and refused with the code 110009 when too few;
 * `/api/guard-give-up`), the missions (`/api/mission-list`: daily check-in, done when today is
 * checked in, and the sign-in reminder, done while it is on, which `SIGN_IN_REMINDER_SWITCH`
 * sets) and the dress-up endpoints: the page's tabs (`/api/dress-type-list`), one's own items of a type
 * (`/api/my-dress-list`, paged) and putting an avatar frame or a mount on or taking it off
 * (`AVATAR_DRESS_WEAR_URL`, `MOUNT_WEAR_URL`: one item of a type is worn at a time), on its own
 * store of the items each user owns.
 */
public final class GuardEndpoints {

  /** uid to the dress-up items the user owns (uniqueKey, type, name, icon, dynamic, expireDate, wearType). */
  public final Map<String, List<JSONObject>> dresses = new HashMap<>();

  /** guardee uid to its guard: guarder (uid), coins (paid in all), level, since (epoch day). */
  public final Map<String, JSONObject> guards = new HashMap<>();
  /** The uids whose daily sign-in reminder is on. */
  public final Set<String> reminders = new HashSet<>();

  static final int GUARD_PRICE = 100;
  static final int NOT_ENOUGH_COINS = 110009;

  static GuardEndpoints install(ApiServer server) {
    GuardEndpoints guard = new GuardEndpoints();
    Store store = server.store;
    server.on("/api/guard-list", call -> {
      String uid = call.uid();
      JSONArray list = new JSONArray();
      if (!"0".equals(call.params.getOrDefault("page", "0"))) {
        return new JSONObject().put("list", list);
      }
      synchronized (guard) {
        JSONObject mine = guard.guards.get(uid);
        if (mine != null) {
          list.put(guard.item(store, call, mine.getString("guarder"), mine).put("guardingMe", true));
        }
        for (Map.Entry<String, JSONObject> entry : guard.guards.entrySet()) {
          if (uid.equals(entry.getValue().getString("guarder"))) {
            list.put(guard.item(store, call, entry.getKey(), entry.getValue()).put("guardingMe", false));
          }
        }
      }
      return new JSONObject().put("list", list);
    });
    server.on("/api/guard", call -> {
      String uid = call.uid();
      String guardee = call.param("guardeeUid");
      String action = call.param("action");
      if (!store.users.containsKey(guardee) || guardee.equals(uid)) {
        throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "不能守护该用户");
      }
      synchronized (guard) {
        JSONObject current = guard.guards.get(guardee);
        boolean mine = current != null && uid.equals(current.getString("guarder"));
        if ("upgrade".equals(action)) {
          if (!mine) {
            throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "你不是TA的守护者");
          }
          pay(store, uid, GUARD_PRICE);
          current.put("coins", current.getInt("coins") + GUARD_PRICE).put("level", current.getInt("level") + 1);
          return current;
        }
        if (mine) {
          throw new ApiServer.ApiError(ApiServer.BAD_INPUT, "你已是TA的守护者");
        }
        int price = current == null ? GUARD_PRICE : current.getInt("coins") + GUARD_PRICE;
        pay(store, uid, price);
        JSONObject guarded = new JSONObject().put("guarder", uid).put("coins", price).put("level", 1)
            .put("since", java.time.LocalDate.now().toEpochDay());
        guard.guards.put(guardee, guarded);
        return guarded;
      }
    });
    server.on("/api/guard-give-up", call -> {
      String uid = call.uid();
      String guardee = call.param("guardeeUid");
      synchronized (guard) {
        JSONObject current = guard.guards.get(guardee);
        boolean mine = current != null && uid.equals(current.getString("guarder"));
        if (mine) {
          guard.guards.remove(guardee);
        }
        Store.User user = store.users.get(guardee);
        return new JSONObject().put("result", mine).put("user", user == null ? new JSONObject() : CoreEndpoints.userJson(store, user, call));
      }
    });
    server.on("/api/mission-list", call -> {
      String uid = call.uid();
      boolean checkedIn;
      synchronized (server.main) {
        checkedIn = server.main.checkIns.getOrDefault(uid, new HashSet<>()).contains(java.time.LocalDate.now().toString());
      }
      boolean remind;
      synchronized (guard) {
        remind = guard.reminders.contains(uid);
      }
      JSONArray missions = new JSONArray()
          .put(new JSONObject().put("title", "每日签到").put("desc", "每天签到领取奖励").put("action", "checkIn")
              .put("awardDesc", checkedIn ? "已完成" : "去签到").put("status", checkedIn ? "COMPLETE" : "")
              .put("payload", new JSONObject().put("title", "签到").put("content", checkedIn ? "今天已签到" : "今天还未签到").toString()))
          .put(new JSONObject().put("title", "开启签到提醒").put("desc", "每天提醒你签到").put("action", "checkInCalendar")
              .put("awardDesc", remind ? "已开启" : "去开启").put("status", remind ? "COMPLETE" : ""));
      return new JSONObject().put("list", new JSONArray().put(new JSONObject().put("title", "每日任务").put("missions", missions)));
    });
    server.on(app.font.ApiUrls.SIGN_IN_REMINDER_SWITCH, call -> {
      String uid = call.uid();
      boolean open = "open".equals(call.param("switchStatus"));
      synchronized (guard) {
        if (open) {
          guard.reminders.add(uid);
        } else {
          guard.reminders.remove(uid);
        }
      }
      return new JSONObject().put("switchStatus", open ? "open" : "close");
    });
    server.on("/api/dress-type-list", call -> {
      call.uid();
      JSONArray list = new JSONArray();
      String[][] types = {{"head_frame", "头像框"}, {"mount", "座驾"}, {"entry_special_effect", "进场特效"}};
      for (String[] type : types) {
        list.put(new JSONObject().put("type", type[0]).put("name", type[1]));
      }
      return new JSONObject().put("list", list);
    });
    server.on("/api/my-dress-list", call -> {
      String type = call.param("type");
      int page = Integer.parseInt(call.params.getOrDefault("page", "0"));
      int size = Integer.parseInt(call.params.getOrDefault("size", "20"));
      JSONArray list = new JSONArray();
      synchronized (guard) {
        List<JSONObject> mine = guard.itemsOf(call.uid(), type);
        for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) {
          list.put(mine.get(i));
        }
      }
      return new JSONObject().put("list", list);
    });
    server.on(app.font.ApiUrls.AVATAR_DRESS_WEAR_URL, call -> guard.wear(call, "head_frame"));
    server.on(app.font.ApiUrls.MOUNT_WEAR_URL, call -> guard.wear(call, "mount"));
    return guard;
  }

  /** A guard list row: the other user, the days the guard has lasted, its level icon (none kept). */
  private JSONObject item(Store store, ApiServer.Call call, String otherUid, JSONObject guarded) throws JSONException {
    long days = java.time.LocalDate.now().toEpochDay() - guarded.getLong("since") + 1;
    return new JSONObject().put("user", CoreEndpoints.userJson(store, store.users.get(otherUid), call))
        .put("days", days).put("levelIcon", "").put("level", guarded.getInt("level"));
  }

  private static void pay(Store store, String uid, int price) {
    synchronized (store) {
      long balance = store.coins.getOrDefault(uid, 0L);
      if (balance < price) {
        throw new ApiServer.ApiError(NOT_ENOUGH_COINS, "金币不足");
      }
      store.coins.put(uid, balance - price);
    }
  }

  /** Gives the user an item of a type (as a purchase or a prize does). */
  public synchronized JSONObject give(String uid, String type, String uniqueKey, String name) throws JSONException {
    JSONObject item = new JSONObject().put("uniqueKey", uniqueKey).put("type", type).put("name", name)
        .put("icon", "").put("dynamic", "").put("expireDate", "").put("wearType", "take_off");
    dresses.computeIfAbsent(uid, key -> new ArrayList<>()).add(item);
    return item;
  }

  private List<JSONObject> itemsOf(String uid, String type) {
    List<JSONObject> items = new ArrayList<>();
    for (JSONObject item : dresses.getOrDefault(uid, new ArrayList<>())) {
      if (type.equals(item.optString("type"))) {
        items.add(item);
      }
    }
    return items;
  }

  /** put_on wears the item named and takes off the others of its type; take_off takes it off. */
  private synchronized JSONObject wear(ApiServer.Call call, String type) throws JSONException {
    String wearType = call.param("wearType");
    String uniqueKey = call.param("uniqueKey");
    List<JSONObject> items = itemsOf(call.uid(), type);
    JSONObject chosen = null;
    for (JSONObject item : items) {
      if (uniqueKey.equals(item.optString("uniqueKey"))) {
        chosen = item;
      }
    }
    if (chosen == null) {
      throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "装扮不存在");
    }
    for (JSONObject item : items) {
      item.put("wearType", item == chosen && "put_on".equals(wearType) ? "put_on" : "take_off");
    }
    return new JSONObject().put("uniqueKey", uniqueKey).put("wearType", chosen.optString("wearType"));
  }
}
