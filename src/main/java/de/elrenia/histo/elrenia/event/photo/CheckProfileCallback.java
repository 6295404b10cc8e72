/*
 * Handles the server's reply with the user's own profile. It stores the user, makes sure an RSA
 * key pair exists for that user id, and posts the public half on the bus. It then asks for an
 * avatar download when the local profile image is missing or older than the profile's update time.
 * The image path checked here is the folder and file name that PhotoSaveTask writes, so a saved
 * image stops repeated downloads until the server reports a newer change.
 */
package de.elrenia.histo.elrenia.event.photo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.event.chat.TransmitPublicKeyEvent;
import de.elrenia.histo.elrenia.model.KeyPairItem;
import de.elrenia.histo.elrenia.model.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.UUID;

import org.spongycastle.util.io.pem.PemObject;
import org.spongycastle.util.io.pem.PemWriter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckProfileCallback implements Callback<User> {
    private final Context mContext;
    private final Bus mBus;
    private final File mFilesDir;
    private final SharedPreferences mPreferences;

    public CheckProfileCallback(Context context, Bus bus, File dir, SharedPreferences preferences) {
        mContext = context;
        mBus = bus;
        mFilesDir = dir;
        mPreferences = preferences;
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        // Retrofit gives a null body for a non-2xx response, so such a reply changes nothing here.
        User user = response.body();
        if(user != null) {
            User.setOwnUser(user, mPreferences);

            transmitPublicKey(user);
        }

        if (user != null && !TextUtils.isEmpty(user.avatar) && user.updated_at != null) {
            File file = new File(mFilesDir, "/profile/profile_image.jpg");
            // Example: a missing file, or one last written before user.updated_at, posts a
            // LoadImageEvent with the avatar URL; a newer file posts nothing.
            if (!file.exists()
                    || file.lastModified() < user.updated_at.getTime()) {
                mBus.post(new LoadImageEvent(user.avatar));
            }
        }
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
        t.printStackTrace();
    }

    /**
     * Keys are stored per user id under three preference entries. If all three already exist,
     * nothing is generated or posted, so the public key goes out only when a new pair is made.
     */
    private void transmitPublicKey(User user) {
        String keyPairId = "keypair_id_" + user.id;
        String keyPairPriv = "keypair_priv_" + user.id;
        String keyPairPub = "keypair_pub_" + user.id;
        String id = UUID.randomUUID().toString();

        if(!mPreferences.contains(keyPairId) || !mPreferences.contains(keyPairPriv) || !mPreferences.contains(keyPairPub)) {
            try {
                KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
                kpg.initialize(2048);
                KeyPair keyPair = kpg.generateKeyPair();
                PublicKey publicKey = keyPair.getPublic();
                PrivateKey privateKey = keyPair.getPrivate();

                // Each entry is saved by its own apply(), so an interrupted run can leave only
                // some of the three. The check above then treats the set as missing and makes a
                // new pair.
                mPreferences.edit().putString(keyPairId, id).apply();
                mPreferences.edit().putString(keyPairPriv, Base64.encodeToString(privateKey.getEncoded(), Base64.NO_WRAP)).apply();
                mPreferences.edit().putString(keyPairPub, Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP)).apply();

                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(byteOut);
                PemWriter pemWriter = new PemWriter(outputStreamWriter);
                // The public key's encoded bytes are wrapped in a PEM block, and the whole PEM
                // text is Base64-encoded once more for the KeyPairItem.
                pemWriter.writeObject(new PemObject("PUBLIC KEY", publicKey.getEncoded()));
                pemWriter.flush();
                pemWriter.close();
                byte[] bytes = byteOut.toByteArray();
                String publicKeyPem = Base64.encodeToString(bytes, Base64.NO_WRAP);

                KeyPairItem keyPairItem = new KeyPairItem(id, publicKeyPem);
                mBus.post(new TransmitPublicKeyEvent(keyPairItem));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
