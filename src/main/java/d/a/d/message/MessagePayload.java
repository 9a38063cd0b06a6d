/*
 * Represents a message's content: its type, media url or local file path, text, notification text,
 * duration, mentions, a free-form attrs map, and an action built from attrs. fromJson and toJson
 * convert to and from the JSON kept in a message row. fromMessage uses the row's payload version
 * to pick a VersionBridge from BRIDGES, where the static block registers version 2. The action
 * config in attrs selects a toast, alert or route action, or a no-op. The alert and route actions
 * pass their data to static LISTENER callbacks, and the toast action shows on the main thread.
 */
package d.a.d.message;

import android.text.TextUtils;
import android.util.SparseArray;

import com.uc.webview.export.internal.utility.a_2;
import com.obvovik.base.model.User;

import base.toast.ToastManager;

import app.base.user.UserData;

import app.db.entity.MessageEntity;

import core.task.TaskExecutor;

import java.util.function.Consumer;

import in.srain.cube.request.JsonData;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MessagePayload {
    public static final NoopAction NOOP_ACTION = new NoopAction();

    /**
     * Maps each payload version to the bridge that parses it; the static block below fills it.
     */
    public static final SparseArray<VersionBridge> BRIDGES = new SparseArray<>();

    public int type;
    public String url;
    public String filePath;
    public String text;
    public int duration;
    public boolean mentionAll;
    /**
     * Starts as an empty immutable set, so mention checks work on payloads built with the
     * constructor alone.
     */
    public Set<User> mentionUsers = Collections.emptySet();
    public JsonData attrs;
    public boolean chatroom;
    public String notificationText;
    public int notificationType;
    /**
     * Starts as a no-op built from an empty map; fromJson replaces it using attrs.
     */
    public MessagePayload.ActionConfig actionConfig = new MessagePayload.ActionConfig(JsonData.newMap());

    public MessagePayload(int type) {
        this.type = type;
    }

    /**
     * Keys that are missing fall back to the optX defaults. attrs keeps the parsed object itself.
     */
    public static MessagePayload fromJson(JsonData payload, boolean chatroom, boolean chatroomNotification) {
        int type = payload.optInt("type");
        MessagePayload p = new MessagePayload(type);
        p.url = payload.optString("url");
        p.filePath = payload.optString("filePath");
        p.text = payload.optString("text");
        p.notificationText = payload.optString("notification_text");
        p.notificationType = payload.optInt("notification_type");
        p.duration = payload.optInt("duration");
        p.mentionAll = payload.optBoolean("mentionAll");
        // Each mentionList entry is passed to a_2.c together with User::fromJson to build the
        // mention set.
        p.mentionUsers = a_2.c(payload.optJson("mentionList").toArrayList(), User::fromJson);
        p.attrs = payload.optJson("attrs");
        // The action comes from the nested actionConfig object. For example,
        // {"key":"toast","toast":{"content":"Hi"}} gives a ToastAction that shows Hi.
        p.actionConfig = new MessagePayload.ActionConfig(p.attrs.optJson("actionConfig"));
        p.chatroom = chatroom;

        return p;
    }

    /** What a server push (type 2) carries: its text. */
    public String getContent() {
        return this.text;
    }

    /**
     * Prefers filePath when it is non-empty and a_2.j accepts it, then a non-empty url, and
     * otherwise an empty string, so the result is never null.
     */
    public String getLocalOrRemoteUrl() {
        if (!TextUtils.isEmpty(this.filePath) && a_2.j(this.filePath)) {
            return this.filePath;
        } else {
            return !TextUtils.isEmpty(this.url) ? this.url : "";
        }
    }

    public JsonData toMentionJson() {
        JsonData json = JsonData.newList();
        Iterator iterator = this.mentionUsers.iterator();

        while (iterator.hasNext()) {
            User user = (User) iterator.next();
            json.put(user.toJson());
        }

        return json;
    }

    public boolean isMentionAll() {
        return this.mentionAll;
    }

    public boolean hasMentions() {
        return this.mentionAll || !this.mentionUsers.isEmpty();
    }

    public boolean isMentioningMe() {
        // Mention-all counts as mentioning everyone; otherwise this depends on a User in the set
        // being equal to the current user.
        return this.mentionAll || this.mentionUsers.contains(UserData.MessageFilter.user);
    }

    /**
     * Writes the same keys that fromJson reads, except chatroom, which fromJson takes as a
     * separate argument. attrs is left out when it is null.
     */
    public JsonData toJson() {
        JsonData json = JsonData.newMap();
        json.put("type", this.type);
        json.put("url", this.url);
        json.put("filePath", this.filePath);
        json.put("text", this.text);
        json.put("notification_text", this.notificationText);
        json.put("notification_type", this.notificationType);
        json.put("duration", this.duration);
        json.put("mentionAll", this.mentionAll);
        json.put("mentionList", this.toMentionJson());
        if (this.attrs != null) {
            json.put("attrs", this.attrs.getRawData());
        }

        return json;
    }

    @Override
    public String toString() {
        // This JSON text is what toDbModel stores in the payload column.
        return this.toJson().toString();
    }

    /**
     * Acts as a visibility whitelist. With no attrs, or an empty visibleUids list, the payload is
     * visible to everyone; otherwise it is hidden from every uid not in the list. Entries are
     * compared as strings, so a numeric 42 matches uid "42".
     */
    public boolean isHiddenFrom(String uid) {
        if (this.attrs == null) {
            return false;
        }
        List uidList = this.attrs.optJson("visibleUids").toArrayList();
        if (uidList.isEmpty()) {
            return false;
        } else {
            Iterator iterator = uidList.iterator();

            while (iterator.hasNext()) {
                Object u = iterator.next();
                if (TextUtils.equals(String.valueOf(u), uid)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Applies the same rule as isHiddenFrom, but to the visibleLastContentUids list.
     */
    public boolean isHiddenInLastContent(String uid) {
        if (this.attrs == null) {
            return false;
        }
        List uidList = this.attrs.optJson("visibleLastContentUids").toArrayList();
        if (uidList.isEmpty()) {
            return false;
        } else {
            Iterator iterator = uidList.iterator();

            while (iterator.hasNext()) {
                Object u = iterator.next();
                if (TextUtils.equals(String.valueOf(u), uid)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Throws IllegalStateException when no bridge is registered for the version; with only version
     * 2 registered by the static block, a row with version 1 throws.
     */
    public static MessagePayload fromMessage(MessageEntity message) {
        int version = message.payloadVersion;
        MessagePayload.VersionBridge bridge = BRIDGES.get(version);
        if (bridge == null) {
            throw new IllegalStateException(String.format("VersionBridge not found for version: %d", version));
        } else {
            return bridge.toPayload(message);
        }
    }

    public JsonData getAttrs() {
        // Returns a copy made by serializing and reparsing attrs, so changes to the result do not
        // reach this payload; putAttr is the way to change attrs.
        return this.attrs != null ? JsonData.create(this.attrs.toString()) : JsonData.newMap();
    }

    public JsonData getAttrsCopy() {
        return getAttrs();
    }

    public void putAttr(String key, Object value) {
        // Creates the map on first use when attrs is null.
        if (this.attrs == null) {
            this.attrs = JsonData.newMap();
        }

        this.attrs.put(key, value);
    }

    static {
        BRIDGES.put(2, new MessagePayload.LegacyBridge());
    }

    public interface MessageAction {
        void execute();
    }

    public static class LegacyBridge implements MessagePayload.VersionBridge {
        private LegacyBridge() {
        }

        @Override
        public MessagePayload toPayload(MessageEntity message) {
            // Parses the stored JSON with the chatroom flag false; AppMessage then sets its own
            // chatroom flag from the conversation.
            return MessagePayload.fromJson(JsonData.create(message.payload), false, false);
        }
    }

    public static class RouteAction implements MessagePayload.MessageAction {
        /**
         * Receives the url when execute runs; while it is null, execute does nothing.
         */
        public static Consumer<String> LISTENER;
        public final String url;

        private RouteAction(JsonData config) {
            this.url = config.optString("url");
        }

        @Override
        public void execute() {
            if (LISTENER != null) {
                LISTENER.accept(this.url);
            }

        }
    }

    public static class AlertAction implements MessagePayload.MessageAction {
        /**
         * Receives the whole action when execute runs; while it is null, execute does nothing.
         */
        public static Consumer<MessagePayload.AlertAction> LISTENER;
        public final String title;
        public final String message;
        public final String key;
        public final String payload;

        private AlertAction(JsonData config) {
            // title and message are null when absent, while key and payload take optString's
            // default.
            this.title = config.optString("title", (String) null);
            this.message = config.optString("message", (String) null);
            this.key = config.optString("key");
            this.payload = config.optString("payload");
        }

        @Override
        public void execute() {
            if (LISTENER != null) {
                LISTENER.accept(this);
            }

        }
    }

    public static class ToastAction implements MessagePayload.MessageAction {
        public final String content;

        private ToastAction(JsonData config) {
            this.content = config.optString("content");
        }

        @Override
        public void execute() {
            // Posts the toast to the main thread, so execute can be called from any thread.
            TaskExecutor.runOnMainThread(() -> {
                ToastManager.getInstance().show(this.content, true);
            });
        }
    }

    /**
     * Its single shared instance, NOOP_ACTION, is the action used for an absent or unknown key.
     */
    public static class NoopAction implements MessagePayload.MessageAction {
        public NoopAction() {
        }

        @Override
        public void execute() {
        }
    }

    public static class ActionConfig {
        public final String key;
        public final MessagePayload.MessageAction action;

        /**
         * Matches key against toast, alert and route, first by hash and then by equals; any other
         * key, including a missing one, gives NOOP_ACTION. The chosen action reads its settings
         * from the attrs entry whose name is the key itself.
         */
        private ActionConfig(JsonData attrs) {
            this.key = attrs.optString("key");
            byte actionIndex = -1;
            switch (this.key.hashCode()) {
                case 92899676:
                    if (this.key.equals("alert")) {
                        actionIndex = 1;
                    }
                    break;
                case 108704329:
                    if (this.key.equals("route")) {
                        actionIndex = 2;
                    }
                    break;
                case 110532135:
                    if (this.key.equals("toast")) {
                        actionIndex = 0;
                    }
            }

            switch (actionIndex) {
                case 0:
                    this.action = new MessagePayload.ToastAction(attrs.optJson(this.key));
                    break;
                case 1:
                    this.action = new MessagePayload.AlertAction(attrs.optJson(this.key));
                    break;
                case 2:
                    this.action = new MessagePayload.RouteAction(attrs.optJson(this.key));
                    break;
                default:
                    this.action = MessagePayload.NOOP_ACTION;
            }

        }
    }

    public interface VersionBridge {
        MessagePayload toPayload(MessageEntity message);
    }
}
