/*
 * Encrypts an outgoing message. A fresh 256-bit AES key encrypts the UTF-8 text once, and that key
 * is then RSA-encrypted separately for every supplied public key, stored under that key's key_id.
 * On any exception text becomes null, while keys may already hold some entries.
 */
package de.elrenia.histo.elrenia.model;

import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class NewMessage {
    public final String text;
    public final Map<String, String> keys;

    private ArrayList<KeyPairItem> publicKeys;

    public NewMessage(String text, ArrayList<KeyPairItem> publicKeys) {
            this.publicKeys = publicKeys;
            String base64;
            keys = new HashMap<>();
            //gen aes key
            try {
                KeyGenerator aesKeygen = KeyGenerator.getInstance("AES");
                aesKeygen.init(256);
                SecretKey aesKey = aesKeygen.generateKey();

                //encrypt message
                Cipher aesCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                aesCipher.init(Cipher.ENCRYPT_MODE, aesKey);
                byte[] cipherBytes = aesCipher.doFinal(text.getBytes("UTF-8"));
                base64 = Base64.encodeToString(cipherBytes, Base64.NO_WRAP);

                Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

                // One cipher is reused, and calling init before each doFinal prepares it for the
                // next public key.
                for (KeyPairItem keyPairItem : this.publicKeys) {
                    //encrypt key with public key
                    rsaCipher.init(Cipher.ENCRYPT_MODE, keyPairItem.publicKey());
                    byte[] keyCipherBytes = rsaCipher.doFinal(aesKey.getEncoded());
                    keys.put(keyPairItem.key_id, Base64.encodeToString(keyCipherBytes, Base64.NO_WRAP));
                }
            } catch (Exception e) {
                e.printStackTrace();
                base64 = null;
            }
            this.text = base64;
    }
}
