/*
 * Bus event carrying a name, fixed at construction.
 */
package de.elrenia.histo.elrenia.event.matches;

public class StartMatchEvent {

    public final String name;

    public StartMatchEvent(String name) {
        super();

        this.name = name;
    }
}
