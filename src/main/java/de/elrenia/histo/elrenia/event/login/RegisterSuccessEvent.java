/*
 * Success event holding the User parsed from a successful registration reply.
 */
package de.elrenia.histo.elrenia.event.login;

import de.elrenia.histo.elrenia.model.User;

public class RegisterSuccessEvent {

    public final User user;

    public RegisterSuccessEvent(User user) {
        super();

        this.user = user;
    }
}
