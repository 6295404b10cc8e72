/*
 * Holds the recipient id and plain message text for the own-key lookup.
 */
package de.elrenia.histo.elrenia.event.chat;

public class GetOwnPublicKeysEvent {
    
    public final long userId;
    public final String messageText;

    public GetOwnPublicKeysEvent(long userId, String messageText) {
        this.userId = userId;
        this.messageText = messageText;
    }
}
