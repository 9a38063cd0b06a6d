// Stand-in for the NetEase NERtc SDK (see NERtcEx): what the engine reports to the app.
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;

public interface NERtcCallbackEx {
    void onError(int code);
    void onWarning(int code);
    void onJoinChannel(int result, long channelId, long elapsed);
    void onReJoinChannel(int result, long channelId);
    void onLeaveChannel(int result);
    void onDisconnect(int reason);
    void onClientRoleChange(int oldRole, int newRole);
    void onUserJoined(long uid);
    void onUserLeave(long uid, int reason);
    void onUserSubStreamVideoStart(long uid, int maxProfile);
    void onUserSubStreamVideoStop(long uid);
    void onUserVideoStart(long uid, int maxProfile);
    void onUserVideoStop(long uid);
    void onUserVideoProfileUpdate(long uid, int maxProfile);
    void onUserAudioStart(long uid);
    void onUserAudioStop(long uid);
    void onUserAudioMute(long uid, boolean muted);
    void onUserVideoMute(long uid, boolean muted);
    void onFirstVideoDataReceived(long uid);
    void onFirstAudioDataReceived(long uid);
    void onFirstVideoFrameDecoded(long uid, int width, int height);
    void onFirstAudioFrameDecoded(long uid);
    void onConnectionStateChanged(int state, int reason);
    void onRecvSEIMsg(long userId, String message);
    void onLiveStreamState(String liveUrl, String taskId, int state);
    void onAudioRecording(int resultCode, String filePath);
    void onAudioMixingStateChanged(int reason);
    void onAudioMixingTimestampUpdate(long timestampMs);
    void onAudioEffectFinished(int effectId);
    void onVideoDeviceStageChange(int deviceState);
    void onAudioDeviceStateChange(int deviceType, int deviceState);
    void onAudioDeviceChanged(int selectedDevice);
    void onCameraExposureChanged(Rect x);
    void onCameraFocusChanged(Rect x);
    void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] volumes, int totalVolume);
    void onLocalAudioVolumeIndication(int volume);
    void onConnectionTypeChanged(int newConnectionType);
    void onReconnectingStart();
}
