/*
 * Holds one round of a match: its number, category name and questions, plus a Category object
 * resolved from the categories table. Loading cascades: load reads the round's questions, each of
 * which loads its answers, and then looks up the category row by category_id. createInsert writes
 * the round and then, recursively, its questions and answers, tagging each row with its parent's
 * id.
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

public class Round {
	public long id;
    public int number;
    public long category_id;
    public String category;
    public Category categoryObject;
    public ArrayList<Question> questions;
    
    public Round () {}
    
    /**
     * Leaves questions and categoryObject null; the Context constructor fills them.
     */
    public Round (Cursor cur) {
        id = cur.getLong(cur.getColumnIndex("_id"));
        number = cur.getInt(cur.getColumnIndex("number"));
        category_id = cur.getLong(cur.getColumnIndex("category_id"));
        category = cur.getString(cur.getColumnIndex("category"));	
    }
    
    public Round (Context context, Cursor cur) {
        this(cur);
        load(context);
    }
    
    public void load(Context context) {
    	final ContentResolver cr = context.getContentResolver();
    	
    	// Questions are sorted by _id so their list order is the same on every load.
    	final String selection = "round_id = " + id;
        final Cursor curQuestions = cr.query(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("questions").build(), null, selection, null, "_id");
        
        if (curQuestions != null) {
            questions = new ArrayList<Question>(curQuestions.getCount());
            while (curQuestions.moveToNext()) {
            	questions.add(new Question(context, curQuestions));
            }
            curQuestions.close();
        }
        
        final String categorySelection = "_id = " + category_id;
        final Cursor curCategory = cr.query(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("categories").build(), null, categorySelection, null, null);
        
        // Only the first matching row is used. With no match, categoryObject keeps its previous
        // value.
        if (curCategory != null) {
        	if (curCategory.moveToFirst()) {
        		categoryObject = new Category(curCategory);
			}
        	curCategory.close();
        }
        
    }
    
    /**
     * The match id comes from the caller and is not kept on the round; questions must be non-null.
     */
    public void createInsert(List<ContentProviderOperation> operations, long matchId) {
		ContentValues values = new ContentValues();

		values.put("_id", id);
		values.put("match_id", matchId);
		values.put("number", number);
		values.put("category_id", category_id);
		values.put("category", category);
		
		operations.add(ContentProviderOperation.newInsert(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("rounds").build()).withValues(values).build());
		
		for (Question question : questions) {
			question.createInsert(operations, id);
		}
	}
	
}
