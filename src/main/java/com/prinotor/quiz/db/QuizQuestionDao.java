/*
 * Reads quiz questions from the quiz_question table and turns each row into a QuestionVO. Each
 * public method opens the adapter and queries through getDB(). The row queries then hand the
 * cursor to convert, which builds one value object per row, with getAnswers and addAnswer filling
 * the answer array. Cursor and adapter are closed in a finally block on success or failure, and
 * any exception reaches the caller wrapped in a RuntimeException. Every call opens and closes the
 * adapter itself, so callers need no setup beyond construction.
 */
package com.prinotor.quiz.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.prinotor.quiz.vo.QuestionVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Data Access Object for quiz_question table.
 *
 */
public class QuizQuestionDao {

	private static final String TAG = "QuizQuestionDao";
	// quiz_question table
	public static final String DATABASE_TABLE = "quiz_question";
	/**
	 * Column names of quiz_question; convert finds each column by these names, so they must match
	 * the schema exactly.
	 */
	public static final String KEY_QUIZ_QUESTION_ID = "_id";
	public static final String KEY_QUESTION = "question";
	public static final String KEY_ANSWER_1 = "answer_1";
	public static final String KEY_ANSWER_2 = "answer_2";
	public static final String KEY_ANSWER_3 = "answer_3";
	public static final String KEY_ANSWER_4 = "answer_4";
	public static final String KEY_CORRECT_ANSWER = "correct_answer";
	public static final String KEY_RELATED_TOPIC_ID = "related_topic_id";
	public static final String KEY_ANSWER_REASON = "answer_reason";
	
	private DBAdapter dbAdapter = null;
	/**
	 * Projection shared by every row query; convert reads columns by name, so the order here does
	 * not affect the mapping.
	 */
	private String[] tableColumns = null;
	
	public QuizQuestionDao(Context context) {
			dbAdapter = new DBAdapter(context);
			tableColumns = new String[]{KEY_QUIZ_QUESTION_ID, KEY_QUESTION, 
											KEY_ANSWER_1, KEY_ANSWER_2,
											KEY_ANSWER_3, KEY_ANSWER_4,
											KEY_CORRECT_ANSWER, KEY_RELATED_TOPIC_ID,
											KEY_ANSWER_REASON };
	}
	
	/**
	 * Retrieves all the questions from quiz_question table in the database.
	 * 
	 * @return List of QuestionVO
	 */
	public List<QuestionVO> getAllQuizQuestions() {
		List<QuestionVO> questions = null;
		Cursor cursor = null;
		try {
			dbAdapter.open();
			// Get the cursor for quiz_question table
			cursor = dbAdapter.getDB().query(DATABASE_TABLE, 
											tableColumns, 
											null,
									        null,
									        null,
									        null,
									        null);
			// convert never returns null; with no matching rows the result is an empty list.
			questions = convert(cursor);
			cursor.close();
			dbAdapter.close();			
		} catch (Exception e) {
			// Callers see only unchecked exceptions; the finally block still runs before the
			// exception leaves the method, releasing the cursor and adapter.
			throw new RuntimeException(e);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			if(dbAdapter != null) {
				dbAdapter.close();
			}
		}
		return questions;
	}
	
	/**
	 * Retrieves all the questions from quiz_question table
	 * with given subject matter topic.
	 * 
	 * @param relatedTopicId
	 * @return List<QuestionVO>
	 */
	public List<QuestionVO> getAllQuizQuestions(Long relatedTopicId) {
		List<QuestionVO> questions = null;
		Cursor cursor = null;
		try {
			dbAdapter.open();
			// Get the cursor for quiz_question table
			cursor = dbAdapter.getDB().query(DATABASE_TABLE,
					 						tableColumns, 
											KEY_RELATED_TOPIC_ID + "=" + relatedTopicId,
									        null,
									        null,
									        null,
									        null);
			questions = convert(cursor);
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
		return questions;
	}
	
	/**
	 * Retrieves the question from quiz_question table 
	 * given the quiz question id
	 * 
	 * @param quizQuestionId
	 * @return QuestionVO
	 */
	public QuestionVO getQuizQuestion(long quizQuestionId) {
		QuestionVO questionVO = null;
		Cursor cursor = null;
		try {
			dbAdapter.open();
			// The first argument true asks for distinct rows, and the _id filter selects the
			// question wanted.
			cursor = dbAdapter.getDB().query(true, 
										DATABASE_TABLE,
										tableColumns, 
										KEY_QUIZ_QUESTION_ID + "=" + quizQuestionId, 
										null,
										null,
										null,
										null,
										null);
			List<QuestionVO> questions = convert(cursor);
			// Only the first converted row is used; when no row has the id, null is returned.
			if(questions != null && questions.size() > 0) {
				questionVO = questions.get(0);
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
		return questionVO;
	}
	
	/**
	 * Retrieves the questions with the given ids; all questions if no ids are given.
	 */
	public List<QuestionVO> getQuizQuestions(Set<Integer> uniqueQuestionsIdSet) {
		List<QuestionVO> questionVOList = null;
		Cursor cursor = null;
		// Becomes true once the first id is written, so ", " goes before every id except the
		// first; for ids 3, 7 and 12 the clause is "_id in (3, 7, 12)", in the set's iteration
		// order.
		boolean isMultipleRecords = false; 
		StringBuffer whereClauseBuffer = new StringBuffer();
		try {
			// For a null or empty set the buffer stays empty, and Android's query treats an empty
			// selection as no filter, so every row is returned.
			if(uniqueQuestionsIdSet != null && uniqueQuestionsIdSet.size() > 0) {
				whereClauseBuffer.append(KEY_QUIZ_QUESTION_ID + " in (");
				Iterator<Integer> uniqueIdIterator = uniqueQuestionsIdSet.iterator();
				while(uniqueIdIterator.hasNext()) {
					Integer uniqueQuestionId = uniqueIdIterator.next();
					if(isMultipleRecords) {
						whereClauseBuffer.append(", ");
					}
					whereClauseBuffer.append(uniqueQuestionId);
					if(!isMultipleRecords) {
						isMultipleRecords = true;
					}
				}
				whereClauseBuffer.append(")");
			}
			
			dbAdapter.open();
			cursor = dbAdapter.getDB().query(true, //distinct is set to true
										DATABASE_TABLE,
										tableColumns, 
										whereClauseBuffer.toString(), 
										null,
										null,
										null,
										null,
										null);
			questionVOList = convert(cursor);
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
		return questionVOList;
	}
	
	/**
	 * Maps each cursor row to a QuestionVO by column name; moveToFirst is false for an empty
	 * cursor, which gives an empty list.
	 */
	private List<QuestionVO> convert(Cursor cursor) {
		List<QuestionVO> questionVOList = new ArrayList();
		QuestionVO questionVO = null;
		if (cursor.moveToFirst()) {
		    do {
		    	questionVO = new QuestionVO();
		    	questionVO.setId(cursor.getInt(cursor.getColumnIndex(KEY_QUIZ_QUESTION_ID)));
		    	questionVO.setQuestion(cursor.getString(cursor.getColumnIndex(KEY_QUESTION)));
		    	questionVO.setAnswers(getAnswers(cursor));
		    	questionVO.setCorrect(cursor.getInt(cursor.getColumnIndex(KEY_CORRECT_ANSWER)));
		    	questionVO.setRelatedTopicId(cursor.getInt(cursor.getColumnIndex(KEY_RELATED_TOPIC_ID)));
		    	questionVO.setReason(cursor.getString(cursor.getColumnIndex(KEY_ANSWER_REASON)));
		    	questionVOList.add(questionVO);
		       } while (cursor.moveToNext());
		}
		return questionVOList;
	}
	
	/**
	 * Collects answer_1 to answer_4 in that order and skips blank ones, so the array holds zero to
	 * four entries; if only answer_3 is blank, the result is answer_1, answer_2, answer_4 with
	 * length three.
	 */
	private String[] getAnswers(Cursor cursor) {
		List<String> answerList = new ArrayList();
		addAnswer(cursor, answerList, KEY_ANSWER_1);
		addAnswer(cursor, answerList, KEY_ANSWER_2);
		addAnswer(cursor, answerList, KEY_ANSWER_3);
		addAnswer(cursor, answerList, KEY_ANSWER_4);
		
		return answerList.toArray(new String[answerList.size()]);
	}
	
	private void addAnswer(Cursor cursor, List<String> answerList, String key) {
		String answer = cursor.getString(cursor.getColumnIndex(key));
		// Null and whitespace-only values are skipped; kept values are added untrimmed.
		if(answer != null && answer.trim().length() > 0) {
			answerList.add(answer);
		}
	}
	
	/**
	 * Counts rows with a raw count(*) query instead of loading them; the result stays 0 if the
	 * cursor has no row.
	 */
	public Integer getQuizQuestionsCount() {
		Integer quizQuestionCount = 0;
		Cursor cursor = null;
		try {
			dbAdapter.open();
			StringBuilder queryBuffer = new StringBuilder();
			queryBuffer.append("select count(*) from " + DATABASE_TABLE + ";");
			cursor = dbAdapter.getDB().rawQuery(queryBuffer.toString(), null);
			// count(*) yields one row, so the loop runs once and logs the total.
			if (cursor.moveToFirst()) {
			    do {
			    	quizQuestionCount = cursor.getInt(0);
			    	Log.i(TAG, "Total number of records in Quiz Questions: " + quizQuestionCount);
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
		return quizQuestionCount;
	}
}
