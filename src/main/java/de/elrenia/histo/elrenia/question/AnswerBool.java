package de.elrenia.histo.elrenia.question;

/**
 * One instance is shared by all answers in an adapter, and the first tap sets it.
 */
public class AnswerBool {

    private boolean aBoolean;

    public synchronized boolean is() {
        return aBoolean;
    }

    public synchronized void set(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
