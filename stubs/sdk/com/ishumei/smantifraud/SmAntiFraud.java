// Stand-in for the Shumei anti-fraud (device fingerprint) SDK: its device id comes from Shumei's
// service, which is not here, so it answers as a phone that never reached it: no device id.
package com.ishumei.smantifraud;

import android.content.Context;

public class SmAntiFraud {
    static SmOption option;

    public static void create(Context context, SmOption smOption) {
        option = smOption;
    }

    public static String getDeviceId() {
        return "";
    }

    public static class SmOption {
        String organization, appId, channel;

        public void setOrganization(String organization) { this.organization = organization; }

        public void setAppId(String appId) { this.appId = appId; }

        public void setChannel(String channel) { this.channel = channel; }
    }
}
