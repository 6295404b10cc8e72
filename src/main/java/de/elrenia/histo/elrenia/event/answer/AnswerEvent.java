/*
 * Immutable record of one answer: the round, question and chosen answer ids, and whether the
 * answer was correct.
 */
package de.elrenia.histo.elrenia.event.answer;

public class AnswerEvent {
    public final long roundId;
    public final long questionId;
    public final long answerId;
    public final boolean correct;

    public AnswerEvent(long roundId, long questionId, long answerId, boolean correct) {
        this.roundId = roundId;
        this.questionId = questionId;
        this.answerId = answerId;
        this.correct = correct;
    }
}
