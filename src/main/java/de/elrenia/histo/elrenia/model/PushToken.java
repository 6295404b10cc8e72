/*
 * Pairs a push token with a system field that the constructor always sets to 1.
 */
package de.elrenia.histo.elrenia.model;

public class PushToken {

    final int system;
    final String push_token;

    public PushToken(String push_token) {
        super();
        this.system = 1;
        this.push_token = push_token;
    }
}
