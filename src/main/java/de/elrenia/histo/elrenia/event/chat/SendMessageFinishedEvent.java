/*
 * Result of a send-message request: the HTTP code, or Integer.MAX_VALUE from SendMessageCallback
 * on transport failure, plus the response, which may be null.
 */
package de.elrenia.histo.elrenia.event.chat;

import de.elrenia.histo.elrenia.model.Message;
import de.elrenia.histo.elrenia.model.SendMessageResponse;

public class SendMessageFinishedEvent extends Message  {

    public final int code;
    public final SendMessageResponse response;

    public SendMessageFinishedEvent(int code, SendMessageResponse response) {
        super();
        this.code = code;
        this.response = response;
    }
}
