/*
 * Request for messages with the user userId, carrying a keyId string.
 */
package de.elrenia.histo.elrenia.event.chat;

public class GetMessagesEvent {
    
    public final long userId;
    public final String keyId;

    public GetMessagesEvent(long userId, String keyId) {
        this.userId = userId;
        this.keyId = keyId;
    }
}
