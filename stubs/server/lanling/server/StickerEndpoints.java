package lanling.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's sticker search (path of the app's ChatSearchStickerData): the stickers kept here whose
 * description holds the keyword, a page at a time (page counted from 0, size per page).
 */
public final class StickerEndpoints {

  /** The stickers kept: each with desc, url and thumbUrl. */
  public final List<JSONObject> stickers = new ArrayList<>();

  static StickerEndpoints install(ApiServer server) {
    StickerEndpoints endpoints = new StickerEndpoints();
    server.on("/api/chat-search-sticker", call -> {
      String keyword = call.param("keyword");
      int page = Integer.parseInt(call.param("page"));
      int size = Integer.parseInt(call.param("size"));
      List<JSONObject> found = new ArrayList<>();
      synchronized (endpoints) {
        for (JSONObject sticker : endpoints.stickers) {
          if (sticker.optString("desc").contains(keyword)) {
            found.add(sticker);
          }
        }
      }
      JSONArray list = new JSONArray();
      for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
        list.put(found.get(i));
      }
      return new JSONObject().put("list", list);
    });
    return endpoints;
  }
}
