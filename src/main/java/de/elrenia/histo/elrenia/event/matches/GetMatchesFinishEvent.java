/*
 * success is true only when the fetched matches were stored locally.
 */
package de.elrenia.histo.elrenia.event.matches;

public class GetMatchesFinishEvent {

    public final boolean success;

    public GetMatchesFinishEvent(boolean success) {
        super();

        this.success = success;
    }
}
