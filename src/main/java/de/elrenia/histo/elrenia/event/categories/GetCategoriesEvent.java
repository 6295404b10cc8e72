/*
 * Request for the categories of the match with this id.
 */
package de.elrenia.histo.elrenia.event.categories;

public class GetCategoriesEvent {
    
    public final long matchId;

    public GetCategoriesEvent(long matchId) {
        this.matchId = matchId;
    }
}
