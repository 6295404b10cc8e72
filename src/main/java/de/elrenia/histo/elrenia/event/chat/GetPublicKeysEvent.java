/*
 * Passes the recipient id, the message text and the own public key list on to the next lookup. Its
 * fields match what the GetPublicKeysCallback constructor takes.
 */
package de.elrenia.histo.elrenia.event.chat;

import de.elrenia.histo.elrenia.model.PublicKeyList;

public class GetPublicKeysEvent {
    
    public final long userId;
    public final String messageText;
    public final PublicKeyList ownPublicKeyList;

    public GetPublicKeysEvent(long userId, String messageText, PublicKeyList ownPublicKeyList) {
        this.userId = userId;
        this.messageText = messageText;
        this.ownPublicKeyList = ownPublicKeyList;
    }
}
