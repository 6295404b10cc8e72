/*
 * Bus event carrying the Intent whose picture should be saved.
 */
package de.elrenia.histo.elrenia.event.photo;

import android.content.Intent;

public class SavePhotoEvent {
    public final Intent intent;

    public SavePhotoEvent(Intent intent) {
        this.intent = intent;
    }
}
