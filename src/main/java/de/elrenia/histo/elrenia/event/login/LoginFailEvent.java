/*
 * Failure event; unknown is true only for 401 or 403 replies from LoginCallback.
 */
package de.elrenia.histo.elrenia.event.login;

public class LoginFailEvent {

    public final boolean unknown;

    public LoginFailEvent(boolean unknown) {
        super();
        this.unknown = unknown;
    }
}
