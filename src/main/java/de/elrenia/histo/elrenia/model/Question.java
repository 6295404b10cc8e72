/*
 * Holds one question of a round with its answers and the two players' chosen answer ids. It is
 * either loaded from the questions and answers tables or received from the server and written back
 * as insert operations. An answer id of 0 means no answer: createInsert leaves that column out,
 * and Match counts only non-zero ids as answered.
 */
package de.elrenia.histo.elrenia.model;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;

import java.util.ArrayList;
import java.util.List;

public class Question {
	
	public long id;
    public long creator_answer_id;
    public long opponent_answer_id;
    public String text;
    public String picture_url;
    public String explanation;
    public ArrayList<Answer> answers;
    
    public Question() {}
    
    /**
     * The creator's answer comes from the column creators_answer_id, the same name createInsert
     * writes. answers stays null until load runs.
     */
    public Question (Cursor cur) {
        id = cur.getLong(cur.getColumnIndex("_id"));
        text = cur.getString(cur.getColumnIndex("text"));
        creator_answer_id = cur.getLong(cur.getColumnIndex("creators_answer_id"));
		opponent_answer_id = cur.getLong(cur.getColumnIndex("opponent_answer_id"));
		picture_url = cur.getString(cur.getColumnIndex("picture_url"));
		explanation = cur.getString(cur.getColumnIndex("explanation"));
    }

    public Question (Context context, Cursor cur) {
        this(cur);
        load(context);
    }
    
    /**
     * Replaces answers with every answer row whose question_id matches this id, in the provider's
     * default order. A null cursor leaves answers unchanged.
     */
    public void load(Context context) {
    	final ContentResolver cr = context.getContentResolver();
    	
    	final String selection = "question_id = " + id;
        final Cursor curAnswers = cr.query(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("answers").build(), null, selection, null, null);
        
        if (curAnswers != null) {
            answers = new ArrayList<Answer>(curAnswers.getCount());
            while (curAnswers.moveToNext()) {
            	answers.add(new Answer(curAnswers));
            }
            curAnswers.close();
        }
    }
    
    /**
     * Appends the question row, then one insert per answer with this id as the parent key; answers
     * must be non-null.
     */
    public void createInsert(List<ContentProviderOperation> operations, long roundId) {
		ContentValues values = new ContentValues();

		values.put("_id", id);
		values.put("round_id", roundId);
		values.put("text", text);
		values.put("picture_url", picture_url);
		values.put("explanation", explanation);
		// Zero ids are omitted rather than written, so an unanswered question gets no explicit
		// value in that column.
		if (creator_answer_id != 0) {
			values.put("creators_answer_id", creator_answer_id);
		}
		if (opponent_answer_id != 0) {
			values.put("opponent_answer_id", opponent_answer_id);
		}

		operations.add(ContentProviderOperation.newInsert(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("questions").build()).withValues(values).build());
		
		for (Answer answer : answers) {
			answer.createInsert(operations, id);
		}
	}
}
