// Stand-in for the NetEase NERtc SDK (see NERtcEx): one user's place in a pushed picture.
package com.netease.lava.nertc.sdk.live;

public class NERtcLiveStreamUserTranscoding {
    public long uid;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean audioPush = true;
    public boolean videoPush = true;
}
