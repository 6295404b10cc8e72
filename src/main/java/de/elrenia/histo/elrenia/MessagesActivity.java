package de.elrenia.histo.elrenia;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.elrenia.histo.elrenia.chat.ChatStatusService;
import de.elrenia.histo.elrenia.chat.MessagesAdapter;
import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.content.ProviderLoader;
import de.elrenia.histo.elrenia.event.chat.GetMessagesEvent;
import de.elrenia.histo.elrenia.event.chat.GetOwnPublicKeysEvent;
import de.elrenia.histo.elrenia.event.chat.SendMessageFinishedEvent;
import de.elrenia.histo.elrenia.model.User;

import javax.inject.Inject;

/**
 * The chat with the user of extra OTHER_USER_ID. Rows come only from the stored messages; the bus
 * posts ask for a fetch or start the sending chain.
 */
public class MessagesActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String OTHER_USER_ID = "OTHER_USER_ID";

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.message) EditText mMessage;
    @Inject Bus mBus;
    @Inject SharedPreferences mPreferences;

    private MessagesAdapter mAdapter;
    private long mOtherUserId;
    private String mOwnKeyId;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application.inject(this);
        setContentView(R.layout.messages_activity);
        ButterKnife.bind(this);

        mOtherUserId = getIntent().getLongExtra(OTHER_USER_ID, -1);
        long ownUserId = User.getOwnUser(mPreferences).id;
        mOwnKeyId = mPreferences.getString("keypair_id_" + ownUserId, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The newest message, the last row, shows at the bottom.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MessagesAdapter(this, ownUserId);
        mRecyclerView.setAdapter(mAdapter);

        mBus.post(new GetMessagesEvent(mOtherUserId, mOwnKeyId));
        ChatStatusService.getInstance().setChatRead(mOtherUserId);

        getLoaderManager().initLoader(0, null, this);
    }

    @Override protected void onResume() {
        super.onResume();
        mBus.register(this);
    }

    @Override protected void onPause() {
        super.onPause();
        mBus.unregister(this);
    }

    @OnClick(R.id.send) void onSendClick() {
        String text = mMessage.getText().toString();
        if (!TextUtils.isEmpty(text))
            mBus.post(new GetOwnPublicKeysEvent(mOtherUserId, text));
    }

    @Subscribe
    public void onSendMessageFinished(SendMessageFinishedEvent event) {
        if (event.code < 400) {
            mMessage.setText("");
            mBus.post(new GetMessagesEvent(mOtherUserId, mOwnKeyId));
        } else {
            Snackbar.make(findViewById(R.id.send), event.response == null || event.response.message == null
                    ? getString(R.string.chat_send_error) : event.response.message, Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new MessagesLoader(this, mOtherUserId);
    }

    @Override public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        mAdapter.setCursor(cursor);
    }

    @Override public void onLoaderReset(Loader<Cursor> loader) {
        mAdapter.setCursor(null);
    }

    /**
     * The messages with one user, oldest first. Loads again whenever the provider's data change; a
     * replaced cursor is closed once the new one is delivered.
     */
    static class MessagesLoader extends ProviderLoader<Cursor> {

        private final long mOtherUserId;

        MessagesLoader(Context context, long otherUserId) {
            super(context);
            mOtherUserId = otherUserId;
        }

        @Override public Cursor loadInBackground() {
            // Only the own user's messages are stored, so those sent by or to the other user are
            // this chat.
            Cursor cursor = getContext().getContentResolver().query(
                    ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("messages").build(), null,
                    "sender_id = ? OR receiver_id = ?", new String[]{"" + mOtherUserId, "" + mOtherUserId},
                    "created_at ASC");
            if (cursor != null) {
                // Fills the cursor window here, off the main thread.
                cursor.getCount();
            }
            return cursor;
        }

        @Override protected void release(Cursor cursor) {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
