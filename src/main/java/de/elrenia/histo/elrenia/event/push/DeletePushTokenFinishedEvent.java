/*
 * Bus event carrying whether a push-token deletion succeeded.
 */
package de.elrenia.histo.elrenia.event.push;

public class DeletePushTokenFinishedEvent {
    public final boolean success;

    public DeletePushTokenFinishedEvent(boolean success) {
        this.success = success;
    }
}
