// Stand-in for the NetEase NERtc engine (a device: plain stand-in). It keeps the preview state and
// the live-stream (CDN push) tasks the app adds, and reports each task's result on the main thread
// as the SDK does: added, updated, removed, or failed for a task it does not hold. It joins and
// leaves the one channel and reports both to the callback init gave it.
package com.netease.lava.nertc.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NERtcEx extends NERtc {
    /** The SDK's error for a task it does not hold or a task without an id or address. */
    public static final int ERR_INVALID_PARAM = 30003;

    private static final NERtcEx instance = new NERtcEx();
    private final Handler main = new Handler(Looper.getMainLooper());
    public final Map<String, NERtcLiveStreamTaskInfo> liveTasks = new ConcurrentHashMap<>();
    public boolean previewing;
    public boolean localAudioMuted;
    public NERtcCallbackEx engineCallback;
    public String channel;

    public void init(android.content.Context context, String appKey, NERtcCallbackEx callback, Object options) {
        this.engineCallback = callback;
    }

    /** Joins channelName as uid: reported joined (0), or refused when not initialised or already in a channel. */
    public int joinChannel(String token, String channelName, long uid) {
        if (engineCallback == null || channel != null) {
            return ERR_INVALID_PARAM;
        }
        channel = channelName;
        NERtcCallbackEx reportTo = engineCallback;
        main.post(() -> reportTo.onJoinChannel(0, channelName.hashCode(), 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return ERR_INVALID_PARAM;
        }
        channel = null;
        NERtcCallbackEx reportTo = engineCallback;
        main.post(() -> reportTo.onLeaveChannel(0));
        return 0;
    }

    public static NERtcEx getInstance() {
        return instance;
    }

    public int startVideoPreview() {
        previewing = true;
        return 0;
    }

    public int stopVideoPreview() {
        previewing = false;
        return 0;
    }

    public int addLiveStreamTask(NERtcLiveStreamTaskInfo task, AddLiveTaskCallback callback) {
        if (task == null || task.taskId == null || task.url == null) {
            return ERR_INVALID_PARAM;
        }
        int result = liveTasks.putIfAbsent(task.taskId, task) == null ? 0 : ERR_INVALID_PARAM;
        main.post(() -> callback.onAddLiveStreamTask(task.taskId, result));
        return 0;
    }

    public int updateLiveStreamTask(NERtcLiveStreamTaskInfo task, UpdateLiveTaskCallback callback) {
        if (task == null || task.taskId == null) {
            return ERR_INVALID_PARAM;
        }
        int result = liveTasks.replace(task.taskId, task) != null ? 0 : ERR_INVALID_PARAM;
        main.post(() -> callback.onUpdateLiveStreamTask(task.taskId, result));
        return 0;
    }

    public int removeLiveStreamTask(String taskId, DeleteLiveTaskCallback callback) {
        int result = taskId != null && liveTasks.remove(taskId) != null ? 0 : ERR_INVALID_PARAM;
        main.post(() -> callback.onDeleteLiveStreamTask(taskId, result));
        return 0;
    }

    public int muteLocalAudioStream(boolean mute) {
        localAudioMuted = mute;
        return 0;
    }

    /** Ends the engine: no preview, no live-stream task. */
    public void release() {
        previewing = false;
        liveTasks.clear();
        channel = null;
        engineCallback = null;
    }
}
