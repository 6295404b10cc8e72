/*
 * Immutable bus event pairing a NewMessage with a user id, both fixed at construction.
 */
package de.elrenia.histo.elrenia.event.chat;

import de.elrenia.histo.elrenia.model.NewMessage;

public class SendMessageEvent {

    public final NewMessage message;
    public final long userId;

    public SendMessageEvent(NewMessage message, long userId) {
        super();
        this.message = message;
        this.userId = userId;
    }
}
