/*
 * Handles the reply to a single-match request made for a push message. The returned match is
 * written to the content provider in one batch and a notification is built from the message data.
 * A NotifySingleMatchFinishedEvent then goes out on the bus whether or not the request worked.
 * notifyMatch chooses the screen to open from the message type and, for state changes, from the
 * match state and the side the user plays. For a finished match it also picks a win style and
 * shows the score in a dialog over the current activity.
 */
package de.elrenia.histo.elrenia.event.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.AcceptActivity;
import de.elrenia.histo.elrenia.Application;
import de.elrenia.histo.elrenia.CategoryActivity;
import de.elrenia.histo.elrenia.MatchActivity;
import de.elrenia.histo.elrenia.QuestionActivity;
import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.model.Match;
import de.elrenia.histo.elrenia.push.MyNotificationService;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotifySingleMatchCallback implements Callback<Match> {
    private final Context mContext;
    private final Bus mBus;
    private final SharedPreferences mPreferences;
    /**
     * Key-value data of the message; the keys "match_id", "message", "creator_user" and "type" are
     * read.
     */
    private final Map<String, String> messageData;

    public NotifySingleMatchCallback(Context context, Bus bus, SharedPreferences preferences, Map<String, String> messageData) {
        mContext = context;
        mBus = bus;
        mPreferences = preferences;
        this.messageData = messageData;
    }

    @Override
    public void onResponse(Call<Match> call, Response<Match> response) {
        Match match = response.body();
        if(match != null) {
            // The capacity is only a starting size; the list grows if createInsert adds more
            // operations.
            ArrayList<ContentProviderOperation> ops = new ArrayList<>(1 + match.rounds.size() * 6 * 4);
            match.createInsert(mContext, ops);

            // A failed batch is logged and the notification still goes out.
            try {
                mContext.getContentResolver().applyBatch(ElreniaContentProvider.AUTHORITY, ops);
            } catch (RemoteException | OperationApplicationException e) {
                e.printStackTrace();
            }

            notifyMatch(match);
        }
        // Sent even for an empty body, with match null; success follows the HTTP status alone.
        mBus.post(new NotifySingleMatchFinishedEvent(response.isSuccessful(), messageData, match));
    }

    @Override
    public void onFailure(Call<Match> call, Throwable t) {
        t.printStackTrace();
        mBus.post(new NotifySingleMatchFinishedEvent(false, messageData, null));
    }

    private void notifyMatch(Match match) {
        String s = messageData.get("match_id");
        // A missing id becomes 0; a non-numeric one makes parseLong throw NumberFormatException.
        long matchId = s == null ? 0L : Long.parseLong(s);
        String title = "";
        String msg = messageData.get("message");
        String name = messageData.get("creator_user");
        String typeString = messageData.get("type");
        Intent intent = null;

        // A switch on a String throws NullPointerException when "type" is absent. Other types
        // leave intent null and title empty.
        switch (typeString) {
            case "match_invitation":
                intent = new Intent(mContext, AcceptActivity.class);
                intent.putExtra("MATCH_ID", matchId);
                intent.putExtra("NAME", name);
                title = mContext.getString(R.string.notfication_title_invitation);
                break;
            case "match_state_changed":
                if (match != null) {
                    // Only PLAYING and the two category selections get their own target. Every
                    // other state opens MatchActivity.
                    switch (match.state) {
                        case Match.State.PLAYING:
                            intent = new Intent(mContext, QuestionActivity.class);
                            intent.putExtra("MATCH_ID", matchId);
                            intent.putExtra("ROUND_ID", match.current_round_id);
                            intent.putExtra("IS_CREATOR", match.creator_user_id == match.my_user_id);

                            break;
                        case Match.State.CREATOR_CATEGORY_SELECTION:
                            if (match.creator_user_id == match.my_user_id) {
                                intent = new Intent(mContext, CategoryActivity.class);
                                intent.putExtra("MATCH_ID", matchId);
                                intent.putExtra("IS_CREATOR", true);
                                // Clearing msg means no notification or dialog is shown at all for
                                // this match.
                                msg = null;
                            } else {
                                new Intent(mContext, MatchActivity.class).putExtra("MATCH_ID", matchId);
                            }
                            // falls through to the opponent check
                        case Match.State.OPPONENT_CATEGORY_SELECTION:
                            // Both branches set intent again, so for CREATOR_CATEGORY_SELECTION the
                            // intent that remains comes from this check. A msg cleared there stays
                            // cleared.
                            if (match.opponent_user_id == match.my_user_id) {
                                intent = new Intent(mContext, CategoryActivity.class);
                                intent.putExtra("MATCH_ID", matchId);
                                intent.putExtra("IS_CREATOR", true);
                                msg = null;
                            } else {
                                // For OPPONENT_CATEGORY_SELECTION this is the creator's case, who
                                // gets MatchActivity with the message as sent.
                                intent = new Intent(mContext, MatchActivity.class);
                                intent.putExtra("MATCH_ID", matchId);
                            }
                            break;
                        default:
                            intent = new Intent(mContext, MatchActivity.class);
                            intent.putExtra("MATCH_ID", matchId);
                            break;
                    }
                } else {
                    intent = new Intent(mContext, MatchActivity.class);
                    intent.putExtra("MATCH_ID", matchId);
                }

                title = mContext.getString(R.string.notifiaction_title_status);
                break;
        }

        // An empty or null msg shows nothing: neither dialog nor notification.
        if (!TextUtils.isEmpty(msg)) {
            MyNotificationService.NotificationType type = MyNotificationService.NotificationType.NotificationDefault;
            // The win style needs a strictly higher own score; a tie or loss keeps the default
            // type. Example: as creator with 5 against 3, the type is NotificationWin.
            if (match.state == Match.State.OVER) {
                if ((match.my_user_id == match.opponent_user_id && match.opponent_score > match.creator_score)
                        || (match.my_user_id == match.creator_user_id && match.creator_score > match.opponent_score)) {
                    type = MyNotificationService.NotificationType.NotificationWin;
                }
                // The dialog appears only while an activity is current; the notification below is
                // shown either way.
                final Activity currentActivity = ((Application) mContext.getApplicationContext()).getCurrentActivity();
                if(currentActivity != null) {
                    // Example: message "Game over", creator A with 3 and opponent B with 2 give
                    // "Game over\nA 3 - 2 B".
                    String content = msg + "\n" + match.creator_user + " " + match.creator_score + " - " + match.opponent_score + " " + match.opponent_user;
                    AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                    builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setMessage(content);
                    final AlertDialog alertDialog = builder.create();
                    // The button color is set in onShow because getButton returns the button only
                    // once the dialog has been shown.
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(currentActivity, R.color.button_color));
                        }
                    });
                    alertDialog.show();
                }
            }

            // The match id cast to int serves as the notification id. For types outside the
            // switch, title is empty and intent is null.
            MyNotificationService.INSTANCE.showNotification(mContext, (int) matchId, msg, title, intent, type);
        }
    }
}
