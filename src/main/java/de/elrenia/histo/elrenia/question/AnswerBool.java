/*
 * Holds one answered flag behind synchronized accessors so several answer views can share it.
 */
package de.elrenia.histo.elrenia.question;

public class AnswerBool {

    private boolean answered;

    public synchronized boolean is() {
        return answered;
    }

    public synchronized void set(boolean answered) {
        this.answered = answered;
    }
}
