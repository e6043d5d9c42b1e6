/*
 * Reads rows of the topic table into TopicVO objects: all topics, the topics of one chapter, or
 * one topic by id. Each method opens the adapter, queries the four topic columns and reads them by
 * position into value objects. It then closes cursor and adapter in a finally block, and any
 * exception is rethrown wrapped in a RuntimeException.
 */
package com.prinotor.quiz.db;

import android.content.Context;
import android.database.Cursor;

import com.prinotor.quiz.vo.TopicVO;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for Topic table.
 * 
 *
 */
public class TopicDao {
	
	// Topic table
	public static final String DATABASE_TABLE = "topic";
	public static final String KEY_TOPIC_ID = "_id";
	public static final String KEY_CHAPTER_ID = "chapter_id";
	public static final String KEY_TOPIC_TITLE = "topic_title";
	public static final String KEY_TOPIC_TEXT = "topic_text";
	
	private DBAdapter dbAdapter = null;
	
	/**
	 * Each instance holds its own DBAdapter built from the given context, and every query goes
	 * through it.
	 */
	public TopicDao(Context context) {
			dbAdapter = new DBAdapter(context);
	}
	
	/**
	 * Retrieves all the topics from Topic table in the database.
	 * 
	 * @return List of TopicVO
	 */
	public List<TopicVO> getAllTopics() {
		// The returned list is never null; with no rows it is empty.
		List<TopicVO> topicVOList = new ArrayList();
		TopicVO topicVO = new TopicVO();
		Cursor cursor = null;
		try {
			dbAdapter.open();
			// Get the cursor for topics table
			cursor = dbAdapter.getDB().query(DATABASE_TABLE, 
											new String[]{KEY_TOPIC_ID, KEY_CHAPTER_ID, 
														KEY_TOPIC_TITLE, KEY_TOPIC_TEXT }, 
											null,
									        null,
									        null,
									        null,
									        null);
			// moveToFirst is false on an empty result, so the loop body runs only for existing
			// rows and creates a fresh TopicVO each time.
			if (cursor.moveToFirst()) {
			    do {
			    	topicVO = new TopicVO();
			    	// Positions 0 to 3 follow the projection order of id, chapter id, title and
			    	// text; reordering the column array would assign values to the wrong fields.
			    	topicVO.setTopicId(cursor.getLong(0));
			    	topicVO.setChapterId(cursor.getLong(1));
			    	topicVO.setTopicTitle(cursor.getString(2));
			    	topicVO.setTopicText(cursor.getString(3));
			    	topicVOList.add(topicVO);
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
		return topicVOList;
	}
	
	/**
	 * Retrieves all topics from Topic table with given chapter id.
	 * 
	 * @param chapterId
	 * @return List<TopicVO>
	 */
	public List<TopicVO> getAllTopics(Long chapterId) {
		List<TopicVO> topicVOList = new ArrayList();
		TopicVO topicVO = new TopicVO();
		Cursor cursor = null;
		try {
			dbAdapter.open();
			// Get the cursor for topics table
			cursor = dbAdapter.getDB().query(true, 
											DATABASE_TABLE, 
											new String[]{KEY_TOPIC_ID, KEY_CHAPTER_ID, 
														KEY_TOPIC_TITLE, KEY_TOPIC_TEXT }, 
											KEY_CHAPTER_ID + "=" + chapterId, 
											null,
											null,
											null,
											null,
											null);
			if (cursor.moveToFirst()) {
			    do {
			    	topicVO = new TopicVO();
			    	topicVO.setTopicId(cursor.getLong(0));
			    	topicVO.setChapterId(cursor.getLong(1));
			    	topicVO.setTopicTitle(cursor.getString(2));
			    	topicVO.setTopicText(cursor.getString(3));
			    	topicVOList.add(topicVO);
			       } while (cursor.moveToNext());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// Cursor and adapter are released here on both the normal and the exception path.
			if(cursor != null) {
				cursor.close();
			}
			if(dbAdapter != null) {
				dbAdapter.close();
			}
		}
		return topicVOList;
	}
	
	/**
	 * Retrieves the topic from topic table 
	 * given the topic id
	 * 
	 * @param topicId
	 * @return TopicVO
	 */
	public TopicVO getTopic(long topicId) {
		// Stays null when no topic has the given id.
		TopicVO topicVO = null;
		Cursor cursor = null;
		try {
			dbAdapter.open();
			cursor = dbAdapter.getDB().query(true, 
										DATABASE_TABLE,
										new String[]{KEY_TOPIC_ID, KEY_CHAPTER_ID, 
												KEY_TOPIC_TITLE, KEY_TOPIC_TEXT }, 
										KEY_TOPIC_ID + "=" + topicId, 
										null,
										null,
										null,
										null,
										null);
			// Only the first row is read; any further rows are ignored.
			if (cursor.moveToFirst()) {
				topicVO = new TopicVO();
				topicVO.setTopicId(cursor.getLong(0));
				topicVO.setChapterId(cursor.getLong(1));
		    	topicVO.setTopicTitle(cursor.getString(2));
		    	topicVO.setTopicText(cursor.getString(3));
			}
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
		return topicVO;
	}

}
