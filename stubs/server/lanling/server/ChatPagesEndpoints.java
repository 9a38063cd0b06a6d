package lanling.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The endpoints of the VIP list and the visitor history: the VIP levels on sale with their products
 * and privileges (lit for the levels the caller holds), the level that unlocks the visitors, who
 * visited the caller and whom the caller visited (a page of 20 at a time, latest first; a visit
 * hidden by its visitor's privilege is left off the host's list and marked on the visitor's), and
 * marking the visits read; and the server's rows of the messages tab (the mix list: the voice
 * rooms' entry and each chat room's row).
 */
public final class ChatPagesEndpoints {

  static final int PAGE_SIZE = 20;

  /** One visit: who, whom, when (ms) and how often in all. */
  public static final class Visit {
    public final String visitorUid;
    public final String hostUid;
    public long time;
    public int times;
    public boolean read;
    /** Made by a VIP whose privilege hides the visits and who switched it on: the host is not shown it. */
    public boolean hidden;

    Visit(String visitorUid, String hostUid) {
      this.visitorUid = visitorUid;
      this.hostUid = hostUid;
    }
  }

  /** The visits, latest last. */
  public final List<Visit> visits = new ArrayList<>();
  /** uid to the VIP level held ("" or absent: none); the user answers read it under the store's lock. */
  public final Map<String, String> vipTypes = new ConcurrentHashMap<>();
  /** uid to the last day of the VIP level held (yyyy-MM-dd). */
  public final Map<String, String> vipEndDates = new ConcurrentHashMap<>();
  /** The VIP levels on sale, type to [name, privilege names, product durations and prices]. */
  public final Map<String, String[][]> levels = new LinkedHashMap<>();
  /** A VIP level's icon: its address in the object store (a placeholder image, one colour a level). */
  final Map<String, String> icons = new ConcurrentHashMap<>();
  /** The privilege that unlocks the visitor history. */
  public static final String VISITOR_PRIVILEGE = "查看访客";
  /** The privilege that hides one's visits (the privilege settings' hide-visit switch). */
  public static final String HIDE_VISIT_PRIVILEGE = "隐身访问";

  private final Store store;

  private ChatPagesEndpoints(Store store) {
    this.store = store;
    levels.put("vip", new String[][] {{"会员"}, {VISITOR_PRIVILEGE, "专属标识"},
        {"1个月", "30"}, {"3个月", "78"}, {"12个月", "268"}});
    levels.put("svip", new String[][] {{"超级会员"}, {VISITOR_PRIVILEGE, "专属标识", HIDE_VISIT_PRIVILEGE},
        {"1个月", "68"}, {"3个月", "178"}, {"12个月", "598"}});
  }

  /**
   * The server's rows of the messages tab: while any voice room is open, one voice-room entry with
   * the newest room's owner as its badge and the count of open rooms.
   */
  JSONObject mixList(RoomEndpoints rooms) throws JSONException {
    JSONArray list = new JSONArray();
    synchronized (rooms) {
      JSONObject newest = null;
      for (JSONObject room : rooms.rooms.values()) {
        newest = room;
      }
      if (newest != null) {
        Store.User owner = store.users.get(newest.optString("owner"));
        list.put(new JSONObject().put("type", "voiceRoom").put("name", "语音房").put("icon", "")
            .put("payLoad", new JSONObject().put("corner", owner == null ? "" : owner.avatar)
                .put("term", rooms.rooms.size() + "个房间正在热聊").put("visible", true)));
      }
    }
    return new JSONObject().put("list", list);
  }

  /** The user's VIP as the user answers carry it: the level's type, name and icon, none for one without. */
  JSONObject vipInfo(String uid) throws JSONException {
    String type = vipTypes.getOrDefault(uid, "");
    String[][] level = levels.get(type);
    return new JSONObject().put("type", type).put("name", level == null ? "" : level[0][0])
        .put("iconWithTip", icons.getOrDefault(type, ""));
  }

  /** Whether the user holds the privilege that hides visits and has switched it on. */
  private boolean hidesVisits(String uid) {
    String[][] level = levels.get(vipTypes.getOrDefault(uid, ""));
    synchronized (store) {
      return level != null && java.util.Arrays.asList(level[1]).contains(HIDE_VISIT_PRIVILEGE)
          && "true".equals(store.profiles.get(uid).get("hide_footprint"));
    }
  }

  /** Records that visitorUid looked at hostUid's profile now. */
  public synchronized void visit(String visitorUid, String hostUid) {
    Visit visit = null;
    for (Visit v : visits) {
      if (v.visitorUid.equals(visitorUid) && v.hostUid.equals(hostUid)) {
        visit = v;
      }
    }
    if (visit == null) {
      visit = new Visit(visitorUid, hostUid);
    } else {
      visits.remove(visit);
    }
    visit.time = System.currentTimeMillis();
    visit.times++;
    visit.read = false;
    visit.hidden = hidesVisits(visitorUid);
    visits.add(visit);
  }

  private static final Map<ApiServer, ChatPagesEndpoints> INSTALLED = new java.util.WeakHashMap<>();

  /** The state of these endpoints on the server that keeps the given store. */
  static synchronized ChatPagesEndpoints of(Store store) {
    for (ChatPagesEndpoints pages : INSTALLED.values()) {
      if (pages.store == store) {
        return pages;
      }
    }
    return null;
  }

  /** The state of these endpoints on the given server. */
  public static synchronized ChatPagesEndpoints of(ApiServer server) {
    return INSTALLED.get(server);
  }

  static synchronized ChatPagesEndpoints install(ApiServer server) {
    ChatPagesEndpoints pages = new ChatPagesEndpoints(server.store);
    INSTALLED.put(server, pages);
    int[] colours = {0xFFE0A030, 0xFF9040D0};
    for (String type : pages.levels.keySet()) {
      java.awt.image.BufferedImage icon = new java.awt.image.BufferedImage(40, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB);
      for (int x = 0; x < 40 * 16; x++) {
        icon.setRGB(x % 40, x / 40, colours[pages.icons.size() % colours.length]);
      }
      java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
      try {
        javax.imageio.ImageIO.write(icon, "png", png);
      } catch (java.io.IOException e) {
        throw new IllegalStateException(e);
      }
      server.store.objects.put("vip/" + type + ".png", png.toByteArray());
      pages.icons.put(type, server.url() + "/vip/" + type + ".png");
    }
    server.on(app.font.ApiUrls.VIP_PRODUCT_LIST, call -> pages.vipProductList(call));
    server.on(app.font.ApiUrls.PRIVILEGE_PRODUCT_URL, call -> {
      call.uid();
      return new JSONObject().put("vipType", pages.levelUnlocking(VISITOR_PRIVILEGE));
    });
    server.on(app.font.ApiUrls.MIX_LIST, call -> {
      call.uid();
      JSONObject mix = pages.mixList(server.rooms);
      server.chatrooms.rows(mix.getJSONArray("list"));
      return mix;
    });
    server.on(app.font.ApiUrls.VISITOR_LIST, call -> pages.visitPage(call, true));
    server.on(app.font.ApiUrls.FOOTPRINT_LIST, call -> pages.visitPage(call, false));
    server.on(app.font.ApiUrls.VISITOR_READ, call -> {
      String uid = call.uid();
      synchronized (pages) {
        for (Visit visit : pages.visits) {
          if (visit.hostUid.equals(uid)) {
            visit.read = true;
          }
        }
      }
      return new JSONObject();
    });
    return pages;
  }

  private synchronized JSONObject vipProductList(ApiServer.Call call) throws JSONException {
    String vipType = vipTypes.getOrDefault(call.uid(), "");
    JSONArray list = new JSONArray();
    int pageIndex = 0;
    for (Map.Entry<String, String[][]> level : levels.entrySet()) {
      String[][] info = level.getValue();
      boolean held = level.getKey().equals(vipType);
      if (held) {
        pageIndex = list.length();
      }
      JSONArray privileges = new JSONArray();
      for (String name : info[1]) {
        privileges.put(new JSONObject().put("id", level.getKey() + "-" + privileges.length())
            .put("name", name).put("description", info[0][0] + "专享：" + name).put("litStatus", held));
      }
      JSONArray products = products(level.getKey());
      list.put(new JSONObject().put("name", info[0][0]).put("type", level.getKey())
          .put("privilegeTitle", info[0][0] + "特权").put("productList", products).put("privilegeList", privileges));
    }
    return new JSONObject().put("vipType", vipType).put("pageIndex", pageIndex).put("list", list);
  }

  /** The products on sale of a VIP level: each duration with its price. */
  synchronized JSONArray products(String type) throws JSONException {
    String[][] info = levels.get(type);
    JSONArray products = new JSONArray();
    for (int i = 2; i < info.length; i++) {
      products.put(new JSONObject().put("id", type + "-" + info[i][0]).put("duration", info[i][0])
          .put("price", info[i][1]).put("subject", info[0][0] + info[i][0]).put("highlight", i == 3));
    }
    return products;
  }

  private synchronized String levelUnlocking(String privilege) {
    for (Map.Entry<String, String[][]> level : levels.entrySet()) {
      for (String name : level.getValue()[1]) {
        if (name.equals(privilege)) {
          return level.getKey();
        }
      }
    }
    return "";
  }

  /** A page of the caller's visitors (mine true) or of those the caller visited, latest first. */
  private JSONObject visitPage(ApiServer.Call call, boolean mine) throws JSONException {
    String uid = call.uid();
    int page = call.params.containsKey("page") ? Integer.parseInt(call.param("page")) : 0;
    JSONArray list = new JSONArray();
    synchronized (this) {
      List<Visit> found = new ArrayList<>();
      for (int i = visits.size() - 1; i >= 0; i--) {
        Visit visit = visits.get(i);
        if ((mine ? visit.hostUid : visit.visitorUid).equals(uid) && !(mine && visit.hidden)) {
          found.add(visit);
        }
      }
      if (mine) {
        found.sort((a, b) -> b.times - a.times);
      }
      for (int i = page * PAGE_SIZE; i < Math.min(found.size(), (page + 1) * PAGE_SIZE); i++) {
        Visit visit = found.get(i);
        Store.User other = store.users.get(mine ? visit.visitorUid : visit.hostUid);
        if (other == null) {
          continue;
        }
        list.put(new JSONObject().put("user", CoreEndpoints.userJson(store, other, call))
            .put("updateTime", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(visit.time)))
            .put("visitTimes", String.valueOf(visit.times))
            .put("hideVisit", visit.hidden ? "yes" : "no")
            .put("chatId", "")
            .put("vipInfo", new JSONObject().put("type", vipTypes.getOrDefault(other.uid, ""))));
      }
    }
    return new JSONObject().put("list", list);
  }
}
