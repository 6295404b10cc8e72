/*
 * Empty bus event signalling that the stored profile photo changed.
 */
package de.elrenia.histo.elrenia.event.photo;

public class PhotoChangeEvent {
}
