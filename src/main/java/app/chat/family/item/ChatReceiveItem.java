package app.chat.family.item;

import app.chat.message.ChatMessageItem;

/** A received message's row: the sender's avatar on the left, bound by bindItem (bindMessage). */
public abstract class ChatReceiveItem extends BaseChatItem<ChatMessageItem> {

    public void bindItem(int position, ChatMessageItem item) {
        bindStatus(position, item);
    }

    public void bindMessage(int position, ChatMessageItem item) {
        bindItem(position, item);
    }
}
