/*
 * Holds one user as parsed from the server's JSON, with every field read once in the constructor.
 * fromJson is the way in: JSON with no id gives the shared NOBODY instance rather than a new
 * object. Equality and hashing go by uid alone. The raw JSON is kept for fields read on demand,
 * such as the decoration key and the mission. It is transient, so a deserialized copy has no JSON,
 * and those readers fall back to an empty or null result.
 */
package com.obvovik.base.model;

import android.text.TextUtils;

import java.io.Serializable;

import app.base.user.UserData;

import in.srain.cube.request.JsonData;

/**
 * A user as the server sends it: "id", "name", "avatar", "sex" ("MAN" or "WOMAN"), "age" and the
 * display fields. NOBODY stands for no user (an empty seat, a chat with no peer yet).
 */
public class User implements Serializable {
    /**
     * Built from an empty map, so it has no id and isNobody() holds for it.
     */
    public static final User NOBODY = new User(JsonData.newMap());

    /**
     * Being transient, this is null after Java deserialization, which is why getDecorateKey and
     * getUserMission check it. toJson then returns null.
     */
    private final transient JsonData json;
    private final String uid;
    private final String name;
    private final String avatar;
    private final String sex;
    private final String age;
    private final String remark;
    private final String nicknameColor;
    private final String membershipLabel;
    private final String city;
    private final String county;
    private final String verify;
    private final String liveId;
    private final boolean online;
    private boolean selected;

    private User(JsonData json) {
        this.json = json;
        this.uid = json.optString("id");
        this.name = json.optString("name");
        this.avatar = json.optString("avatar");
        this.sex = json.optString("sex");
        this.age = json.optString("age");
        this.remark = json.optString("remark");
        this.nicknameColor = json.optString("nicknameColor");
        this.membershipLabel = json.optString("membershipLabel");
        this.city = json.optString("city");
        this.county = json.optString("county");
        this.verify = json.optString("verify");
        // A user whose JSON has no liveId gets "0" here.
        this.liveId = json.optString("liveId", "0");
        this.online = json.optBoolean("online");
    }

    /** A json without an id gives NOBODY. */
    public static User fromJson(JsonData json) {
        // A missing JSON and an empty id both give the shared NOBODY, so callers can test
        // isNobody() instead of null.
        if (json == null || TextUtils.isEmpty(json.optString("id"))) {
            return NOBODY;
        }
        return new User(json);
    }

    public JsonData toJson() {
        return json;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    /** The name the current user gave this user, else the user's own name. */
    public String getRemark() {
        // For example, with remark "" and name "Ann", this returns "Ann".
        return TextUtils.isEmpty(remark) ? name : remark;
    }

    public String getNicknameColor() {
        return nicknameColor;
    }

    public String getMembershipLabel() {
        return membershipLabel;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getVerify() {
        return verify;
    }

    public String getLiveId() {
        return liveId;
    }

    /** The key of the avatar decoration the user wears. */
    public String getDecorateKey() {
        return json != null ? json.optString("avatarDecorationKey") : "";
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The goddess mission, null when the server sent none. */
    public UserMission getUserMission() {
        // Builds a new UserMission on each call, and has no cache.
        return json != null && json.has("userMission") ? new UserMission(json.optJson("userMission")) : null;
    }

    public boolean isMale() {
        return "MAN".equals(sex);
    }

    public boolean isNobody() {
        return TextUtils.isEmpty(uid);
    }

    public boolean isSelf() {
        // Checking isNobody first keeps NOBODY from being taken for the current user.
        return !isNobody() && UserData.getInstance().isSelf(uid);
    }

    @Override
    public boolean equals(Object o) {
        // Two users with the same id are equal even if their other fields or their selected flags
        // differ.
        return o instanceof User && TextUtils.equals(uid, ((User) o).uid);
    }

    @Override
    public int hashCode() {
        // Keeps to equals, since only uid is hashed; a null uid hashes to 0.
        return uid == null ? 0 : uid.hashCode();
    }
}
