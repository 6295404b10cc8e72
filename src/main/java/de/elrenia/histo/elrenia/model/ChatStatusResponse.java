/*
 * Holds the list of chat states read from a body's chats field.
 */
package de.elrenia.histo.elrenia.model;

import java.util.ArrayList;

public class ChatStatusResponse {

	public ArrayList<ChatStatus> chats;

}
