/*
 * Holds the given array itself, not a copy, so later writes to that array change the body.
 */
package de.elrenia.histo.elrenia.model;

/**
 * Request body of the answer call: the answer ids of one round, in question order.
 */
public class AnswerList {
    public final long[] answers;

    public AnswerList(long[] answers) {
        this.answers = answers;
    }
}
