/*
 * Carries the questions to submit for one match, together with an isCreator flag, to whatever
 * sends the answers.
 */
package de.elrenia.histo.elrenia.event.answer;

import de.elrenia.histo.elrenia.model.Question;

import java.util.ArrayList;

public class SetAnswersEvent {
    
    public final boolean isCreator;
    public final long matchId;
    public final ArrayList<Question> questions;

    public SetAnswersEvent(boolean isCreator, long matchId, ArrayList<Question> questions) {
        this.isCreator = isCreator;
        this.matchId = matchId;
        this.questions = questions;
    }
}
