/*
 * Holds the message text from the body of a failed call.
 */
package de.elrenia.histo.elrenia.model;

public class ErrorResponse {

	public String message;

}
