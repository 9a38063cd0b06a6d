// Stand-in for NetEase's IM service (a server elsewhere), run inside the app's process: it starts
// with NIMClient.init and keeps, per account, what a session sent and what waits for it. A message
// one account sends is kept in the history of both sides and handed to the other account's
// receive observers when that account is the one logged in here, else at its next login; so are
// read receipts. Chat rooms keep their members (those who entered) and history; a team's message
// reaches its other members (set by the app's server) the same way; so does a one-to-one or team message
// the app's server sends in an account's name (a call's record, a family's red packet), which reaches
// the sender's side too. A login takes only the newest token the app's server issued for the account.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImServer {
    /** Every message, as each side sees it, oldest first. */
    static final List<IMMessage> history = new ArrayList<>();
    /** Account to what reached it while it was not logged in here. */
    static final Map<String, List<IMMessage>> waiting = new HashMap<>();
    static final Map<String, List<MessageReceipt>> waitingReceipts = new HashMap<>();
    static final Map<String, Set<String>> roomMembers = new HashMap<>();
    /** A team's member accounts, as the app's server set them. */
    static final Map<String, Set<String>> teamMembers = new HashMap<>();
    /** An account's user info (nick, avatar, extension), as the app's server registered it. */
    static final Map<String, Object[]> profiles = new HashMap<>();
    /**
     * The IM tokens the app's server issued, account to its newest one: the server hands over the
     * map it keeps them in; a login with another token is refused.
     */
    public static Map<String, String> tokens = new HashMap<>();
    /** The account logged in in this process; null when none is. */
    public static String account;
    /** The app's server, to which the service copies each one-to-one message it takes. */
    public static java.util.function.Consumer<IMMessage> copyTo;
    private static long lastTime;
    private static long lastServerId;

    private ImServer() {
    }

    static synchronized void reset() {
        history.clear();
        waiting.clear();
        waitingReceipts.clear();
        roomMembers.clear();
        teamMembers.clear();
        profiles.clear();
        account = null;
    }

    /** The service's clock: never the same time twice. */
    public static synchronized long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    public static synchronized long nextServerId() {
        return ++lastServerId;
    }

    /**
     * Takes a sent message: kept for the sender, and for a one-to-one peer a copy from the peer's
     * side (its session is the sender) that the peer receives now or at its next login. Returns
     * that copy when the peer is the account logged in here, so the caller hands it on.
     */
    public static synchronized List<IMMessage> accept(IMMessage sent) {
        history.add(sent);
        List<IMMessage> now = new ArrayList<>();
        if (sent.getSessionType() == SessionTypeEnum.P2P) {
            if (copyTo != null) copyTo.accept(sent);
            IMMessage copy = sent.receivedBy(sent.getSessionId(), sent.getFromAccount());
            history.add(copy);
            if (sent.getSessionId().equals(account)) {
                now.add(copy);
            } else {
                waitingFor(waiting, sent.getSessionId()).add(copy);
            }
        } else if (sent.getSessionType() == SessionTypeEnum.Team) {
            // kept once for the team; each other member receives it now or at the next login
            for (String member : team(sent.getSessionId())) {
                if (member.equals(sent.getFromAccount())) continue;
                IMMessage copy = sent.receivedBy(member, sent.getSessionId());
                if (member.equals(account)) now.add(copy);
                else waitingFor(waiting, member).add(copy);
            }
        } else if (sent.getSessionType() == SessionTypeEnum.ChatRoom) {
            for (String member : members(sent.getSessionId())) {
                if (!member.equals(sent.getFromAccount())) {
                    if (member.equals(account)) now.add(sent.receivedBy(member, sent.getSessionId()));
                }
            }
        }
        return now;
    }

    /**
     * A one-to-one custom message (attach: its attachment's JSON) that the app's server sends in
     * from's name to the account to: taken as accept takes a sent one, and handed to both sides,
     * the sender's own side included, now when logged in here, else at their next login.
     */
    public static void sendAs(String from, String to, String attach) {
        sendAs(from, to, SessionTypeEnum.P2P, attach);
    }

    /** The same in a session of the type given: to a team (a family's red packet), its members. */
    public static void sendAs(String from, String to, SessionTypeEnum type, String attach) {
        IMMessage message = MessageBuilder.createCustomMessage(to, type, null,
                MsgService.customAttachmentParser.parse(attach));
        List<IMMessage> now;
        synchronized (ImServer.class) {
            message.setFromAccount(from);
            message.accepted(nextServerId(), now());
            message.setStatus(MsgStatusEnum.success);
            now = accept(message);
            if (from.equals(account)) now.add(message);
            else waitingFor(waiting, from).add(message);
        }
        if (!now.isEmpty()) {
            NIMClient.getService(MsgServiceObserve.class).received(now);
        }
    }

    /** A read receipt for the peer; true when the peer is logged in here and hears it now. */
    public static synchronized boolean receipt(String peer, MessageReceipt receipt) {
        if (peer.equals(account)) {
            return true;
        }
        waitingFor(waitingReceipts, peer).add(receipt);
        return false;
    }

    /** What waited for the account, handed over once. */
    public static synchronized List<IMMessage> takeWaiting(String account) {
        List<IMMessage> list = waiting.remove(account);
        return list == null ? new ArrayList<>() : list;
    }

    public static synchronized List<MessageReceipt> takeWaitingReceipts(String account) {
        List<MessageReceipt> list = waitingReceipts.remove(account);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The account's messages in one session (a peer, a team or a room), before (old) or after
     * the anchor time and not past toTime (0: no bound), nearest the anchor first, at most limit.
     */
    public static synchronized List<IMMessage> query(String owner, String sessionId, long anchorTime, long toTime,
                                                     int limit, boolean old) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage m : history) {
            // one-to-one messages are kept once for each side; team and room messages once
            boolean mine = m.getSessionType() != SessionTypeEnum.P2P || m.owner().equals(owner);
            if (!mine || !m.getSessionId().equals(sessionId)) continue;
            long t = m.getTime();
            if (old ? (t < anchorTime && (toTime <= 0 || t >= toTime)) : (t > anchorTime && (toTime <= 0 || t <= toTime))) {
                found.add(m);
            }
        }
        List<IMMessage> page = new ArrayList<>();
        for (int i = 0; i < found.size() && page.size() < limit; i++) {
            page.add(found.get(old ? found.size() - 1 - i : i));
        }
        return page;
    }

    /** A team's members (accounts); the app's server adds and removes them. */
    public static synchronized Set<String> team(String teamId) {
        Set<String> set = teamMembers.get(teamId);
        if (set == null) {
            set = new HashSet<>();
            teamMembers.put(teamId, set);
        }
        return set;
    }

    /** The app's server registers an account's user info (a chat room shows its members by it). */
    public static synchronized void profile(String account, String nick, String avatar, Map<String, Object> extension) {
        profiles.put(account, new Object[]{nick, avatar, extension});
    }

    public static synchronized Object[] profileOf(String account) {
        Object[] profile = profiles.get(account);
        return profile != null ? profile : new Object[]{account, "", null};
    }

    public static synchronized Set<String> members(String roomId) {
        Set<String> set = roomMembers.get(roomId);
        if (set == null) {
            set = new HashSet<>();
            roomMembers.put(roomId, set);
        }
        return set;
    }

    private static <T> List<T> waitingFor(Map<String, List<T>> map, String account) {
        List<T> list = map.get(account);
        if (list == null) {
            list = new ArrayList<>();
            map.put(account, list);
        }
        return list;
    }
}
