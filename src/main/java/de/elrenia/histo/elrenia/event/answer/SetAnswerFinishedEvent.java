/*
 * Result of storing a Match reply. The match is null whenever the request failed or returned no
 * body.
 */
package de.elrenia.histo.elrenia.event.answer;

import de.elrenia.histo.elrenia.model.Match;

public class SetAnswerFinishedEvent {

    public final boolean success;
    public final Match match;

    public SetAnswerFinishedEvent(boolean success, Match match) {
        this.success = success;
        this.match = match;
    }
}
