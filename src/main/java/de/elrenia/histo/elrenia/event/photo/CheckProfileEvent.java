/*
 * Empty event type posted on the bus; it carries no data.
 */
package de.elrenia.histo.elrenia.event.photo;

public class CheckProfileEvent {
}
