/*
 * Checks the rows that ConversationListData builds from stored conversations. Two single chats and
 * later a family conversation are saved through ConversationManager, and one text message is
 * stored in the first chat. After the manager and then the list reload, the rows must show the
 * peer, the peer's name and intimacy from the extension JSON, and the last message. The family
 * hall entry must give way to a family row once a family exists, and the unread count must leave
 * out muted chats. The helpers scan the item list by type or by conversation id.
 */
package com.obvovik.lanling.feature.conversation;

import app.base.user.UserData;
import app.chat.ChatToken;
import app.db.entity.ConversationEntity;
import app.im.conversation.ConversationManager;
import app.im.conversation.ConversationSyncer;
import com.obvovik.lanling.feature.conversation.data.ConversationListData;
import conversation.item.ConversationItem;
import conversation.item.ConversationUserItem;
import conversation.item.FamilyConversationItem;
import core.app.main.feature.conversation.item.FamilyEntryItem;
import d.a.d.message.AppMessage;
import d.a.d.message.MessagePayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The messages tab's rows: stored conversations become chat and family rows with their peer and
 * last message, the family hall entry stands in while there is no family, and the badge counts the
 * unread messages of the chats that are not muted.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @Test
    public void storedConversationsBecomeTheRowsOfTheMessagesTab() {
        UserData.getInstance().uid = "1701";
        ConversationManager manager = ConversationManager.getInstance();
        // Unmuted chat with 3 unread; its extension carries the peer name and the intimacy total
        // of 5 that the row must show.
        manager.save(conversation("conv_a", "SINGLE", "2002", false, 3,
                "{\"user\":{\"id\":\"2002\",\"name\":\"小红\"},\"singleChatInfo\":{\"intimacy\":{\"totalNum\":5}}}"));
        // Muted chat with 4 unread and no extension, so its row's peer uid can come only from the
        // uid fields.
        manager.save(conversation("conv_b", "SINGLE", "3003", true, 4, null));
        MessagePayload payload = new MessagePayload(1);
        payload.text = "你好";
        AppMessage message = new AppMessage(ChatToken.forChatId("conv_a"), payload, 1000);
        // Time 1000; the same message object goes in as both message arguments.
        ConversationSyncer.INSTANCE.saveMessage(message, message, null);
        // The manager reloads before the list does, so reloadList sees the saved conversations and
        // the new message.
        manager.reloadConversations();

        ConversationListData data = ConversationListData.getInstance();
        data.reloadList();
        ConversationUserItem chat = userRow(data.getItems(), "conv_a");
        assertNotNull(chat);
        assertEquals("你好", chat.getInfo().text.toString());
        assertEquals("小红", chat.getUser().getName());
        assertEquals(5.0, chat.getIntimacy().getTotalNum(), 0);
        assertEquals("3003", userRow(data.getItems(), "conv_b").getUser().getUid());
        assertTrue(contains(data.getItems(), FamilyEntryItem.class));
        assertFalse(contains(data.getItems(), FamilyConversationItem.class));
        // Only conv_a's 3 unread count, not 3 + 4 = 7, because conv_b is muted.
        assertEquals(3, data.getUnreadCount());

        // Family conversation with 2 unread and not muted; the count below stays 3, so family
        // unread is not added to the badge.
        manager.save(conversation("fam_a", "FAMILY", null, false, 2, "{\"familyId\":\"f1\",\"role\":\"GUEST\"}"));
        manager.reloadConversations();
        data.reloadList();
        assertFalse(contains(data.getItems(), FamilyEntryItem.class));
        assertTrue(contains(data.getItems(), FamilyConversationItem.class));
        assertEquals(3, data.getUnreadCount());
    }

    private static ConversationUserItem userRow(List<ConversationItem> items, String chatId) {
        // A copy of the list is scanned, so a change to the source list during the loop cannot
        // break the iteration.
        for (ConversationItem item : new ArrayList<>(items)) {
            // The first single-chat row whose entity cid matches is returned; null if there is
            // none.
            if (item instanceof ConversationUserItem && chatId.equals(((ConversationUserItem) item).getEntity().cid)) {
                return (ConversationUserItem) item;
            }
        }
        return null;
    }

    private static boolean contains(List<ConversationItem> items, Class<?> type) {
        for (ConversationItem item : new ArrayList<>(items)) {
            if (type.isInstance(item)) {
                return true;
            }
        }
        return false;
    }

    private static ConversationEntity conversation(String cid, String type, String uid, boolean mute,
                                                   int unread, String extension) {
        ConversationEntity entity = new ConversationEntity();
        entity.cid = cid;
        entity.type = type;
        entity.uid = uid;
        entity.singleVendorId = uid;
        entity.mute = mute;
        // Every conversation gets the same update time.
        entity.updateTime = 10;
        entity.unreadCount = unread;
        entity.extension = extension;
        return entity;
    }
}
