package lanling.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The VIP pages' endpoints beside the list: the caller's own VIP level with its privileges
 * (`VIP_MINE`), and the privilege settings (`PRIVILEGE_SETTING_URL`: hide distance, hide visits,
 * kept with the profile).
 */
public final class CoinEndpoints {

  private CoinEndpoints() {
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
            .put("productList", new JSONArray()).put("endDate", "");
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
