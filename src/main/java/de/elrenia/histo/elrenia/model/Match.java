/*
 * Holds one match between the local user and an opponent. A match is built either from server data
 * or from a row of the matches table, and it is written back as a tree of provider insert
 * operations together with its rounds. Most methods compare my_user_id with creator_user_id to
 * find out which side is the local user, and answer from that user's point of view. Rounds are
 * filled by load, which the Context constructor calls. category and statusString read rounds, so
 * their PLAYING cases load them first when rounds is still null.
 */
package de.elrenia.histo.elrenia.model;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.content.ElreniaContentProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Match {
	
	public long id;
    public int state;
    public long creator_user_id;
    public long opponent_user_id;
    public Date created_at;
    public Date updated_at;
    public String creator_user;
    public String creator_user_avatar;
    public String opponent_user;
    public String opponent_user_avatar;
    public long my_user_id;
    public long current_round_id;
    public int current_round;
    public int creator_score;
    public int opponent_score;
    public ArrayList<Round> rounds;
    /**
     * -1 means no stored category, and category() then derives one from state instead of returning
     * this value.
     */
    public int category = -1;
    public boolean out_of_sync;
    public String creator_university;
    public String opponent_university;
    
    public Match() {}
    
    /**
     * Reads every column by name from the cursor's current row, and rounds stays null until load
     * runs. Timestamps are stored as epoch milliseconds, so a stored 0 becomes the epoch date.
     */
    public Match (Cursor cur) {
        id = cur.getLong(cur.getColumnIndex("_id"));
        state = cur.getInt(cur.getColumnIndex("state"));
        creator_user_id = cur.getLong(cur.getColumnIndex("creator_user_id"));
        opponent_user_id = cur.getLong(cur.getColumnIndex("opponent_user_id"));
        created_at = new Date(cur.getLong(cur.getColumnIndex("created_at")));
        updated_at = new Date(cur.getLong(cur.getColumnIndex("updated_at")));
        creator_user = cur.getString(cur.getColumnIndex("creator_user"));
        creator_user_avatar = cur.getString(cur.getColumnIndex("creator_user_avatar"));
        opponent_user = cur.getString(cur.getColumnIndex("opponent_user"));
        opponent_user_avatar = cur.getString(cur.getColumnIndex("opponent_user_avatar"));
        my_user_id = cur.getLong(cur.getColumnIndex("my_user_id"));
        current_round_id = cur.getLong(cur.getColumnIndex("current_round_id"));
        current_round = cur.getInt(cur.getColumnIndex("current_round"));
        creator_score = cur.getInt(cur.getColumnIndex("creator_score"));
        opponent_score = cur.getInt(cur.getColumnIndex("opponent_score"));
        category = cur.getInt(cur.getColumnIndex("category"));
        // The flag is stored as a number, and any positive value counts as true.
        out_of_sync = cur.getShort(cur.getColumnIndex("out_of_sync")) > 0;
        creator_university = cur.getString(cur.getColumnIndex("creator_university"));
        opponent_university = cur.getString(cur.getColumnIndex("opponent_university"));
    }

    /**
     * Also loads the rounds, and through them their questions, answers and categories, so building
     * one match issues several queries.
     */
    public Match (Context context, Cursor cur) {
        this(cur);
        load(context);
    }
    
    /**
     * Replaces rounds with all rows of the rounds table whose match_id equals this id. Sorting by
     * number keeps the list order in step with round numbers, which the current_round - 1 lookups
     * depend on. If the query returns null, rounds keeps its previous value.
     */
    public void load(Context context) {
    	final ContentResolver cr = context.getContentResolver();
        
        final String selection = "match_id = " + id;
        final Cursor curRounds = cr.query(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("rounds").build(), null, selection, null, "number");
        
        if (curRounds != null) {
            rounds = new ArrayList<Round>(curRounds.getCount());
            while (curRounds.moveToNext()) {
            	// Each Round loads its own questions and category, so this triggers further
            	// queries for every round.
            	rounds.add(new Round(context, curRounds));
            }
            curRounds.close();
        }
    }
    
    /**
     * Appends one insert for the match row followed by inserts for each round, so in the batch
     * every parent row comes before its children. rounds must be non-null here, otherwise the loop
     * throws.
     */
    public void createInsert(Context context, List<ContentProviderOperation> operations) {
		
		ContentValues values = new ContentValues();

		values.put("_id", id);
		values.put("state", state);
		values.put("creator_user_id", creator_user_id);
		values.put("opponent_user_id", opponent_user_id);
		values.put("created_at", created_at.getTime());
		values.put("updated_at", updated_at.getTime());
		values.put("creator_user", creator_user);
		values.put("creator_user_avatar", creator_user_avatar);
		values.put("opponent_user", opponent_user);
		values.put("opponent_user_avatar", opponent_user_avatar);
		values.put("my_user_id", my_user_id);
		values.put("current_round_id", current_round_id);
		values.put("current_round", current_round);
		values.put("creator_score", creator_score);
		values.put("opponent_score", opponent_score);
		// Stores the derived category rather than the raw field, so a match from the server with
		// category still -1 gets a concrete value; out_of_sync itself is not written.
		values.put("category", category(context));
		values.put("creator_university", creator_university);
		values.put("opponent_university", opponent_university);

		operations.add(ContentProviderOperation.newInsert(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("matches").build()).withValues(values).build());
		
		for (Round round : rounds) {
			round.createInsert(operations, id);
		}
    }
    
    /**
     * Decides which list a match belongs to. An out-of-sync match is always ACTIVE, a stored
     * category comes next, and otherwise the state decides whose turn it is. For example, in
     * WAITING_FOR_OPPONENT_ACCEPT the creator gets INACTIVE while the invited opponent gets
     * ACTIVE. Unknown states fall back to ACTIVE.
     */
    public int category(Context context) {
    	if (out_of_sync) {
    		return Category.ACTIVE;
    	}
    	
    	if (category != -1) {
    		return category;
    	}
    	
    	switch(this.state) {
    	case State.WAITING_FOR_OPPONENT_ACCEPT:
    		if (my_user_id == creator_user_id) {
				return Category.INACTIVE;
			} else { 
				return Category.ACTIVE;
    		} 
    	case State.OPPONENT_CATEGORY_SELECTION:
    		if (my_user_id == creator_user_id) {
    			return Category.INACTIVE;
			} else { 
				return Category.ACTIVE;
    		} 
    	// The local user stays ACTIVE until three questions of the current round carry an answer
    	// of theirs: with 2 answered the result is ACTIVE, with 3 it is INACTIVE. Rounds are
    	// loaded from the provider first if missing.
    	case State.PLAYING:
    		if (rounds == null) {
				load(context);
			}
    		ArrayList<Question> answeredQuestions = getCurrentAnsweredQuestions();
			if (answeredQuestions.size() < 3) {
				return Category.ACTIVE;
			} else {
				return Category.INACTIVE;
			}
		// The test is inverted compared with the cases above, because here the creator is the one
		// who must act.
		case State.CREATOR_CATEGORY_SELECTION:
    		if (my_user_id != creator_user_id) {
    			return Category.INACTIVE;
			} else { 
				return Category.ACTIVE;
    		}
		case State.OVER:
    		return Category.HISTORY;
		case State.WAITING_FOR_OPPONENT:
			return Category.INACTIVE;
    	}
    	
    	return Category.ACTIVE;
    }
    
    /**
     * Maps the absolute state to one seen from the local user, using the 100-range ME_/OTHER_
     * values where the side matters. PLAYING and OVER pass through unchanged, and
     * WAITING_FOR_OPPONENT or an unknown state gives 0.
     */
    public int statusRelative() {
    	if (out_of_sync) {
    		return State.OUT_OF_SYNC;
    	}
    	
    	switch(state) {
    	case State.WAITING_FOR_OPPONENT_ACCEPT:
    		if (my_user_id == creator_user_id) {
				return State.OTHER_WAITING_FOR_ACCEPT;
			} else { 
				return State.ME_WAITING_FOR_ACCEPT;
    		} 
    	case State.OPPONENT_CATEGORY_SELECTION:
    		if (my_user_id == creator_user_id) {
    			return State.OTHER_CATEGORY_SELECTION;
			} else { 
				return State.ME_CATEGORY_SELECTION;
    		} 
    	case State.PLAYING:
    		return State.PLAYING;
    	case State.CREATOR_CATEGORY_SELECTION:
    		if (my_user_id != creator_user_id) {
    			return State.OTHER_CATEGORY_SELECTION;
			} else { 
				return State.ME_CATEGORY_SELECTION;
    		}
    	case State.OVER:
    		return State.OVER;
    	}
    	
    	return 0; 
    }
    
    /**
     * Builds the localized status line, and some strings take the other player's name as a format
     * argument. Unknown states yield an empty string.
     */
    public String statusString(Context context) {
    	
    	if (out_of_sync) {
    		return context.getString(R.string.out_of_sync);
    	}
    	
    	switch(state) {
    	case State.WAITING_FOR_OPPONENT:
    		return context.getString(R.string.status_wating);
    		
    	case State.WAITING_FOR_OPPONENT_ACCEPT:
    		if (my_user_id == creator_user_id) {
				return context.getString(R.string.status_waiting_opponent_accept);
			} else {
				return context.getString(R.string.status_waiting_creator_accept, creator_user);
			}
    		
    	case State.OPPONENT_CATEGORY_SELECTION:
    		if (my_user_id == creator_user_id) {
				return context.getString(R.string.status_choose_other, opponent_user);
			} else {
				return context.getString(R.string.status_choose);
			}
    		
    	case State.PLAYING:
    		if (rounds == null) {
				load(context);
			}
    		ArrayList<Question> answeredQuestions = getCurrentAnsweredQuestions();
			if (answeredQuestions.size() < 3) {
				return context.getString(R.string.status_playing);
			} else {
				return context.getString(R.string.status_playing_other, my_user_id == creator_user_id ? opponent_user : creator_user);
			}
			
		case State.CREATOR_CATEGORY_SELECTION:
			if (my_user_id == creator_user_id) {
				return context.getString(R.string.status_choose);
			} else {
				return context.getString(R.string.status_choose_other, creator_user);
			}
			
		// A tie is checked first. Otherwise the local user's score is compared with the other
		// one's: creator 5 and opponent 3 gives a victory for the creator and a loss for the
		// opponent.
		case State.OVER:
			if (creator_score == opponent_score) {
				return context.getString(R.string.status_equal);
			} else {
				
				int userScore = my_user_id == creator_user_id ? creator_score : opponent_score;
				int otherScore = my_user_id == creator_user_id ? opponent_score : creator_score;

				if (userScore > otherScore) {
					return context.getString(R.string.status_victory); 
				} else {
					return context.getString(R.string.status_lose);
				}
			}
			
		default:
			return "";
    	}
    }
    
    /**
     * Returns null when the other player's name is null or empty, so callers must handle null.
     */
    public String opponentString(Context context) {
    	String otherUser = my_user_id == creator_user_id ? opponent_user : creator_user;
		return TextUtils.isEmpty(otherUser) ? null : context.getString(R.string.opponent, otherUser);
    }
    
    /**
     * A question counts as answered when the local user's answer id is non-zero, since 0 is the
     * unset value. rounds must be loaded and current_round must be at least 1, otherwise get
     * throws.
     */
    public ArrayList<Question> getCurrentAnsweredQuestions() {
    	ArrayList<Question> answeredQuestions = new ArrayList<Question>();
    	
    	Round round = rounds.get(current_round - 1);
    	for (Question question : round.questions) {
			
			long myAnswerId = my_user_id == creator_user_id ? question.creator_answer_id : question.opponent_answer_id;
			if (0 != myAnswerId) {
				answeredQuestions.add(question);
			}
		}
    	
    	return answeredQuestions;
    }
    
    /**
     * Puts the local user's score first: seen from the opponent, with creator 4 and opponent 6,
     * the result is "6 - 4".
     */
    public String getPoints() {
    	int points;
    	int other;
    	
    	if (my_user_id == creator_user_id) {
    		points = creator_score;
    		other = opponent_score;
    	} else {
    		points = opponent_score;
    		other = creator_score;
    	}
    	
    	return points + " - " + other;
    }
    
    /**
     * Returns the other player's avatar, chosen by the same creator check.
     */
    public String getImageUrl() {
    	return my_user_id == creator_user_id ? opponent_user_avatar : creator_user_avatar;
    }
    
    /**
     * Returns null before the first round, when current_round is 0 or less. Otherwise rounds must
     * be loaded and long enough to reach that number.
     */
    public Round getCurrentRound() {
		return current_round > 0 ? rounds.get(current_round - 1) : null;
	}
    
    /**
     * Values 0 to 5 are the stored match states; the 100-range values are produced by
     * statusRelative.
     */
    public interface State {
        int WAITING_FOR_OPPONENT = 0;
        int WAITING_FOR_OPPONENT_ACCEPT = 1;
        int OPPONENT_CATEGORY_SELECTION = 2;
        int PLAYING = 3;
		int CREATOR_CATEGORY_SELECTION = 4;
        int OVER = 5;
        
        int ME_WAITING_FOR_ACCEPT = 100;
        int OTHER_WAITING_FOR_ACCEPT = 101;
        int ME_CATEGORY_SELECTION = 102;
        int OTHER_CATEGORY_SELECTION = 103;
		int OUT_OF_SYNC = 104;
	}
    
    /**
     * Category values returned by category(); the field's -1 means none is stored.
     */
    public interface Category {
    	int ACTIVE = 0;
        int INACTIVE = 1;
        int HISTORY = 2;
	}

}
