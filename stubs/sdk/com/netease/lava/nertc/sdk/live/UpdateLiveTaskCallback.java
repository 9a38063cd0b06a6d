// Stand-in for the NetEase NERtc SDK (see NERtcEx): told the result of updating a live-stream task.
package com.netease.lava.nertc.sdk.live;

public interface UpdateLiveTaskCallback {
    void onUpdateLiveStreamTask(String taskId, int result);
}
