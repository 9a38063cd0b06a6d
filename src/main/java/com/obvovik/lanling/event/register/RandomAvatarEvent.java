package com.obvovik.lanling.event.register;

import com.obvovik.base.event.BaseJsonEvent;

import in.srain.cube.request.JsonData;

/** A random avatar the server offers for the new profile. */
public class RandomAvatarEvent extends BaseJsonEvent {
    private final String avatar;

    public RandomAvatarEvent(Object requestTag, JsonData jsonData) {
        super(requestTag, jsonData);
        avatar = jsonData.optString("avatar");
    }

    public String getAvatar() {
        return avatar;
    }
}
