/*
 * Describes a player's profile and statistics. A user is read from the users table, written back
 * as an insert, or kept as the signed-in user in shared preferences as JSON. Both setOwnUser and
 * getOwnUser build Gson with the same ISO-8601 date adapter, so dates are encoded and decoded the
 * same way.
 */
package de.elrenia.histo.elrenia.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;

import java.util.Date;
import java.util.List;

public class User {
	
	public static final String OWN_USER = "own_user";
	
	public long id;
    public String name;
    public String password;
    public Date created_at;
    public Date updated_at;
    public String avatar;
    public int position;
    public int score;
    public int matches_won;
    public int matches_lost;
    public int matches_played;
    public String university;
    
    public User() {}
    
    public User(String name, String password) {
    	this.name = name;
    	this.password = password;
    }
    
    public User(String name, String password, String university) {
    	this.name = name;
    	this.password = password;
    	this.university = university;
    }

    /**
     * password is neither read here nor written by createInsert, so it does not go through the
     * provider.
     */
    public User (Cursor cur) {
        id = cur.getLong(cur.getColumnIndex("_id"));
        name = cur.getString(cur.getColumnIndex("name"));
        created_at = new Date(cur.getLong(cur.getColumnIndex("created_at")));
    	updated_at = new Date(cur.getLong(cur.getColumnIndex("updated_at")));
    	avatar = cur.getString(cur.getColumnIndex("avatar"));
    	position = cur.getInt(cur.getColumnIndex("position"));
    	score = cur.getInt(cur.getColumnIndex("score"));
    	matches_won = cur.getInt(cur.getColumnIndex("matches_won"));
    	matches_lost = cur.getInt(cur.getColumnIndex("matches_lost"));
    	matches_played = cur.getInt(cur.getColumnIndex("matches_played"));
    	university = cur.getString(cur.getColumnIndex("university"));
    }
    
    public void createInsert(List<ContentProviderOperation> operations) {
		ContentValues values = new ContentValues();

		values.put("_id", id);
		values.put("name", name);
		// A missing date is stored as 0, which the Cursor constructor reads back as the epoch
		// date.
		values.put("created_at", created_at == null ? 0 : created_at.getTime());
		values.put("updated_at", updated_at == null ? 0 : updated_at.getTime());
		values.put("avatar", avatar);
		values.put("position", position);
		values.put("score", score);
		values.put("matches_won", matches_won);
		values.put("matches_lost", matches_lost);
		values.put("matches_played", matches_played);
		values.put("university", university);

		operations.add(ContentProviderOperation.newInsert(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("users").build()).withValues(values).build());
	}
    
    @Override
    public String toString() {
    	return name;
    }

	/**
	 * Replaces any previous own user, and apply writes the preference asynchronously.
	 */
	public static void setOwnUser(User owner, SharedPreferences preferences) {
		Gson gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new GsonIso8601Datelizer()).create();
		String stringObject = gson.toJson(owner);
		preferences.edit().putString(OWN_USER, stringObject).apply();
	}

	/**
	 * Returns null when nothing is stored, because Gson returns null for a null JSON string.
	 */
	public static User getOwnUser(SharedPreferences preferences) {
		Gson gson = new GsonBuilder().registerTypeAdapter(java.util.Date.class, new GsonIso8601Datelizer()).create();
		return gson.fromJson(preferences.getString(OWN_USER, null), User.class);
	}
}
