// Stand-in for Agora RTM's RtmClient: a small working replacement of the signalling service that
// carries peer messages between the accounts logged in to it (the phones of this process). A client
// logs in under a user id; a peer message reaches the client logged in under the peer's id, whose
// listener hears it on the main thread; a peer's online status is whether it is logged in now.
// The app's server sends its own peer messages (sendAs) to a client logged in here.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RtmClient {
    /** Why a login or a peer message failed. */
    public static final int LOGIN_ERR_INVALID_ARGUMENT = 3;
    public static final int PEER_MESSAGE_ERR_PEER_UNREACHABLE = 3;
    public static final int PEER_MESSAGE_ERR_NOT_LOGGED_IN = 102;

    /** The service's side: who is logged in, by user id. */
    private static final Map<String, RtmClient> loggedIn = new ConcurrentHashMap<>();

    private final RtmClientListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String userId;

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

    /** Logs in under userId; a client logged in before under that id is logged out. */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (userId == null || userId.isEmpty()) {
            fail(callback, LOGIN_ERR_INVALID_ARGUMENT, "no user id");
            return;
        }
        if (this.userId != null) {
            loggedIn.remove(this.userId, this);
        }
        this.userId = userId;
        loggedIn.put(userId, this);
        main.post(() -> {
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    /** A channel of the service that this client's user may join (RtmChannel). */
    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(this, channelId, listener);
    }

    /** The user this client is logged in under now; null when it is not. */
    String user() {
        return isLoggedIn() ? userId : null;
    }

    /** Logs out: the user id is no longer reached here. */
    public void logout(ResultCallback<Void> callback) {
        if (userId != null) {
            loggedIn.remove(userId, this);
        }
        userId = null;
        main.post(() -> {
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    /**
     * A peer message that the app's server sends from its own account (from) to peerId: handed to
     * the client logged in under peerId, on the main thread; false when none is.
     */
    public static boolean sendAs(String from, String peerId, String text) {
        RtmClient peer = loggedIn.get(peerId);
        if (peer == null) {
            return false;
        }
        RtmMessage message = peer.createMessage(text);
        peer.main.post(() -> peer.listener.onMessageReceived(message, from));
        return true;
    }

    private boolean isLoggedIn() {
        return userId != null && loggedIn.get(userId) == this;
    }

    /** Hands the message to the peer's client; fails when this client or the peer is not logged in. */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        if (!isLoggedIn()) {
            fail(callback, PEER_MESSAGE_ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        RtmClient peer = loggedIn.get(peerId);
        if (peer == null) {
            fail(callback, PEER_MESSAGE_ERR_PEER_UNREACHABLE, "peer " + peerId + " is offline");
            return;
        }
        RtmMessage copy = createMessage(message.getText());
        String from = userId;
        peer.main.post(() -> peer.listener.onMessageReceived(copy, from));
        main.post(() -> {
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    /** Answers, for each peer, whether it is logged in now. */
    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> callback) {
        if (!isLoggedIn()) {
            fail(callback, PEER_MESSAGE_ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Map<String, Boolean> status = new HashMap<>();
        for (String peerId : peerIds) {
            status.put(peerId, loggedIn.containsKey(peerId));
        }
        main.post(() -> callback.onSuccess(status));
    }

    private void fail(ResultCallback<?> callback, int code, String why) {
        main.post(() -> {
            if (callback != null) {
                callback.onFailure(new ErrorInfo(code, why));
            }
        });
    }
}
