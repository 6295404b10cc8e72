/*
 * Carries the Round from a category request. The round is null if the request failed.
 */
package de.elrenia.histo.elrenia.event.categories;

import de.elrenia.histo.elrenia.model.Round;

public class SetCategoryFinishedEvent {
    public final Round round;

    public SetCategoryFinishedEvent(Round round) {
        this.round = round;
    }
}
