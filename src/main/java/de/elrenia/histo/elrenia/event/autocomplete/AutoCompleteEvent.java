/*
 * Carries the name string to autocomplete.
 */
package de.elrenia.histo.elrenia.event.autocomplete;

public class AutoCompleteEvent {
    
    public final String name;

    public AutoCompleteEvent(String name) {
        this.name = name;
    }
}
