/*
 * Request to fetch one chat message, with its sender and a notification title and text. The
 * constructor takes senderId before messageId.
 */
package de.elrenia.histo.elrenia.event.chat;

public class GetMessageEvent {

    public final long messageId;
    public final long senderId;
    public final String notificationTitle;
    public final String notificationMessage;

    public GetMessageEvent(long senderId, long messageId, String notificationTitle, String notificationMessage) {
        this.senderId = senderId;
        this.messageId = messageId;
        this.notificationTitle = notificationTitle;
        this.notificationMessage = notificationMessage;
    }
}
