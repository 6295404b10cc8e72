/*
 * Carries every Match field plus message, so one type reads both kinds of reply.
 */
package de.elrenia.histo.elrenia.model;

/**
 * The created match; on a refusal the server sends only its message.
 */
public class CreateMatchResponse extends Match {

	public String message;

}
