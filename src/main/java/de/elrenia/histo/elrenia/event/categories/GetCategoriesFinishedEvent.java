/*
 * Category result. The categoryResponse is null whenever the request failed or the reply had no
 * body.
 */
package de.elrenia.histo.elrenia.event.categories;

import de.elrenia.histo.elrenia.model.CategoryResponse;

public class GetCategoriesFinishedEvent {
    
    public final CategoryResponse categoryResponse;

    public GetCategoriesFinishedEvent(CategoryResponse categoryResponse) {
        this.categoryResponse = categoryResponse;
    }
}
