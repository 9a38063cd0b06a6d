// Stand-in for NetEase NIM's SDKOptions (the IM SDK; its service is elsewhere): the options the
// app's start-up sets.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
    public boolean disableAwake;
    public String sdkStorageRootPath;
    public boolean enableForegroundService;
    public boolean sessionReadAck;
}
