/*
 * Result event; code is an HTTP status or Integer.MAX_VALUE, and response holds either the created
 * match data, a parsed error, or null.
 */
package de.elrenia.histo.elrenia.event.matches;

import de.elrenia.histo.elrenia.model.CreateMatchResponse;

public class StartMatchFinishedEvent {

    public final int code;
    public final CreateMatchResponse response;

    public StartMatchFinishedEvent(int code, CreateMatchResponse response) {
        super();

        this.code = code;
        this.response = response;
    }
}
