// Stand-in for Agora RTC's engine event handler (the RTC SDK is a native device/media service that
// cannot run here): the callbacks the app overrides, each doing nothing until overridden.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public static class AgoraFacePositionInfo {
        public int x;
        public int y;
        public int width;
        public int height;
        public int distance;
    }

    /**
     * Only the total duration is kept here, unlike the SDK's RtcStats, which also carries traffic,
     * bitrate, user-count and CPU figures.
     */
    public static class RtcStats {
        public int totalDuration;
    }

    public void onAudioEffectFinished(int soundId) {}
    public void onAudioRouteChanged(int routing) {}
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}
    public void onClientRoleChanged(int oldRole, int newRole) {}
    public void onConnectionStateChanged(int state, int reason) {}
    public void onError(int err) {}
    public void onFacePositionChanged(int imageWidth, int imageHeight, AgoraFacePositionInfo[] faceInfo) {}
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onLeaveChannel(RtcStats stats) {}
    public void onLocalAudioStateChanged(int state, int error) {}
    public void onLocalVideoStateChanged(int state, int error) {}
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {}
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onRtcStats(RtcStats stats) {}
    public void onTokenPrivilegeWillExpire(String token) {}
    public void onUserJoined(int uid, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
    public void onWarning(int warn) {}
}
