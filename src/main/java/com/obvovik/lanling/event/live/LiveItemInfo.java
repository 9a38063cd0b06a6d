package com.obvovik.lanling.event.live;

import java.io.Serializable;

import in.srain.cube.request.JsonData;

/**
 * One live room as the live list gives it: its id, its anchor, its pull-stream address, its chat
 * room, its type (public or private) and how many watch it; data carries what the join asks of the
 * room ("auto_attach": take the mic once in).
 */
public class LiveItemInfo implements Serializable {
    public Integer liveId;
    public String uid;
    public String nickName;
    public String avatar;
    public String title;
    public String rtmpPullUrl;
    public String imRoomId;
    public String type;
    public Boolean isOfficialRoom;
    public int online;
    public String data;

    public LiveItemInfo(JsonData json) {
        liveId = json.optInt("liveId");
        uid = json.optString("uid");
        nickName = json.optString("nickName");
        avatar = json.optString("avatar");
        title = json.optString("title");
        rtmpPullUrl = json.optString("rtmpPullUrl");
        imRoomId = json.optString("imRoomId");
        type = json.optString("type");
        isOfficialRoom = json.optBoolean("isOfficialRoom");
        online = json.optInt("online");
        data = json.optString("data");
    }

    public String getNickName() {
        return nickName;
    }

    public String getCoverUrl() {
        return avatar;
    }
}
