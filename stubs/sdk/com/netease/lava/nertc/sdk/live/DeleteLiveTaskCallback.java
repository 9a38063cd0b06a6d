// Stand-in for the NetEase NERtc SDK (see NERtcEx): told the result of removing a live-stream task.
package com.netease.lava.nertc.sdk.live;

public interface DeleteLiveTaskCallback {
    void onDeleteLiveStreamTask(String taskId, int result);
}
