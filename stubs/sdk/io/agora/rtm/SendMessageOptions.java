// Stand-in for Agora RTM's message options (signalling service not reachable here).
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableOfflineMessaging;
}
