/*
 * Names the user whose chat status changed.
 */
package de.elrenia.histo.elrenia.event.chat;

public class ChatStatusChangedEvent {
    public long userId;

    public ChatStatusChangedEvent(long userId) {
        this.userId = userId;
    }
}
