// Stand-in for the NetEase NERtc SDK (see NERtcEx): a live-stream (CDN push) task: its id, the
// address it pushes to and the picture's layout.
package com.netease.lava.nertc.sdk.live;

public class NERtcLiveStreamTaskInfo {
    public String taskId;
    public String url;
    public NERtcLiveStreamLayout layout;
}
