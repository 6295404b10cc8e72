/*
 * Request to set the category with categoryId for the match with matchId.
 */
package de.elrenia.histo.elrenia.event.categories;

public class SetCategoryEvent {
    
    public final long matchId;
    public final long categoryId;

    public SetCategoryEvent(long matchId, long categoryId) {
        this.matchId = matchId;
        this.categoryId = categoryId;
    }
}
