/*
 * Empty marker event; posting it on the bus is its only signal.
 */
package de.elrenia.histo.elrenia.event.data;

public class ClearDataEvent {
}
