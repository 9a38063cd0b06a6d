package com.obvovik.lanling.event.register;

import com.obvovik.base.event.BaseJsonEvent;

import in.srain.cube.request.JsonData;

/** A random nickname the server offers for the new profile. */
public class RandomNameEvent extends BaseJsonEvent {
    private final String name;

    public RandomNameEvent(Object requestTag, JsonData jsonData) {
        super(requestTag, jsonData);
        name = jsonData.optString("name");
    }

    public String getName() {
        return name;
    }
}
