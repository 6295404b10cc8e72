/*
 * Immutable result event; success is true only for a 2xx reply, and false for error codes or
 * transport failures.
 */
package de.elrenia.histo.elrenia.event.highscore;

/**
 * Indicates that a highscore update has been completed
 */
public class GetHightscoreFinishedEvent {

    /** whether the update was successful */
    public final boolean success;

    public GetHightscoreFinishedEvent(boolean success) {
        super();

        this.success = success;
    }
}
