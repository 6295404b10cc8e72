/*
 * Keeps the caller's list of key pairs by reference.
 */
package de.elrenia.histo.elrenia.model;

import java.util.ArrayList;

public class PublicKeyList {
    public final ArrayList<KeyPairItem> keys;

    public PublicKeyList(ArrayList<KeyPairItem> keys) {
        this.keys = keys;
    }
}
