/*
 * Exposes the app's local SQLite store of matches, rounds, questions, answers, users, messages and
 * categories through a ContentProvider. Each call picks its table from the last path segment of
 * the URI, runs the matching SQLiteDatabase operation on the single connection opened in onCreate,
 * then notifies observers of that URI through the ContentResolver. DatabaseHelper owns the schema:
 * it creates every table on first open and drops and recreates them whenever VERSION differs from
 * the version stored in the file. Batches run inside one transaction so their operations commit or
 * roll back together. The KEY_ and TABLE_ constants are the shared column and table names for
 * callers.
 */
package de.elrenia.histo.elrenia.content;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

public class ElreniaContentProvider extends ContentProvider {
    /**
     * Raising or lowering this number makes DatabaseHelper drop every table and recreate them
     * empty on the next open, so all locally stored rows are lost.
     */
    public static final int VERSION = 8;

    /**
     * Null until onCreate sets it to the package name plus ".content"; for a package a.b the
     * authority becomes a.b.content.
     */
    public static String AUTHORITY;
    public static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Table names double as the last path segment of the URIs the provider receives; for example
     * CONTENT_URI/matches addresses the matches table in query, insert, update and delete.
     */
    public static final String TABLE_MATCHES = "matches";
    public static final String TABLE_ROUNDS = "rounds";
    public static final String TABLE_QUESTIONS = "questions";
    public static final String TABLE_ANSWERS = "answers";
    public static final String TABLE_USERS = "users";
    public static final String TABLE_MESSAGES = "messages";
    public static final String TABLE_CATEGORIES = "categories";

    public static final String DATABASE_NAME = "matches.db";

    /**
     * Primary key column of every table; insert relies on it to choose between updating and
     * inserting.
     */
    public static final String KEY_ID = "_id";

    public static final String KEY_STATE = "state";

    public static final String KEY_CREATED_AT = "created_at";
    public static final String KEY_UPDATED_AT = "updated_at";

    public static final String KEY_CREATOR_USER = "creator_user";
    public static final String KEY_CREATOR_USER_ID = "creator_user_id";
    public static final String KEY_CREATOR_USER_AVATAR = "creator_user_avatar";
    public static final String KEY_OPPONENT_USER = "opponent_user";
    public static final String KEY_OPPONENT_USER_ID = "opponent_user_id";
    public static final String KEY_OPPONENT_USER_AVATAR = "opponent_user_avatar";

    public static final String KEY_CURRENT_ROUND_ID = "current_round_id";
    public static final String KEY_CURRENT_ROUND = "current_round";
    public static final String KEY_CREATOR_SCORE = "creator_score";
    public static final String KEY_OPPONENT_SCORE = "opponent_score";
    public static final String KEY_CATEGORY = "category";

    public static final String KEY_OUT_OF_SYNC = "out_of_sync";

    public static final String KEY_POSITION = "position";
    public static final String KEY_SCORE = "score";
    public static final String KEY_MATCHES_WON = "matches_won";
    public static final String KEY_MATCHES_LOST = "matches_lost";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_NAME = "name";
    public static final String KEY_NUMBER = "number";

    public static final String KEY_CATEGORY_ID = "category_id";

    public static final String KEY_ROUND_ID = "round_id";
    public static final String KEY_MATCH_ID = "match_id";

    public static final String KEY_CHAT_SENDER_ID = "sender_id";
    public static final String KEY_CHAT_RECEIVER_ID = "receiver_id";

    public static final String KEY_TEXT = "text";
    public static final String KEY_PICTURE_URL = "picture_url";
    public static final String KEY_EXPLANATION = "explanation";
    public static final String KEY_CORRECT = "correct";
    public static final String KEY_QUESTION_ID = "question_id";
    public static final String KEY_OPPONENT_ANSWER_ID = "opponent_answer_id";
    public static final String KEY_CREATORS_ANSWER_ID = "creators_answer_id";

    public static final String KEY_MATCHES_PLAYED = "matches_played";

    public static final String KEY_UNIVERSITY = "university";

    public static final String KEY_MY_USER_ID = "my_user_id";

    public static final String KEY_CREATOR_UNIVERSITY = "creator_university";
    public static final String KEY_OPPONENT_UNIVERSITY = "opponent_university";

    /**
     * Holds the same text as KEY_NAME, so either constant addresses the name column of the
     * categories table.
     */
    public static final String KEY_CATEGORY_NAME = "name";
    public static final String KEY_CATEGORY_COLOR = "color";

    /**
     * Opened once in onCreate and shared by every operation; it stays null if opening failed.
     */
    private SQLiteDatabase db;

    /**
     * Sets the authority and URI before opening the database so they are ready as soon as the
     * provider starts; returning false tells the platform the provider could not start because the
     * database did not open.
     */
    @Override
    public boolean onCreate() {
        AUTHORITY = getContext().getPackageName() + ".content";
        CONTENT_URI = Uri.parse("content://" + AUTHORITY);
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(getContext());
            // The first open creates or upgrades the schema through DatabaseHelper.
            db = dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            db = null;
            e.printStackTrace();
        }
        return db != null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The table comes from the URI's last segment; the two null arguments are group-by and
        // having, so grouping is not supported.
        String table = uri.getLastPathSegment();
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues cv) {
        // Example: values with _id 7 update row 7 if it exists and no insert follows; if no row 7
        // exists, update reports 0 and replace inserts it. The given URI is returned, not one
        // naming the new row.
        String table = uri.getLastPathSegment();
        // Update the row with this id; only insert when no row matched
        int updated = db.update(table, cv, "_id = ?", new String[]{cv.getAsString(KEY_ID)});
        if (updated == 0) {
            // replace instead of insert means a primary key clash overwrites the existing row
            // rather than failing.
            db.replace(table, "", cv);
        }
        // Observers are told even when the update wrote the same values the row already held.
        notifyChange(uri);
        return uri;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        String table = uri.getLastPathSegment();
        int deleted = db.delete(table, selection, selectionArgs);
        // Observers are notified even when no row matched the selection.
        notifyChange(uri);
        return deleted;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues cv, String selection, String[] selectionArgs) {
        String table = uri.getLastPathSegment();
        int updated = db.update(table, cv, selection, selectionArgs);
        // As in delete, the notification is sent whatever the count of updated rows.
        notifyChange(uri);
        return updated;
    }

    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // super.applyBatch calls this provider's insert, update and delete once per operation; one
        // surrounding transaction makes the batch all-or-nothing: if any operation throws,
        // setTransactionSuccessful is skipped and endTransaction rolls every change back.
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    private void notifyChange(@NonNull Uri uri) {
        Context context = getContext();
        // getContext can return null before the provider is attached, and then no notification is
        // sent.
        ContentResolver resolver = (context == null) ? null : context.getContentResolver();
        if (resolver != null) {
            resolver.notifyChange(uri, null);
        }
    }

    /**
     * Creates the seven tables on first open and rebuilds them from scratch on any version change.
     * Tables carry no foreign keys; rows link through id columns such as match_id in rounds,
     * round_id in questions and question_id in answers.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Column names mirror the KEY_ constants of the provider; renaming a constant needs a
         * matching change here and a VERSION bump, or queries will name columns that don't exist
         * in the stored schema.
         */
        private static final String CREATE_TABLE_MATCHES =
                "create table matches (" +
                        "_id INTEGER primary key, " +

                        "state INTEGER, " +

                        "created_at INTEGER, " +
                        "updated_at INTEGER, " +

                        "creator_user TEXT, " +
                        "creator_user_id INTEGER, " +
                        "creator_user_avatar TEXT, " +

                        "opponent_user TEXT, " +
                        "opponent_user_id INTEGER, " +
                        "opponent_user_avatar TEXT, " +

                        "current_round_id INTEGER, " +
                        "current_round INTEGER, " +

                        "creator_score INTEGER, " +
                        "opponent_score INTEGER, " +
                        "category INTEGER, " +

                        "out_of_sync BOOLEAN, " +

                        "creator_university TEXT, " +
                        "opponent_university TEXT, " +
                        "my_user_id INTEGER); ";

        /**
         * Unlike matches, where category is INTEGER, here category is a TEXT column beside the
         * numeric category_id.
         */
        private static final String CREATE_TABLE_ROUNDS =
                "create table rounds (" +
                        "_id INTEGER primary key, " +
                        "match_id INTEGER, " +
                        "number INTEGER, " +
                        "category_id INTEGER, " +
                        "category TEXT); ";

        private static final String CREATE_TABLE_QUESTIONS =
                "create table questions (" +
                        "_id INTEGER primary key, " +
                        "round_id INTEGER, " +
                        "text TEXT, " +
                        "picture_url TEXT, " +
                        "explanation TEXT, " +
                        "creators_answer_id INTEGER, " +
                        "opponent_answer_id INTEGER); ";

        /**
         * SQLite has no real boolean type, so correct (like out_of_sync in matches) takes numeric
         * affinity and Java booleans written through ContentValues end up as 1 or 0.
         */
        private static final String CREATE_TABLE_ANSWERS =
                "create table answers (" +
                        "_id INTEGER primary key, " +
                        "question_id INTEGER, " +
                        "text TEXT, " +
                        "correct BOOLEAN); ";

        private static final String CREATE_TABLE_USERS =
                "create table users (" +
                        "_id INTEGER primary key, " +
                        "name TEXT, " +
                        "avatar TEXT, " +
                        "position INTEGER, " +

                        "score INTEGER, " +
                        "matches_won INTEGER, " +
                        "matches_lost INTEGER, " +
                        "matches_played INTEGER, " +

                        "created_at INTEGER, " +

                        "university TEXT," +
                        "updated_at INTEGER); ";

        private static final String CREATE_TABLE_MESSAGES =
                "create table messages (" +
                        "_id INTEGER primary key, " +
                        "receiver_id INTEGER, " +
                        "sender_id INTEGER, " +
                        "created_at INTEGER, " +
                        "text TEXT); ";

        private static final String CREATE_TABLE_CATEGORIES =
                "create table categories (" +
                        "_id INTEGER primary key, " +
                        "name TEXT, " +
                        "color INTEGER); ";

        /**
         * Passing VERSION lets SQLiteOpenHelper compare it with the version stored in the file and
         * pick onCreate, onUpgrade or onDowngrade.
         */
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file has no schema yet.
            db.execSQL(CREATE_TABLE_MATCHES);
            db.execSQL(CREATE_TABLE_ROUNDS);
            db.execSQL(CREATE_TABLE_QUESTIONS);
            db.execSQL(CREATE_TABLE_ANSWERS);
            db.execSQL(CREATE_TABLE_USERS);
            db.execSQL(CREATE_TABLE_MESSAGES);
            db.execSQL(CREATE_TABLE_CATEGORIES);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every upgrade, whatever oldVersion is, discards all data and recreates the schema;
            // nothing is migrated.
            dropAllTables(db);
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Overridden because the default downgrade throws; going back to a lower VERSION also
            // starts from empty tables.
            dropAllTables(db);
            onCreate(db);
        }

        private void dropAllTables(SQLiteDatabase db) {
            // IF EXISTS keeps this from failing when one of the listed tables was never created in
            // an older schema.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MATCHES);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROUNDS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ANSWERS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
        }
    }
}
