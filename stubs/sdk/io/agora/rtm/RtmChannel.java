// Stand-in for Agora RTM's RtmChannel (signalling service not reachable here): a channel of the
// RtmClient stand-in's service. A client logged in joins it by name; a message sent to it reaches
// the listeners of its other members (not the sender), each on its main thread, and every member
// hears how many are in it. A client is in a channel once: joining again replaces its earlier membership.
package io.agora.rtm;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtmChannel {
    public static final int JOIN_CHANNEL_ERR_NOT_LOGGED_IN = 102;
    public static final int CHANNEL_MESSAGE_ERR_NOT_IN_CHANNEL = 5;

    /** The service's side: the members of each channel. */
    private static final Map<String, List<RtmChannel>> channels = new ConcurrentHashMap<>();

    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String userId;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public String getId() {
        return channelId;
    }

    /** Joins as the client's logged-in user; fails when the client is not logged in. */
    public void join(ResultCallback<Void> callback) {
        userId = client.user();
        if (userId == null) {
            fail(callback, JOIN_CHANNEL_ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<RtmChannel> members = channels.computeIfAbsent(channelId, k -> new CopyOnWriteArrayList<>());
        members.removeIf(member -> member.client == client);
        members.add(this);
        done(callback);
        countChanged(members);
    }

    public void leave(ResultCallback<Void> callback) {
        List<RtmChannel> members = channels.getOrDefault(channelId, new CopyOnWriteArrayList<>());
        members.remove(this);
        countChanged(members);
        done(callback);
    }

    /** Frees the channel once left; the stand-in holds nothing beyond its membership. */
    public void release() {
    }

    /** Hands the message to the channel's other members; fails when this one is not in it. */
    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        List<RtmChannel> members = channels.getOrDefault(channelId, new CopyOnWriteArrayList<>());
        if (!members.contains(this)) {
            fail(callback, CHANNEL_MESSAGE_ERR_NOT_IN_CHANNEL, "not in channel " + channelId);
            return;
        }
        RtmChannelMember from = new RtmChannelMember(userId);
        for (RtmChannel other : members) {
            if (other != this) {
                RtmMessage copy = client.createMessage(message.getText());
                other.main.post(() -> other.listener.onMessageReceived(copy, from));
            }
        }
        done(callback);
    }

    /**
     * The service's server side (a backend's channel message): hands the text, in fromUid's name, to
     * the channel's members other than fromUid's.
     */
    public static void sendAs(String channelId, String fromUid, String text) {
        RtmChannelMember from = new RtmChannelMember(fromUid);
        for (RtmChannel member : channels.getOrDefault(channelId, new CopyOnWriteArrayList<>())) {
            if (!fromUid.equals(member.userId)) {
                RtmMessage message = member.client.createMessage(text);
                member.main.post(() -> member.listener.onMessageReceived(message, from));
            }
        }
    }

    private static void countChanged(List<RtmChannel> members) {
        int count = members.size();
        for (RtmChannel member : members) {
            member.main.post(() -> member.listener.onMemberCountUpdated(count));
        }
    }

    private void done(ResultCallback<Void> callback) {
        main.post(() -> {
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    private void fail(ResultCallback<Void> callback, int code, String why) {
        main.post(() -> {
            if (callback != null) {
                callback.onFailure(new ErrorInfo(code, why));
            }
        });
    }
}
