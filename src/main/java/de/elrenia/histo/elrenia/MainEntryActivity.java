/*
 * Picks the first screen at launch and shows no UI of its own. If the preferences hold USER_NAME,
 * it refreshes chat status and opens MatchListActivity; otherwise it opens StartActivity. It then
 * finishes, so back does not return to it.
 */
package de.elrenia.histo.elrenia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.chat.ChatStatusService;

import javax.inject.Inject;

public class MainEntryActivity extends AppCompatActivity {
    @Inject SharedPreferences mPreferences;
    @Inject Bus mBus;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first, because mPreferences and mBus are null until injection runs.
        Application.inject(this);
        if(mPreferences.contains("USER_NAME"))
            ChatStatusService.getInstance().updateFromBackend(mBus);
        startActivity(new Intent(this, mPreferences.contains("USER_NAME") ? MatchListActivity.class : StartActivity.class));
        finish();
    }
}
