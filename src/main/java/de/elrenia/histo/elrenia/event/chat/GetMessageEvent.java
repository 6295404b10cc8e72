package de.elrenia.histo.elrenia.event.chat;

public class GetMessageEvent {

    public final long messageId;
    public final long senderId;
    public final String notTitle;
    public final String notMessage;

    /**
     * The constructor takes senderId before messageId, the reverse of the field order.
     */
    public GetMessageEvent(long senderId, long messageId, String notTitle, String notMessage) {
        this.senderId = senderId;
        this.messageId = messageId;
        this.notTitle = notTitle;
        this.notMessage = notMessage;
    }
}
