/*
 * Holds the id of the match, fixed at construction and read by subscribers.
 */
package de.elrenia.histo.elrenia.event.matches;

/**
 * Requests that a match be declined
 */
public class DeclineMatchEvent {

    public final long id;

    public DeclineMatchEvent(long id) {
        super();

        this.id = id;
    }
}
