/*
 * Immutable bus event holding a single User, set once in the constructor.
 */
package de.elrenia.histo.elrenia.event.login;

import de.elrenia.histo.elrenia.model.User;

public class RegisterEvent {

    public final User user;

    public RegisterEvent(User user) {
        super();

        this.user = user;
    }
}
