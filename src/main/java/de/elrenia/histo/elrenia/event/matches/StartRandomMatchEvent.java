/*
 * Empty marker event; unlike StartMatchEvent it carries no name.
 */
package de.elrenia.histo.elrenia.event.matches;

public class StartRandomMatchEvent {
}
