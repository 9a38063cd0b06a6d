// Stand-in for the NetEase NERtc SDK (see NERtcEx): a pushed picture's size and the
// users' places in it.
package com.netease.lava.nertc.sdk.live;

import java.util.ArrayList;

public class NERtcLiveStreamLayout {
    public int width;
    public int height;
    public ArrayList<NERtcLiveStreamUserTranscoding> userTranscodingList = new ArrayList<>();
}
