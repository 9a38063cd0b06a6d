// Stand-in for Agora RTM's RtmClient: the signalling service between the two sides of a call,
// which is not reachable here. It answers as a phone that cannot reach the RTM servers: login
// times out and messages to peers fail as unreachable, so no call is ever signalled.
package io.agora.rtm;

import android.content.Context;

public class RtmClient {
    /** RTM's codes for a login that timed out and for a peer message that did not arrive. */
    public static final int LOGIN_ERR_TIMEOUT = 4;
    public static final int PEER_MESSAGE_ERR_NOT_LOGGED_IN = 102;

    private final RtmClientListener listener;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    public RtmMessage createMessage(String text) {
        RtmMessage message = new RtmMessage();
        message.setText(text);
        return message;
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(LOGIN_ERR_TIMEOUT, "login timed out: no RTM service"));
        }
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(PEER_MESSAGE_ERR_NOT_LOGGED_IN, "not logged in: no RTM service"));
        }
    }

    /** Asks which peers are online; never logged in here, so the query fails. */
    public void queryPeersOnlineStatus(java.util.Set<String> peerIds, ResultCallback<java.util.Map<String, Boolean>> callback) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(PEER_MESSAGE_ERR_NOT_LOGGED_IN, "not logged in: no RTM service"));
        }
    }
}
