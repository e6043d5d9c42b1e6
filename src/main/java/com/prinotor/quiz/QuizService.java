/*
 * Picks a random set of quiz questions, either from a JSON question file parsed with Gson or from
 * the database through QuizQuestionDao. The file and raw-resource paths share one static
 * QuestionsVO cache: the first getQuestions call parses its source, and later calls reuse the
 * cache whatever source they pass, until refreshQuestions replaces it. Both paths draw distinct
 * numbers from generateUniqueNumber and turn each number into a question.
 */
package com.prinotor.quiz;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.prinotor.quiz.db.QuizQuestionDao;
import com.prinotor.quiz.vo.QuestionVO;
import com.prinotor.quiz.vo.QuestionsVO;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class QuizService {

	private static final String TAG = "QuizService";
	
	/**
	 * Bound for the one-argument generateUniqueNumber: nextInt gives 0 to 9 and 0 becomes 1, so
	 * only 1 to 9 can be drawn.
	 */
	private static final int TOTAL_QUESTIONS = 10;
	
	/**
	 * Null until a parse succeeds; a failed parse leaves it null, so the next getQuestions call
	 * parses again.
	 */
	private static QuestionsVO questionsVO = null;

	public static void main(String[] args) {
		try {
			 int totalQuestions = 5;
			 String fileName = "quiz.json";
			 getQuestions (totalQuestions, fileName);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Redraws until each number is new to the set; the inner loop ends only on a new value, so
	 * callers must ask for at most nine.
	 */
	public static Set generateUniqueNumber (int totalQuestions){
		Random random = new Random ();
		StringBuilder numberList = new StringBuilder ();
		Set set = new HashSet ();
		boolean uniqueNumber = false;

		for (int i=0;i<totalQuestions;i++){
			while (!uniqueNumber) {
				int randomNumber = random.nextInt(TOTAL_QUESTIONS);
    	       	// Zero is never returned, so 1 has twice the chance of any other value.
    	       	if (randomNumber == 0) {
    	       		randomNumber = randomNumber + 1;
    	       	}
    	       	
				if (!set.contains(randomNumber)) {
					set.add(randomNumber);
					numberList.append(randomNumber + ", ");
					uniqueNumber = true;
				}
			}
			uniqueNumber = false;
		}
		Log.i(TAG, "i : " + totalQuestions + ", random numbers : " + numberList.toString());
		return set;
	}
	
	/**
	 * Same draw, bounded by maxRandomNumber: values run from 1 to maxRandomNumber - 1, so at most
	 * maxRandomNumber - 1 distinct numbers can be asked for.
	 */
	public static Set generateUniqueNumber (int totalQuestions, int maxRandomNumber){
		Random random = new Random ();
		StringBuilder numberList = new StringBuilder ();
		Set set = new HashSet ();
		boolean uniqueNumber = false;

		for (int i=0;i<totalQuestions;i++){
			while (!uniqueNumber) {
				
				int randomNumber = random.nextInt(maxRandomNumber);
    	       	if (randomNumber == 0) {
    	       		randomNumber = randomNumber + 1;
    	       	}
    	       	
				if (!set.contains(randomNumber)) {
					set.add(randomNumber);
					numberList.append(randomNumber + ", ");
					uniqueNumber = true;
				}
			}
			uniqueNumber = false;
		}
		Log.i(TAG, "i : " + totalQuestions + ", random numbers : " + numberList.toString());
		return set;
	}
	
	
	
	/**
	 * Gson maps the file to QuestionsVO and the reader is closed in finally; a missing file is
	 * only printed, giving null.
	 */
	private static QuestionsVO parseFile (String fileName, Class<QuestionsVO> questionsVOClass){
		QuestionsVO questionsVO = null;
		FileReader fileReader = null;
		try {
			
			fileReader = new FileReader (fileName);
			Gson gson = new Gson ();			
			questionsVO = gson.fromJson(fileReader,
					QuestionsVO.class);
			
			Iterator<QuestionVO> iterator = questionsVO.getQuestions().iterator();
			while (iterator.hasNext()) {
				QuestionVO questionVO = iterator.next();
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileReader != null) fileReader.close();
			} catch (IOException e) {Log.e (TAG, "error while closing quiz file", e);}
		}
		
		return questionsVO;
	}
	
	
	/**
	 * Any exception is printed and swallowed, so a failed parse yields null; the caller owns the
	 * reader and closes it.
	 */
	public static QuestionsVO parseFile (Reader quizFileReader, Class<QuestionsVO> questionsVOClass){
		QuestionsVO questionsVO = null;
		try {
			
			Gson gson = new Gson ();
			
			questionsVO = gson.fromJson(quizFileReader,
					QuestionsVO.class);
			
			Iterator<QuestionVO> iterator = questionsVO.getQuestions().iterator();
			while (iterator.hasNext()) {
				QuestionVO questionVO = iterator.next();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return questionsVO;
	}
	
	private static void showQuestions (Set set, QuestionsVO questionsVO) {
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			Log.i (TAG, questionsVO.getQuestions().get(integer).toString());
		}
	}
	
	public static void refreshQuestions (String quizFileName) {
		questionsVO = parseFile(quizFileName, QuestionsVO.class);
	}
	
	public static void refreshQuestions (Reader quizFileReader) {
		questionsVO = parseFile(quizFileReader, QuestionsVO.class);		
	}
	
	/**
	 * Once the cache is loaded, a different file name is ignored until refreshQuestions is called.
	 */
	public static List getQuestions (int totalQuestions, String quizFileName) {
		if (questionsVO == null) {
			refreshQuestions(quizFileName);
		}
		return getQuestions(totalQuestions, questionsVO);
	}
	
	public static List getQuestions (int totalQuestions, Reader questionFileReader) {
		if (questionsVO == null) {
			refreshQuestions(questionFileReader);
		}
		return getQuestions(totalQuestions, questionsVO);
	}
	
	/**
	 * Reads nothing from the cache: the bound is the row count plus one, so 20 rows give numbers 1
	 * to 20, and the DAO fetches the questions for that set; failures are logged and rethrown
	 * unchecked.
	 */
	public static List getQuestions(int totalQuestions, Context ctx) {
		try {
			QuizQuestionDao quizQuestionDao = new QuizQuestionDao (ctx);
			
			int dbQuestions = quizQuestionDao.getQuizQuestionsCount();
			Set set = generateUniqueNumber(totalQuestions, dbQuestions + 1);
			
			List questionList = quizQuestionDao.getQuizQuestions(set);
			
			return questionList;
		} catch (Exception e) {
			Log.e (TAG, "error preparing questions", e);
			throw new RuntimeException(e);
		} 
	}

	
	public static List getQuestions(int totalQuestions, int resourceId, Context ctx) {
		
		InputStreamReader inputStreamReader = null;
		BufferedReader br=null;
		
		List questionList = null;
		
		try {
				// The raw resource is opened only when nothing is cached; closing br in finally
				// also closes the reader it wraps.
				if (questionsVO == null) {
					inputStreamReader = new InputStreamReader (ctx.getResources().openRawResource(resourceId));
					br = new BufferedReader(inputStreamReader);
					refreshQuestions(br);
				}
				questionList = getQuestions(totalQuestions, questionsVO);
			
		} catch (Exception e) {
			Log.e (TAG, "error preparing questions", e);
			throw new RuntimeException(e);
		} finally {
			try {
				if (br !=null) br.close();
				if (inputStreamReader != null) inputStreamReader.close();
			} catch (IOException e) {Log.e (TAG, "error while closing quiz file", e);}
		}
		
		return questionList;
		
	}
	
	/**
	 * Each drawn number n selects list index n - 1, so 1 to 9 reach the first nine questions; the
	 * order follows HashSet iteration, not draw order.
	 */
	private static List getQuestions (int totalQuestions, QuestionsVO questionsVO) {
		
		
		List questionList = questionsVO.getQuestions(); 
		
		
		Set set = generateUniqueNumber (totalQuestions);
		Iterator iterator = set.iterator();

		List questions = new ArrayList ();
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();

			if (integer.intValue() == 0) {
				Log.i (TAG, questionList.get(integer).toString());
				questions.add(questionList.get(integer));
			}
		
			else {
				Log.i (TAG, questionList.get(integer-1).toString());
				questions.add(questionList.get(integer-1));
			}

		}
		return questions;
	}
	
	
	
}
