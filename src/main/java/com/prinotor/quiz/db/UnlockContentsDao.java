/*
 * Reads the unlock_features table into UnlockContentsVO objects and runs the SQL that unlocks a
 * piece of content. The first list method manages the adapter itself, while the overload reads
 * through a SQLiteDatabase the caller already holds and leaves it open. unlockContent maps a
 * content id string to an index. For the two chapter entries it loads SQL statements from a raw
 * resource through the adapter and runs them; the no-ads entry is only logged.
 */
package com.prinotor.quiz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prinotor.quiz.vo.UnlockContentsVO;

import com.prinotor.quiz.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data Access Object for unlock_features table.
 * 
 *
 */
public class UnlockContentsDao {
	
	final static private String TAG = "UnlockContentDao";
	
	/**
	 * Index values that unlockContent maps its id strings to and then switches on; each key must
	 * map to a distinct case.
	 */
	public static final int SCJP_CHAMP_NO_ADS_INDEX = 1;
    public static final String CHAPTER_API_CONTENTS = "CHAPTER_API_CONTENTS";
	public static final int CHAPTER_API_CONTENT_INDEX = 4;
	public static final String CHAPTER_API_CONTENTS_QUESTIONS = "CHAPTER_API_CONTENTS_QUESTIONS";
	public static final int CHAPTER_API_CONTENTS_QUESTIONS_INDEX = 5;
	
	public static final int CHAPTER_4_POINTS_REQUIRED = 50;
	
	// unlock_features table
	public static final String DATABASE_TABLE = "unlock_features";
	public static final String KEY_UNLOCK_FEATURES_ID = "_id";
	public static final String KEY_TITLE = "title";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_POINTS_REQUIRED = "points_required";
	
	private DBAdapter dbAdapter = null;
	
	public UnlockContentsDao(Context context) {
		dbAdapter = new DBAdapter(context);
	}
	
	/**
	 * Retrieves all unlock feature contents stored in unlock_features table in the database.
	 * 
	 * @return List of UnlockContentsVO
	 */
	public List<UnlockContentsVO> getAllUnlockContents() {
		// The result is never null; rows are mapped by position in the projection order of id,
		// title, description and points.
		List<UnlockContentsVO> unlockContentsVOList = new ArrayList();
		UnlockContentsVO unlockContentsVO = new UnlockContentsVO();
		Cursor cursor = null;
		try {
			dbAdapter.open();
			// Get the cursor for unlock_features table
			cursor = dbAdapter.getDB().query(DATABASE_TABLE, 
											new String[]{KEY_UNLOCK_FEATURES_ID, KEY_TITLE, 
														KEY_DESCRIPTION, KEY_POINTS_REQUIRED }, 
											null,
									        null,
									        null,
									        null,
									        null);
			if (cursor.moveToFirst()) {
			    do {
			    	unlockContentsVO = new UnlockContentsVO();
			    	// The _id column is read as a string and points_required as a long.
			    	unlockContentsVO.setId(cursor.getString(0));
			    	unlockContentsVO.setTitle(cursor.getString(1));
			    	unlockContentsVO.setDescription(cursor.getString(2));
			    	unlockContentsVO.setPointsRequired(cursor.getLong(3));
			    	unlockContentsVOList.add(unlockContentsVO);
			       } while (cursor.moveToNext());
			}
			cursor.close();
			dbAdapter.close();			
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			if(dbAdapter != null) {
				dbAdapter.close();
			}
		}
		return unlockContentsVOList;
	}

	/**
	 * Reads unlock content list from the database
	 * 
	 * @param db
	 * @return List<UnlockContentsVO>
	 * 
	 */
	public List<UnlockContentsVO> getAllUnlockContents(SQLiteDatabase db) {
		// Uses the caller's database without opening or closing it; only the cursor is closed
		// here, and the caller keeps ownership of db.
		List<UnlockContentsVO> unlockContentsVOList = new ArrayList();
		UnlockContentsVO unlockContentsVO = new UnlockContentsVO();
		Cursor cursor = null;
		try {
			// Get the cursor for unlock_features table
			cursor = db.query(DATABASE_TABLE, 
											new String[]{KEY_UNLOCK_FEATURES_ID, KEY_TITLE, 
														KEY_DESCRIPTION, KEY_POINTS_REQUIRED }, 
											null,
									        null,
									        null,
									        null,
									        null);
			// An empty table gives an empty list rather than null.
			if (cursor.moveToFirst()) {
			    do {
			    	unlockContentsVO = new UnlockContentsVO();
			    	unlockContentsVO.setId(cursor.getString(0));
			    	unlockContentsVO.setTitle(cursor.getString(1));
			    	unlockContentsVO.setDescription(cursor.getString(2));
			    	unlockContentsVO.setPointsRequired(cursor.getLong(3));
			    	unlockContentsVOList.add(unlockContentsVO);
			       } while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return unlockContentsVOList;
	}
	
	/**
	 * Unlocks the feature or content identified by the value passed to method.
	 * 
	 * @param unlockContentId
	 * @return boolean true if unlock succeeded; else false
	 */
	public boolean unlockContent(String unlockContentId) {
		boolean status = false;
		// Rebuilt on every call: CHAPTER_API_CONTENTS maps to 4, CHAPTER_API_CONTENTS_QUESTIONS to
		// 5 and "SCJP_CHAMP_NO_ADS" to 1.
		HashMap<String, Integer> unlockContentsHash = new HashMap();
		unlockContentsHash.put(CHAPTER_API_CONTENTS, CHAPTER_API_CONTENT_INDEX);
		unlockContentsHash.put(CHAPTER_API_CONTENTS_QUESTIONS, CHAPTER_API_CONTENTS_QUESTIONS_INDEX);
		unlockContentsHash.put("SCJP_CHAMP_NO_ADS", SCJP_CHAMP_NO_ADS_INDEX);
		// An unknown id skips the switch and returns false without touching the database.
		if(unlockContentsHash.containsKey(unlockContentId)) {
			int contentIndex = unlockContentsHash.get(unlockContentId);
			String[] sqls = null;
			switch(contentIndex) {
				case SCJP_CHAMP_NO_ADS_INDEX :
					// This id is recognised but does nothing, so the result stays false.
					Log.i(TAG, unlockContentId + " currently ignored.");
					break;
				case CHAPTER_API_CONTENT_INDEX :
					Log.i(TAG, unlockContentId + " : starting unlock");
					// getSqls reads the statements from the raw resource and execMultipleSQL runs
					// them; status becomes true only if that call returns, since an exception
					// leaves the method before the assignment.
					sqls = dbAdapter.getSqls(R.raw.subject360_ch4);
					dbAdapter.execMultipleSQL(sqls);
					status = true;
					Log.i(TAG, unlockContentId + " : unlock finished");
					break;
				case CHAPTER_API_CONTENTS_QUESTIONS_INDEX :
					Log.i(TAG, unlockContentId + " : starting unlock");
					// Same steps as the chapter contents case, using the chapter quiz questions
					// resource.
					sqls = dbAdapter.getSqls(R.raw.subject360_quiz_ch4);
					dbAdapter.execMultipleSQL(sqls);
					status = true;
					Log.i(TAG, unlockContentId + " : unlock finished");
					break;
				default : break;
			}
		}
		return status;
	}
}
