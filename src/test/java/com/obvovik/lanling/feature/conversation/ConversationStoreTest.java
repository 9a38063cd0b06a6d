/*
 * Checks the local conversation store behind the messages tab and chat history. Three
 * conversations with different top flags, update times and unread counts are saved, and five
 * messages are stored in chat1. The test then checks the display order and the uid resolved from a
 * chat id. It checks that a ConversationPager gives chat1's history newest first in pages, and
 * that clearing unread and deleting conversations show up after a reload.
 */
package com.obvovik.lanling.feature.conversation;

import app.base.user.UserData;
import app.chat.ChatToken;
import app.db.entity.ConversationEntity;
import app.im.conversation.ChatRoomService2;
import app.im.conversation.ConversationManager;
import app.im.conversation.ConversationPager;
import app.im.conversation.ConversationSyncer;
import d.a.d.message.AppMessage;
import d.a.d.message.MessagePayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The messages tab and a chat's history rest on the local store: conversations saved, read back
 * from the database in list order, paged history, read-all and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationStoreTest {

    @Test
    public void conversationsAndHistoryComeBackFromTheStore() {
        UserData.getInstance().uid = "1001";
        ConversationManager manager = ConversationManager.getInstance();
        manager.save(conversation("chat1", "SINGLE", "2002", false, 20, 3));
        manager.save(conversation("fam1", "FAMILY", null, true, 10, 1));
        manager.save(conversation("chat2", "SINGLE", "3003", false, 30, 0));
        // Texts m0 to m4 with times 1000 to 1004.
        for (int i = 0; i < 5; i++) {
            MessagePayload payload = new MessagePayload(1);
            payload.text = "m" + i;
            AppMessage message = new AppMessage(ChatToken.forChatId("chat1"), payload, 1000 + i);
            ConversationSyncer.INSTANCE.saveMessage(message, message, null);
        }

        manager.reloadConversations();
        List<String> order = new ArrayList<>();
        for (ConversationEntity entity : manager.getDisplayConversationList()) {
            order.add(entity.cid);
        }
        // The order fits top first (fam1), then newer update time first: chat2 (30) before chat1
        // (20).
        assertEquals(Arrays.asList("fam1", "chat2", "chat1"), order);
        assertEquals("2002", ChatToken.forChatId("chat1").getUid());

        ConversationPager pager = new ConversationPager(new ChatRoomService2());
        // The first page (true) of size 3 takes the newest three; the next call (false) continues
        // below them and returns only the 2 that remain of 5.
        assertEquals(Arrays.asList("m4", "m3", "m2"), texts(pager.loadPage("chat1", true, 3)));
        assertEquals(Arrays.asList("m1", "m0"), texts(pager.loadPage("chat1", false, 3)));

        // Zeroes chat1's 3 and fam1's 1 unread.
        manager.clearAllUnread();
        manager.deleteConversation("chat2");
        manager.reloadConversations();
        assertEquals(0, manager.getConversation("chat1").unreadCount);
        assertEquals(0, manager.getConversation("fam1").unreadCount);
        assertNull(manager.getConversation("chat2"));
        manager.deleteConversation("chat1");
        // Deleting chat1 leaves its history empty as well.
        assertTrue(pager.loadPage("chat1", true, 3).isEmpty());
    }

    private static ConversationEntity conversation(String cid, String type, String uid, boolean top,
                                                   long updateTime, int unread) {
        ConversationEntity entity = new ConversationEntity();
        entity.cid = cid;
        entity.type = type;
        entity.uid = uid;
        entity.singleVendorId = uid;
        entity.top = top;
        entity.updateTime = updateTime;
        entity.unreadCount = unread;
        return entity;
    }

    private static List<String> texts(List<AppMessage> messages) {
        List<String> texts = new ArrayList<>();
        for (AppMessage message : messages) {
            texts.add(message.payload.text);
        }
        return texts;
    }
}
