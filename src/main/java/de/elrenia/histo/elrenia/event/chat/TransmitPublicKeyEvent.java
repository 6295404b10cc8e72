/*
 * Immutable bus event that carries a single KeyPairItem, set once in the constructor.
 */
package de.elrenia.histo.elrenia.event.chat;

import de.elrenia.histo.elrenia.model.KeyPairItem;

public class TransmitPublicKeyEvent {

    public final KeyPairItem keyPair;

    public TransmitPublicKeyEvent(KeyPairItem keyPair) {
        super();

        this.keyPair = keyPair;
    }
}
