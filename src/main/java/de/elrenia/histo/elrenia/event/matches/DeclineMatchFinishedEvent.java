/*
 * success is true only for a 2xx reply; error codes and transport failures both give false.
 */
package de.elrenia.histo.elrenia.event.matches;

/**
 * Indicates that declining a match has finished
 */
public class DeclineMatchFinishedEvent {
    public final boolean success;

    public DeclineMatchFinishedEvent(boolean success) {
        super();

        this.success = success;
    }
}
