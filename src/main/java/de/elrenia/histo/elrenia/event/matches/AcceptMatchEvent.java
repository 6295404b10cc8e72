/*
 * Bus event naming a match by its long id.
 */
package de.elrenia.histo.elrenia.event.matches;

public class AcceptMatchEvent {
    public final long id;

    public AcceptMatchEvent(long id) {
        super();

        this.id = id;
    }
}
