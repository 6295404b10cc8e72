/*
 * Bus event carrying the URL of an image to be loaded.
 */
package de.elrenia.histo.elrenia.event.photo;

public class LoadImageEvent {
    public final String url;

    public LoadImageEvent(String url) {
        this.url = url;
    }
}
