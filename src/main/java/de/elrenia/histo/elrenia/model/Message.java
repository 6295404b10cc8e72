/*
 * Represents a chat message whose text arrives encrypted: the text is AES ciphertext, and keys
 * maps key pair ids to copies of the AES key wrapped with RSA. createInsert first decrypts with
 * the own user's private key from shared preferences, and it only queues an insert when that
 * succeeds. A message that cannot be read is therefore never stored. Rows read back from the
 * provider already hold plain text.
 */
package de.elrenia.histo.elrenia.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.spongycastle.util.encoders.Base64;

public class Message {

	public long id;
	public long receiver_id;
	public long sender_id;
	public Map<String, String> keys;
	public String text;
	public Date created_at;

	public Message() {}

	public Message (Cursor cur) {
		id = cur.getLong(cur.getColumnIndex("_id"));
		text = cur.getString(cur.getColumnIndex("text"));
		receiver_id = cur.getLong(cur.getColumnIndex("receiver_id"));
		sender_id = cur.getLong(cur.getColumnIndex("sender_id"));
		created_at = new Date(cur.getLong(cur.getColumnIndex("created_at")));
	}
	
	/**
	 * Decrypts in place, then skips the message when decryption left text null.
	 */
	public void createInsert(Context context, List<ContentProviderOperation> operations, SharedPreferences preferences) {
		
		decryptText(preferences);
		
		if (text == null) {
			return;
		}
		
		ContentValues values = new ContentValues();

		values.put("_id", id);
		values.put("text", text);
		values.put("sender_id", sender_id);
		values.put("receiver_id", receiver_id);
		values.put("created_at", created_at.getTime());

		operations.add(ContentProviderOperation.newInsert(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("messages").build()).withValues(values).build());
	}
	
	/**
	 * Takes the own user's key pair id and private key from preferences, looks up the wrapped AES
	 * key for that id, unwraps it with RSA and decrypts the Base64 text. Any exception in these
	 * steps sets text to null instead of propagating.
	 */
	public void decryptText(SharedPreferences preferences) {
		//Decrypt
		String keyId = null;
		byte[] privateKeyBytes = null;
		User ownUser = User.getOwnUser(preferences);
		
		keyId = preferences.getString("keypair_id_" + ownUser.id, null);
		
		//Read private key
		KeyFactory kf;
		PrivateKey keyPrivate = null;
		try {
			// Without a stored key pair this throws as well, and the message is not kept.
			privateKeyBytes = Base64.decode(preferences.getString("keypair_priv_" + ownUser.id, null));
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(privateKeyBytes);
			kf = KeyFactory.getInstance("RSA");
			keyPrivate =kf.generatePrivate(spec);

			//Look up the encrypted key for this key pair
			String encKey = keys.get(keyId);

			// No entry for this key pair id means the message cannot be read here; text is cleared
			// so createInsert skips it.
			if (encKey == null) {
				//Nachricht an anderen User
				text = null;
				return;
			}

			byte[] textBytes = Base64.decode(text);

			//Decrypt key
			Cipher decrypt;
			byte[] keyBytes = Base64.decode(encKey);

		    //Hole aes key
			decrypt = Cipher.getInstance("RSA/ECB/PKCS1Padding");      // use ASYMMETRIC cipher to employ RSA
			decrypt.init(Cipher.UNWRAP_MODE, keyPrivate);
			// The unwrapped key is the per-message AES key that decrypts the text.
			Key aesKey = decrypt.unwrap(keyBytes, "AES", Cipher.SECRET_KEY);

			//Decrypt content
			decrypt = Cipher.getInstance("AES/ECB/PKCS5Padding");
			decrypt.init(Cipher.DECRYPT_MODE, aesKey);
	        textBytes = decrypt.doFinal(textBytes);
	        text = new String(textBytes, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			text = null;
		}
	}

}
