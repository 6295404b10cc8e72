package de.elrenia.histo.elrenia.event.categories;

/**
 * Marker event without data; it requests the full category list.
 */
public class GetAllCategoriesEvent {
}
