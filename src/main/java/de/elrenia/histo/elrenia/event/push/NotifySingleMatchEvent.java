/*
 * Bus event carrying a match id and the key-value data of the message that named it.
 */
package de.elrenia.histo.elrenia.event.push;

import java.util.Map;

public class NotifySingleMatchEvent {
    public final long id;
    public final Map<String, String> messageData;

    public NotifySingleMatchEvent(long id, Map<String, String> messageData) {
        this.id = id;
        this.messageData = messageData;
    }
}
