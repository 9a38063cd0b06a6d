// Stand-in for the NetEase NERtc SDK (see NERtcEx): told the result of adding a live-stream task.
package com.netease.lava.nertc.sdk.live;

public interface AddLiveTaskCallback {
    void onAddLiveStreamTask(String taskId, int result);
}
