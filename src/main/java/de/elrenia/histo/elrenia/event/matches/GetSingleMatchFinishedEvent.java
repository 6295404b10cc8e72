/*
 * code is the HTTP status or Integer.MAX_VALUE on transport failure; match is null when no body
 * arrived.
 */
package de.elrenia.histo.elrenia.event.matches;

import de.elrenia.histo.elrenia.model.Match;

public class GetSingleMatchFinishedEvent {
    public final int code;
    public final Match match;

    public GetSingleMatchFinishedEvent(int code, Match match) {
        super();

        this.code = code;
        this.match = match;
    }
}
