/*
 * Bus event reporting a photo save. success is true only when the saved file exists, and file may
 * be null.
 */
package de.elrenia.histo.elrenia.event.photo;

import java.io.File;

public class SavePhotoFinishedEvent {
    public final boolean success;
    public final File file;

    public SavePhotoFinishedEvent(boolean success, File file) {
        this.success = success;
        this.file = file;
    }
}
