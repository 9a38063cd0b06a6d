package app.base.user;

import android.content.Context;
import android.text.TextUtils;

import com.obvovik.base.model.User;

import base.storage.KvStore;
import base.storage.MmkvProvider;

import in.srain.cube.request.JsonData;

/**
 * The logged-in user: uid, profile and tokens. The uid is kept in the default store under
 * "key_user_id"; the profile ("user_info") and the tokens ("token_info") in the user's own store,
 * so all three come back after a restart.
 */
public class UserData {
    public static final UserData instance = new UserData();
    public static final UserData INSTANCE = instance;
    public static final UserData current = instance;
    public static final UserData MessageFilter = instance;

    public String uid = "";
    public User user = User.NOBODY;
    public String token = "";
    public final TokenInfo tokenInfo = new TokenInfo();
    public final TokenInfo tokenHolder = tokenInfo;
    public final Storage storage = new Storage();
    public Object dataDelegate;
    /** The users greeted in this session; a greeting button is not offered to them again. */
    public final java.util.Set<String> accosted = new java.util.HashSet<>();
    /** The users the server said the signed-in user has a relation with; a chat with others is a stranger's. */
    public final java.util.Set<String> relations = new java.util.HashSet<>();

    public static UserData getInstance() {
        return instance;
    }

    public static boolean isCurrentUser(String uid) {
        return instance.isSelf(uid);
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return user.getName();
    }

    public boolean isSelf(String uid) {
        return !TextUtils.isEmpty(uid) && TextUtils.equals(this.uid, uid);
    }

    /** Whether uid is the signed-in user's own: the message factory gives own messages their sent rows. */
    /** Whether uid receives gifts that raise its charm here: the signed-in user. */
    public boolean isCharmMan(String uid) {
        return isSelf(uid);
    }

    public boolean isFiltered(String uid) {
        return isSelf(uid);
    }

    public boolean isFiltered(User user) {
        return isFiltered(user.getUid());
    }

    /** An official account (the app's own notices): the service accounts of isOfficialUser. */
    public boolean isOfficialAccount(String uid) {
        return isOfficialUser(uid);
    }

    public boolean isAccosted(String uid) {
        return accosted.contains(uid);
    }

    public boolean hasRelation(String uid) {
        return relations.contains(uid);
    }

    /** The app's own service accounts the code names: the helper (99996) and the system (99999). */
    public boolean isOfficialUser(String uid) {
        return "99996".equals(uid) || "99999".equals(uid);
    }

    /** A special uid (an official account) has a page without actions, like one's own. */
    public static boolean isSpecialUid(String uid) {
        return getInstance().isOfficialUser(uid);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token);
    }

    public boolean check() {
        return isLoggedIn();
    }

    /** Set by the launch screen once the user agrees to the protocol and privacy terms. */
    public boolean hasAgreedPrivacy() {
        return KvStore.getDefault().getBoolean("key_user_and_privacy_protocol_agree", false);
    }

    /** Loads the uid and tokens kept by the last run. */
    public void initiateSync(Context context) {
        uid = KvStore.getDefault().getString("key_user_id", "");
        tokenHolder.update(storage.getJson("token_info"));
    }

    /** Loads the profile kept by the last run. */
    public void initiateAsync(Context context) {
        storage.reload();
    }

    /**
     * Takes a login or profile answer: the user's fields at its top ("id", "name", ...), the tokens
     * under "tokenInfo". Either part may be absent.
     */
    public void update(JsonData json) {
        if (!TextUtils.isEmpty(json.optString("id"))) {
            user = User.fromJson(json);
            uid = user.getUid();
            KvStore.getDefault().putString("key_user_id", uid);
            save("user_info", json);
        }
        if (json.has("tokenInfo")) {
            tokenInfo.update(json.optJson("tokenInfo"));
            save("token_info", json.optJson("tokenInfo"));
        }
    }

    public void save(String key, JsonData json) {
        storage.putJson(key, json);
    }

    public class TokenInfo {
        public String accessToken = "";
        public String refreshToken = "";
        public JsonData domains = JsonData.newMap();
        public JsonData extras = JsonData.newMap();

        public void update(JsonData json) {
            accessToken = json.optString("accessToken");
            refreshToken = json.optString("refreshToken");
            domains = json.optJson("domains");
            extras = json.optJson("extras");
            token = accessToken;
        }
    }

    /** The current user's own store. */
    public class Storage {
        /** Takes the profile kept in the store of the current uid. */
        public void reload() {
            JsonData userJson = getJson("user_info");
            user = TextUtils.isEmpty(userJson.optString("id")) ? User.NOBODY : User.fromJson(userJson);
        }

        public JsonData getJson(String key) {
            return JsonData.create(MmkvProvider.forUser(uid).getString(key, "{}"));
        }

        public void putJson(String key, JsonData json) {
            MmkvProvider.forUser(uid).putString(key, json.toString());
        }
    }
}
