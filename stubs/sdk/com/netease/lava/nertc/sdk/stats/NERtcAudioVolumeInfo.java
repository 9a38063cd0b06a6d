// Stand-in for the NetEase NERtc SDK (see NERtcEx): one speaker's volume.
package com.netease.lava.nertc.sdk.stats;

public class NERtcAudioVolumeInfo {
    public long uid;
    public int volume;
}
