package lanling.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's backend server (its API host), which cannot be had here: a small HTTP
 * server on loopback, on the port of the system property lanling.server.port (0 or unset: a free
 * one), that answers the app's API paths (app.font.ApiUrls, ApiEndpoints) by doing their work on
 * its own Store. Every answer is {"code": 0, "message": "", "data": {...}}; a failed call answers
 * its code and message. An endpoint is one line: on(path, call -> data). It is also the app's
 * object store (Aliyun OSS, which the app's OSS endpoint setting points at the same host): it keeps
 * the objects put to it and answers them at their address.
 */
public class ApiServer {

  /** What an endpoint does with one call; returns the answer's data (an object, or a list). */
  public interface Endpoint {
    Object handle(Call call) throws JSONException;
  }

  /** A failed call: the code and message the app gets. */
  public static class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
      super(message);
      this.code = code;
    }
  }

  public static final int NEED_LOGIN = 1001;
  public static final int BAD_INPUT = 400;
  public static final int NOT_FOUND = 404;

  /** One call: its query and form values and its session. */
  public class Call {
    public final Map<String, String> params = new HashMap<>();
    public final String token;

    Call(HttpExchange exchange) throws IOException {
      parse(exchange.getRequestURI().getRawQuery());
      parse(read(exchange.getRequestBody()));
      token = exchange.getRequestHeaders().getFirst("Access-Token");
    }

    public String param(String name) {
      String value = params.get(name);
      if (value == null || value.isEmpty()) {
        throw new ApiError(BAD_INPUT, "缺少参数 " + name);
      }
      return value;
    }

    /** The uid of the caller's session. */
    public String uid() {
      String uid = token == null ? null : store.sessions.get(token);
      if (uid == null) {
        throw new ApiError(NEED_LOGIN, "请先登录");
      }
      return uid;
    }

    private void parse(String query) throws IOException {
      if (query == null || query.isEmpty()) {
        return;
      }
      for (String pair : query.split("&")) {
        int eq = pair.indexOf('=');
        String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
        params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
  }

  public final Store store = new Store();

  public final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();

  private final HttpServer server;

  /** The state of the start-up endpoints. */
  public final StartEndpoints start;
  /** The state of the main screen's endpoints. */
  public final MainEndpoints main;

  /** The moments and what is done to them. */
  public final MomentEndpoints moments;

  /** The families and their endpoints. */
  public final FamilyEndpoints family;

  /** The chat rooms and their members. */
  public final ChatroomEndpoints chatrooms;

  /** The fate tab's lists, "on TV" messages and match entries. */
  public final FateEndpoints fate;
  /** The coin shop and its orders. */
  public final CoinCallEndpoints coins;

  /** The voice rooms, their tags and who follows them. */
  public final RoomEndpoints rooms;

  /** Calling one user: pre-call check, intimacy check, a new call's channel. */
  public final CallOutEndpoints callOut;
  /** The orders of one-to-one calls: connect, charging each minute, hang-up. */
  public final CallEndpoints calls;
  /** The voice match: its queue and the partners' ratings. */
  public final LorsaFenEndpoints voiceMatch;
  /** The settings pages' switches. */
  public final SettingEndpoints settings;
  /** The dress-up store. */
  public final GuardEndpoints guard;

  /** The one-to-one chat's common words, chats and tacit questions. */
  public final ChatEndpoints chat;
  /** The chat's sticker search over the stickers kept. */
  public final StickerEndpoints stickers;
  /** The gift shop and the red packets sent. */
  public final GiftEndpoints gifts;
  public final LiveEndpoints live = LiveEndpoints.install(this);
  public final LiveMicEndpoints liveMic = LiveMicEndpoints.install(this);
  public final LiveMissionEndpoints liveMission = LiveMissionEndpoints.install(this);
  public final LiveWatchEndpoints liveWatch = LiveWatchEndpoints.install(this);

  public ApiServer() throws IOException {
    int port = Integer.getInteger("lanling.server.port", 0);
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::answer);
    CoreEndpoints.install(this);
    AccountEndpoints.install(this);
    start = StartEndpoints.install(this);
    rooms = RoomEndpoints.install(this);
    coins = CoinCallEndpoints.install(this);
    main = MainEndpoints.install(this);
    moments = MomentEndpoints.install(this);
    ChatPagesEndpoints.install(this);
    family = FamilyEndpoints.install(this);
    chat = ChatEndpoints.install(this);
    ImEndpoints.install(this);
    gifts = GiftEndpoints.install(this);
    chatrooms = ChatroomEndpoints.install(this, gifts);
    fate = FateEndpoints.install(this);
    callOut = CallOutEndpoints.install(this);
    calls = CallEndpoints.install(this);
    voiceMatch = LorsaFenEndpoints.install(this);
    stickers = StickerEndpoints.install(this);
    settings = SettingEndpoints.install(this);
    guard = GuardEndpoints.install(this);
    MineEndpoints.install(this);
    MiscEndpoints.install(this);
    CoinEndpoints.install(this);
    GoddessEndpoints.install(this);
    InviteEndpoints.install(this);
    server.start();
  }

  public ApiServer on(String path, Endpoint endpoint) {
    endpoints.put(path, endpoint);
    return this;
  }

  /** The endpoint that answers path (one endpoint may hand a call on to another). */
  public Endpoint endpoint(String path) {
    return endpoints.get(path);
  }

  /** The address to give the app's host setting (key_dev_mode_host). */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private void answer(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    // The object store (OSS, path style: /bucket/key): a PUT keeps the object, a GET answers it.
    if (exchange.getRequestMethod().equals("PUT")) {
      byte[] object = readBytes(exchange.getRequestBody());
      store.objects.put(path.substring(1), object);
      exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(object)) + "\"");
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
      return;
    }
    byte[] object = store.objects.get(path.substring(1));
    if (object != null) {
      exchange.sendResponseHeaders(200, object.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(object);
      }
      return;
    }
    Endpoint endpoint = endpoints.get(path);
    int status = 200;
    JSONObject body = new JSONObject();
    try {
      if (endpoint == null) {
        status = 404;
        body.put("code", NOT_FOUND).put("message", "接口不存在");
      } else {
        try {
          coins.makePaidVips(ChatPagesEndpoints.of(this));
          Object data = endpoint.handle(new Call(exchange));
          body.put("code", 0).put("message", "").put("data", data == null ? new JSONObject() : data);
        } catch (ApiError e) {
          body.put("code", e.code).put("message", e.getMessage());
        }
      }
    } catch (JSONException e) {
      throw new IOException(e);
    }
    byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static String read(InputStream in) throws IOException {
    return new String(readBytes(in), StandardCharsets.UTF_8);
  }

  private static byte[] readBytes(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }
}
