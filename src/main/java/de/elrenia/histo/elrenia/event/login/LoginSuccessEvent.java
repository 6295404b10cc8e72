/*
 * Empty marker event posted by LoginCallback after a 2xx login reply.
 */
package de.elrenia.histo.elrenia.event.login;

public class LoginSuccessEvent {
}
