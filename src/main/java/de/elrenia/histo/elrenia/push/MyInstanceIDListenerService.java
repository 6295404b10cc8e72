/*
 * Forwards Firebase push-token refreshes to the running Application so it can update its token,
 * and does nothing before that instance exists.
 */
package de.elrenia.histo.elrenia.push;

import com.google.firebase.iid.FirebaseInstanceIdService;

import de.elrenia.histo.elrenia.Application;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        if(Application.instance != null) {
            Application.instance.updatePushToken();
        }
    }

}
