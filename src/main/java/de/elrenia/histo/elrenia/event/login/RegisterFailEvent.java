/*
 * Failure event for registration; errorResponse is null unless the server answered 422 with a
 * readable body, and toString spells out that null case.
 */
package de.elrenia.histo.elrenia.event.login;

import de.elrenia.histo.elrenia.model.ErrorResponse;

public class RegisterFailEvent {

    public final ErrorResponse errorResponse;

    public RegisterFailEvent(ErrorResponse response) {
        super();

        this.errorResponse = response;
    }

    @Override
    public String toString() {
        return errorResponse == null ?
                        "errorResponse == null" :
                        errorResponse.toString();
    }
}
