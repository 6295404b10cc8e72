/*
 * Turns the stored key text into a java.security.PublicKey in three steps. Base64 decoding gives
 * PEM text, PemReader strips the armour to get the DER bytes, and KeyFactory reads those bytes as
 * an RSA X.509 key. The checked exceptions from each step pass to the caller.
 */
package de.elrenia.histo.elrenia.model;

import android.util.Base64;

import org.spongycastle.util.io.pem.PemObject;
import org.spongycastle.util.io.pem.PemReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * One public key of a user as the server keeps it: public_key is the Base64 of the key's PEM text
 * ("PUBLIC KEY", X.509 encoded), as CheckProfileCallback builds it.
 */
public class KeyPairItem {

    public final String key_id;
    public final String public_key;

    public KeyPairItem(String key_id, String public_key) {
        this.key_id = key_id;
        this.public_key = public_key;
    }

    public PublicKey publicKey() throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] pem = Base64.decode(public_key, Base64.DEFAULT);
        PemReader pemReader = new PemReader(new InputStreamReader(new ByteArrayInputStream(pem), "US-ASCII"));
        PemObject pemObject;
        try {
            pemObject = pemReader.readPemObject();
        } finally {
            // Closed in finally, so the reader is released even when parsing throws.
            pemReader.close();
        }
        // The key is read as RSA only; X.509 bytes for another algorithm make generatePublic throw
        // InvalidKeySpecException.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pemObject.getContent()));
    }
}
