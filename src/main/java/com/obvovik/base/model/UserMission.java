package com.obvovik.base.model;

import java.io.Serializable;

import in.srain.cube.request.JsonData;

/** The user's goddess mission ("userMission"): whether her application was approved. */
public class UserMission implements Serializable {
    private final boolean missionApprove;

    UserMission(JsonData json) {
        this.missionApprove = json.optBoolean("missionApprove");
    }

    public boolean isMissionApprove() {
        return missionApprove;
    }
}
