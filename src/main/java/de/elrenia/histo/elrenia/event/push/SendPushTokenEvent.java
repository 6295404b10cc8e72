/*
 * Bus event carrying a PushToken.
 */
package de.elrenia.histo.elrenia.event.push;

import de.elrenia.histo.elrenia.model.PushToken;

public class SendPushTokenEvent {
    public final PushToken pushToken;

    public SendPushTokenEvent(PushToken pushToken) {
        this.pushToken = pushToken;
    }
}
