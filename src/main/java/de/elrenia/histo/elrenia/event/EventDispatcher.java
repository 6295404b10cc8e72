/*
 * Connects the Otto Bus to the backend and to local storage. Each @Subscribe method handles one
 * event type and usually starts an asynchronous BackendService call. The result goes to a callback
 * object built with whatever it needs (bus, context, preferences, files directory, ids from the
 * event), so the callback, not this class, handles the outcome. A few handlers work locally
 * instead: they update or delete content-provider rows on a bare Thread, or start photo save and
 * load tasks. Otto delivers events only to a registered instance, and the fields must already be
 * injected before any event arrives.
 */
package de.elrenia.histo.elrenia.event;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.event.answer.SetAnswerCallback;
import de.elrenia.histo.elrenia.event.answer.SetAnswersEvent;
import de.elrenia.histo.elrenia.event.autocomplete.AutoCompleteCallback;
import de.elrenia.histo.elrenia.event.autocomplete.AutoCompleteEvent;
import de.elrenia.histo.elrenia.event.categories.GetAllCategoriesCallback;
import de.elrenia.histo.elrenia.event.categories.GetAllCategoriesEvent;
import de.elrenia.histo.elrenia.event.categories.GetCategoriesCallback;
import de.elrenia.histo.elrenia.event.categories.GetCategoriesEvent;
import de.elrenia.histo.elrenia.event.categories.SetCategoryCallback;
import de.elrenia.histo.elrenia.event.categories.SetCategoryEvent;
import de.elrenia.histo.elrenia.event.chat.GetChatStatusCallback;
import de.elrenia.histo.elrenia.event.chat.GetChatStatusEvent;
import de.elrenia.histo.elrenia.event.chat.GetMessageCallback;
import de.elrenia.histo.elrenia.event.chat.GetMessageEvent;
import de.elrenia.histo.elrenia.event.chat.GetMessagesCallback;
import de.elrenia.histo.elrenia.event.chat.GetMessagesEvent;
import de.elrenia.histo.elrenia.event.chat.GetOwnPublicKeysCallback;
import de.elrenia.histo.elrenia.event.chat.GetOwnPublicKeysEvent;
import de.elrenia.histo.elrenia.event.chat.GetPublicKeysCallback;
import de.elrenia.histo.elrenia.event.chat.GetPublicKeysEvent;
import de.elrenia.histo.elrenia.event.chat.SendMessageCallback;
import de.elrenia.histo.elrenia.event.chat.SendMessageEvent;
import de.elrenia.histo.elrenia.event.chat.TransmitPublicKeyCallback;
import de.elrenia.histo.elrenia.event.chat.TransmitPublicKeyEvent;
import de.elrenia.histo.elrenia.event.data.ClearDataEvent;
import de.elrenia.histo.elrenia.event.highscore.GetHighscoreCallback;
import de.elrenia.histo.elrenia.event.highscore.GetHightscoreEvent;
import de.elrenia.histo.elrenia.event.login.LoginCallback;
import de.elrenia.histo.elrenia.event.login.LoginEvent;
import de.elrenia.histo.elrenia.event.login.RegisterCallback;
import de.elrenia.histo.elrenia.event.login.RegisterEvent;
import de.elrenia.histo.elrenia.event.matches.AcceptMatchCallback;
import de.elrenia.histo.elrenia.event.matches.AcceptMatchEvent;
import de.elrenia.histo.elrenia.event.matches.DeclineMatchCallback;
import de.elrenia.histo.elrenia.event.matches.DeclineMatchEvent;
import de.elrenia.histo.elrenia.event.matches.GetMatchesCallback;
import de.elrenia.histo.elrenia.event.matches.GetMatchesEvent;
import de.elrenia.histo.elrenia.event.matches.GetSingleMatchCallback;
import de.elrenia.histo.elrenia.event.matches.GetSingleMatchEvent;
import de.elrenia.histo.elrenia.event.matches.StartMatchCallback;
import de.elrenia.histo.elrenia.event.matches.StartMatchEvent;
import de.elrenia.histo.elrenia.event.matches.StartRandomMatchEvent;
import de.elrenia.histo.elrenia.event.photo.CheckProfileCallback;
import de.elrenia.histo.elrenia.event.photo.CheckProfileEvent;
import de.elrenia.histo.elrenia.event.photo.LoadImageEvent;
import de.elrenia.histo.elrenia.event.photo.PhotoLoadTask;
import de.elrenia.histo.elrenia.event.photo.PhotoSaveTask;
import de.elrenia.histo.elrenia.event.photo.SavePhotoEvent;
import de.elrenia.histo.elrenia.event.photo.SavePhotoFinishedEvent;
import de.elrenia.histo.elrenia.event.push.DeletePushTokenCallback;
import de.elrenia.histo.elrenia.event.push.DeletePushTokenEvent;
import de.elrenia.histo.elrenia.event.push.NotifySingleMatchCallback;
import de.elrenia.histo.elrenia.event.push.NotifySingleMatchEvent;
import de.elrenia.histo.elrenia.event.push.SendPushTokenEvent;
import de.elrenia.histo.elrenia.model.AnswerList;
import de.elrenia.histo.elrenia.model.Match;
import de.elrenia.histo.elrenia.network.BackendService;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EventDispatcher {
    /**
     * Fields are package-private so the adapter in this package can assign them directly; every
     * handler dereferences them without null checks.
     */
    @Inject
    Bus mBus;

    @Inject
    Context mContext;

    @Inject
    SharedPreferences mPreferences;

    @Inject
    BackendService mBackendService;

    @Inject
    File mFilesDir;

    @Subscribe
    public void register(RegisterEvent event) {
        // The plain password goes to the callback as a separate argument alongside the user, so
        // the callback receives it directly from the event.
        mBackendService.createUser(event.user).enqueue(new RegisterCallback(mContext, mPreferences, mBus,
                event.user.password));
    }

    @Subscribe
    public void login(LoginEvent event) {
        // Credentials are saved under USER_NAME and USER_PASS before the request is enqueued,
        // because login() itself takes no arguments; apply() writes asynchronously.
        mPreferences.edit().putString("USER_NAME", event.user.name).
                putString("USER_PASS", event.user.password).apply();

        mBackendService.login().enqueue(new LoginCallback(mPreferences, mBus, event.user));

    }

    @Subscribe
    public void getMatches(GetMatchesEvent event) {
        mBackendService.getMatches().enqueue(new GetMatchesCallback(mContext, mBus));
    }

    @Subscribe
    public void startRandomMatch(StartRandomMatchEvent event) {
        // No-argument startMatch() is the random variant; it shares StartMatchCallback with the
        // named startMatch handler below.
        mBackendService.startMatch().enqueue(new StartMatchCallback(mContext, mBus));
    }

    @Subscribe
    public void getMatch(GetSingleMatchEvent event) {
        mBackendService.getMatch(event.id).enqueue(new GetSingleMatchCallback(mContext, mBus));
    }

    @Subscribe
    public void notifyMatch(NotifySingleMatchEvent event) {
        // Sends the same getMatch request as the handler above, but the callback also gets
        // preferences and the push payload messageData to work with.
        mBackendService.getMatch(event.id).enqueue(new NotifySingleMatchCallback(mContext, mBus, mPreferences, event.messageData));
    }

    @Subscribe
    public void startMatch(StartMatchEvent event) {
        mBackendService.startMatch(event.name).enqueue(new StartMatchCallback(mContext, mBus));
    }

    @Subscribe
    public void getCategories(GetCategoriesEvent event) {
        mBackendService.getCategories(event.matchId).enqueue(new GetCategoriesCallback(mContext, mBus));
    }

    @Subscribe
    public void setCategory(SetCategoryEvent event) {
        // matchId is also given to the callback, because the response handler otherwise would not
        // know which match was changed.
        mBackendService.setCategory(event.matchId, event.categoryId).enqueue(new SetCategoryCallback(mContext,
                mBus, event.matchId));
    }

    @Subscribe
    public void setAnswers(final SetAnswersEvent event) {
        // The local database update runs on its own thread, concurrently with the answer upload
        // enqueued below, with no ordering between the two.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Match match = new Match();
                match.id = event.matchId;
                // id must be set first, because category(mContext) is computed on this Match using
                // the context and the id just assigned.
                match.category = match.category(mContext);

                ContentValues values = new ContentValues();
                values.put("category", match.category);

                // The selection is built by concatenation, for example "_id = 42", with no
                // selection arguments, and updates only the category column of that matches row.
                mContext.getContentResolver()
                        .update(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("matches").build(), values, "_id = " + match.id, null);
            }
        }).start();

        // At most three answers are sent and unused slots stay 0. For example, 2 questions give
        // [a0, a1, 0], and 5 questions give only the first three.
        long[] answers = new long[3];

        for (int i = 0; i < event.questions.size(); i++) {

            if (i >= answers.length) {
                break;
            }

            // isCreator chooses whether this player's answers come from creator_answer_id or
            // opponent_answer_id.
            answers[i] = event.isCreator ? event.questions.get(i).creator_answer_id : event.questions.get(i).opponent_answer_id;
        }

        mBackendService.answer(event.matchId, new
                AnswerList(answers)).
                enqueue(new SetAnswerCallback(mContext, mBus, event.matchId));
    }

    @Subscribe
    public void acceptMatch(AcceptMatchEvent event) {
        mBackendService.acceptMatch(event.id).enqueue(new AcceptMatchCallback(mContext, mBus));
    }

    @Subscribe
    public void declineMatch(DeclineMatchEvent event) {
        mBackendService.declineMatch(event.id).enqueue(new DeclineMatchCallback(mContext, mBus, event.id));
    }

    @Subscribe
    public void sendPushToken(SendPushTokenEvent event) {
        // EmptyCallback receives the result, and no event is posted back from here.
        mBackendService.sendPushToken(event.pushToken).enqueue(new EmptyCallback());
    }

    @Subscribe
    public void deletePushToken(DeletePushTokenEvent event) {
        // The event carries no token; it is read from preferences key "pushToken", and "" is sent
        // if none was stored.
        mBackendService.deletePushToken(mPreferences.getString("pushToken", "")).enqueue(new DeletePushTokenCallback(mBus));
    }

    @Subscribe
    public void clearData(ClearDataEvent event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Four deletes with no selection clear every row of matches, questions, rounds and
                // answers in one applyBatch call against the provider's AUTHORITY.
                final ArrayList<ContentProviderOperation> operations = new ArrayList<>();

                operations.add(ContentProviderOperation.newDelete(ElreniaContentProvider.CONTENT_URI
                        .buildUpon().appendPath("matches").build()).build());

                operations.add(ContentProviderOperation.newDelete(ElreniaContentProvider.CONTENT_URI
                        .buildUpon().appendPath("questions").build()).build());

                operations.add(ContentProviderOperation.newDelete(ElreniaContentProvider.CONTENT_URI
                        .buildUpon().appendPath("rounds")
                        .build()).build());

                operations.add(ContentProviderOperation.newDelete(ElreniaContentProvider.CONTENT_URI
                        .buildUpon().appendPath("answers").build()).build());

                try {
                    mContext.getContentResolver().applyBatch(ElreniaContentProvider.AUTHORITY, operations);
                } catch (RemoteException | OperationApplicationException e) {
                    e.printStackTrace();
                }
            }
        }
        ).start();

    }

    @Subscribe
    public void savePhoto(SavePhotoEvent event) {
        // The picked-photo intent and the files directory go to PhotoSaveTask, and the work runs
        // inside that task.
        new PhotoSaveTask(mContext, mBus, event.intent, mFilesDir).execute();
    }

    @Subscribe
    public void autoComplete(AutoCompleteEvent event) {
        mBackendService.autoComplete(event.name).enqueue(new AutoCompleteCallback(mContext, mBus));
    }

    @Subscribe
    public void checkProfile(CheckProfileEvent event) {
        mBackendService.getProfile().enqueue(new CheckProfileCallback(mContext, mBus, mFilesDir,
                mPreferences));
    }

    @Subscribe
    public void getHighscores(GetHightscoreEvent event) {
        mBackendService.getHighscore().enqueue(new GetHighscoreCallback(mContext, mBus));
    }

    @Subscribe
    public void loadImage(LoadImageEvent event) {
        new PhotoLoadTask(mContext, mBus, event.url, mFilesDir).execute();
    }

    @Subscribe
    public void savePhotoFinished(SavePhotoFinishedEvent event) {
        // A save that did not succeed stops here, so no upload is attempted.
        if (!event.success) return;

        RequestBody body = RequestBody.create(MediaType.parse("image/*"), event.file);

        mBackendService.uploadProfileImage(body).enqueue(new EmptyCallback());
    }

    @Subscribe
    public void transmitPublicKey(TransmitPublicKeyEvent event) {
        // Preferences go to the callback together with the bus, and the key pair is sent as given.
        mBackendService.transmitPublicKey(event.keyPair).enqueue(new TransmitPublicKeyCallback
                (mPreferences, mBus));
    }

    @Subscribe
    public void GetMessages(GetMessagesEvent event) {
        mBackendService.getMessages(event.userId, event.keyId).enqueue(new GetMessagesCallback(
                mContext, mBus, mPreferences));
    }

    @Subscribe
    public void SendMessage(SendMessageEvent event) {
        mBackendService.sendMessage(event.userId, event.message).enqueue(new SendMessageCallback(
                mContext, mBus, mPreferences));
    }

    @Subscribe
    public void GetPublicKeys(GetPublicKeysEvent event) {
        // The target userId, message text and own key list ride along to the callback, so it has
        // them together with the loaded public keys.
        mBackendService.loadPublicKeys(event.userId).enqueue(new GetPublicKeysCallback(
                mContext, mBus, event.userId, event.messageText, event.ownPublicKeyList));
    }

    @Subscribe
    public void GetOwnPublicKeys(GetOwnPublicKeysEvent event) {
        // The no-argument loadPublicKeys() loads the user's own keys, unlike the userId variant
        // above; userId and messageText go to the callback.
        mBackendService.loadPublicKeys().enqueue(new GetOwnPublicKeysCallback(
                mContext, mBus, event.userId, event.messageText));
    }

    @Subscribe
    public void GetChatStatus(GetChatStatusEvent event) {
        mBackendService.loadChatStatus().enqueue(new GetChatStatusCallback(
                mContext, mBus, mPreferences));
    }

    @Subscribe
    public void GetAllCategories(GetAllCategoriesEvent event) {
        mBackendService.getAllCategories().enqueue(new GetAllCategoriesCallback(
                mContext, mBus));
    }

    @Subscribe
    public void GetMessage(GetMessageEvent event) {
        // messageId and the notification title and text go to the callback alongside the fetched
        // message.
        mBackendService.getMessage(event.senderId, event.messageId).enqueue(new
                GetMessageCallback(mContext, mBus, mPreferences, event.messageId, event.notificationTitle,
                event.notificationMessage));
    }

}
