/*
 * Autocomplete result. The response is null when the request failed or returned no body.
 */
package de.elrenia.histo.elrenia.event.autocomplete;

import de.elrenia.histo.elrenia.model.AutoCompleteResponse;

public class AutoCompleteFinishedEvent {
    public final AutoCompleteResponse response;

    public AutoCompleteFinishedEvent(AutoCompleteResponse response) {
        this.response = response;
    }
}
