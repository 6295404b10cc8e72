/*
 * Immutable bus event holding a single User, set once in the constructor.
 */
package de.elrenia.histo.elrenia.event.login;

import de.elrenia.histo.elrenia.model.User;

public class LoginEvent {

    public final User user;

    public LoginEvent(User user) {
        super();

        this.user = user;
    }
}
