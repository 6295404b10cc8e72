/*
 * Holds the list of users that a body's users field fills.
 */
package de.elrenia.histo.elrenia.model;

import java.util.ArrayList;

public class AutoCompleteResponse {

	public ArrayList<User> users;

}
