/*
 * Bus event reporting a single-match request. success follows the HTTP status, messageData is
 * passed through, and match is null when the request failed or the body was empty.
 */
package de.elrenia.histo.elrenia.event.push;

import de.elrenia.histo.elrenia.model.Match;

import java.util.Map;

public class NotifySingleMatchFinishedEvent {
    public final boolean success;
    public final Map<String, String> messageData;
    public final Match match;

    public NotifySingleMatchFinishedEvent(boolean success, Map<String, String> messageData, Match match) {
        this.success = success;
        this.messageData = messageData;
        this.match = match;
    }
}
