/*
 * Exercises ChatStatusService's unread bookkeeping against its persisted state. The state is a
 * baseDate one minute in the past, a received-message date per chat id, and setChatRead. After the
 * checks the singleton is cleared by reflection, so getInstance builds a new object that has to
 * load baseDate and the per-chat dates from storage.
 */
package de.elrenia.histo.elrenia;

import static de.elrenia.histo.elrenia.chat.ChatStatusService.ChatStatus.NO_UNREAD_MESSAGES;
import static de.elrenia.histo.elrenia.chat.ChatStatusService.ChatStatus.UNREAD_MESSAGES;
import static org.junit.Assert.assertEquals;

import de.elrenia.histo.elrenia.chat.ChatStatusService;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Test;

/** Rule: a chat is unread when its newest message is after the login's baseDate and the last reading. */
public class ChatStatusServiceTest extends HostTestCase {

    @Test
    public void unreadAfterBaseDateUntilReadAndReadBackFromStorage() throws Exception {
        long now = System.currentTimeMillis();
        ChatStatusService status = ChatStatusService.getInstance();
        // All dates are relative to now. Chat 3 at minus 120 s is before baseDate at minus 60 s
        // and counts as read, chats 4 and 5 at minus 30 s are after it and unread, and chat 6 has
        // no date at all.
        status.baseDate = new Date(now - 60000);
        status.persistData();

        status.setReceivedMessageDate(new Date(now - 120000), 3);
        status.setReceivedMessageDate(new Date(now - 30000), 4);
        status.setReceivedMessageDate(new Date(now - 30000), 5);
        assertEquals(NO_UNREAD_MESSAGES, status.getStatus(3));
        assertEquals(UNREAD_MESSAGES, status.getStatus(4));
        assertEquals(NO_UNREAD_MESSAGES, status.getStatus(6));

        status.setChatRead(4);
        assertEquals(NO_UNREAD_MESSAGES, status.getStatus(4));
        // A message dated after the moment of setChatRead makes the chat unread again; now plus 60
        // s stays later than the reading even if the test runs slowly.
        status.setReceivedMessageDate(new Date(now + 60000), 4);
        assertEquals(UNREAD_MESSAGES, status.getStatus(4));

        // Clearing the static field discards the in-memory object. readBack then shows chat 4
        // unread from its later date and chat 5 unread because it was never read.
        Field instance = ChatStatusService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ChatStatusService readBack = ChatStatusService.getInstance();
        assertEquals(status.baseDate, readBack.baseDate);
        assertEquals(NO_UNREAD_MESSAGES, readBack.getStatus(3));
        assertEquals(UNREAD_MESSAGES, readBack.getStatus(4));
        assertEquals(UNREAD_MESSAGES, readBack.getStatus(5));
    }
}
