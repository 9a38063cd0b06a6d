package com.obvovik.lanling.feature.moment.data;

import com.obvovik.lanling.event.moment.DeleteMomentEvent;

import base.toast.ToastManager;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

/**
 * Answers the deletion of the moment fid of the user uid: a DeleteMomentEvent (with fid) once it is
 * deleted; a refused deletion shows the server's message.
 */
public final class MomentAction$deleteMoment$1 implements RequestHandler<DeleteMomentEvent> {
    private final Object requestTag;
    private final String uid;
    private final String fid;

    public MomentAction$deleteMoment$1(Object requestTag, String uid, String fid) {
        this.requestTag = requestTag;
        this.uid = uid;
        this.fid = fid;
    }

    @Override
    public DeleteMomentEvent processOriginData(JsonData jsonData) {
        JsonData data = JsonData.newMap();
        data.put("fid", fid);
        data.put("uid", uid);
        return new DeleteMomentEvent(requestTag, data);
    }

    @Override
    public void onRequestFinish(DeleteMomentEvent event) {
        event.post();
    }

    @Override
    public void onRequestFail(FailData failData) {
        if (failData != null && failData.getErrorType() == FailData.ERROR_CUSTOMIZED) {
            ToastManager.getInstance().show(String.valueOf(failData.getRawData()), true);
        }
    }
}
