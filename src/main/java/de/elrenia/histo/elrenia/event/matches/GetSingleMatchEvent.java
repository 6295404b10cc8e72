/*
 * Bus event naming one match by its long id.
 */
package de.elrenia.histo.elrenia.event.matches;

public class GetSingleMatchEvent {

    public final long id;

    public GetSingleMatchEvent(long id) {
        super();

        this.id = id;
    }
}
