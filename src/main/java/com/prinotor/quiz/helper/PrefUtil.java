package com.prinotor.quiz.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.prinotor.quiz.db.UnlockContentsDao;
import com.prinotor.quiz.vo.UnlockContentsVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * <code>PrefUtil</code> is a helper class contains common methods required by
 * android activities to read and write application user preferences.
 * 
 */
public class PrefUtil {

	/**
	 * the user preference file name
	 */
	public static final String USER_SCORE_FILE = "userScoreFile";

	/**
	 * the user correct answer count
	 */
	public static final String USER_SCORE_CORRECT = "userScoreCorrect";

	/**
	 * the application support reminder count
	 */
	public static final String APPLICATION_SUPPORT_REMINDER_COUNT = "APPLICATION_SUPPORT_REMINDER_COUNT";

	
	/**
	 * the user wrong answer count
	 */
	public static final String USER_SCORE_WRONG = "userScoreWrong";
	
	/**
	 * the chapter 4 contents unlocked status in user preferences
	 */
	public static final String CHAPTER_4_UNLOCKED = "chapter4Unlocked";

	/**
	 * Add one to correct answer count
	 */
	public static void incrementCorrectAnswer(Context context) {
		// commit() writes synchronously, so the new count is stored before any award is presented.
		SharedPreferences settings = context.getSharedPreferences(USER_SCORE_FILE, Context.MODE_PRIVATE);
		int count = settings.getInt(USER_SCORE_CORRECT, 0);
		count++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(USER_SCORE_CORRECT, count);
		editor.commit();
		// Awards fire only when the count is exactly equal to a threshold, so each belt is
		// presented once, on the answer that reaches it. For example, the 50th correct answer
		// gives yellow and the 51st gives nothing. A count already past a threshold never triggers
		// that belt again.
		switch (count) {
		case AwardsUtil.YELLOW_COUNT:
			AwardsUtil.presentAward(AwardsUtil.AWARD_ID_YELLOW, context);
			break;
		case AwardsUtil.ORANGE_COUNT:
			AwardsUtil.presentAward(AwardsUtil.AWARD_ID_ORANGE, context);
			break;
		case AwardsUtil.BLUE_COUNT:
			AwardsUtil.presentAward(AwardsUtil.AWARD_ID_BLUE, context);
			break;
		case AwardsUtil.PURPLE_COUNT:
			AwardsUtil.presentAward(AwardsUtil.AWARD_ID_PURPLE, context);
			break;
		case AwardsUtil.BROWN_COUNT:
			AwardsUtil.presentAward(AwardsUtil.AWARD_ID_BROWN, context);
			break;
		case AwardsUtil.BLACK_COUNT:
			AwardsUtil.presentAward(AwardsUtil.AWARD_ID_BLACK, context);
			break;
		}
	}

	/**
	 * Get the contents that are unlocked in user preferences
	 * 
	 * @param context
	 *            The context to run
	 * @param db
	 *            The database to read the contents from
	 * @return the unlocked contents
	 */
	public static List<UnlockContentsVO> getUnlockedContents(Context context, SQLiteDatabase db) {
		// The result keeps the DAO's order and includes only rows whose id is stored as true. It
		// is empty when nothing is unlocked.
		UnlockContentsDao dao = new UnlockContentsDao(context);
		List<UnlockContentsVO> allUnlockContents = dao.getAllUnlockContents(db);
		List<UnlockContentsVO> appUnlockedContentsList = new ArrayList<UnlockContentsVO>();
		for (UnlockContentsVO vo : allUnlockContents) {
			if (isContentUnlocked(context, vo.getId())) {
				appUnlockedContentsList.add(vo);
			}
		}

		return appUnlockedContentsList;
	}

	/**
	 * Unlock a given content
	 * 
	 * @param context
	 *            The context to run
	 */
	public static void unlockContent(Context context, String prefChapterIdentifier) {
		// The identifier becomes a boolean key in the same file as the scores, so it must not
		// equal any other key used here, such as "userScoreCorrect".
		SharedPreferences settings = context.getSharedPreferences(USER_SCORE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(prefChapterIdentifier, true);
		editor.commit();
	}

	/**
	 * check if the given content is unlocked
	 * 
	 * @param context
	 *            The context to run
	 * @return the content unlock status
	 */
	public static boolean isContentUnlocked(Context context, String prefChapterIdentifier) {
		SharedPreferences settings = context.getSharedPreferences(USER_SCORE_FILE, Context.MODE_PRIVATE);
		// Content that was never unlocked reads as false.
		return settings.getBoolean(prefChapterIdentifier, false);
	}

	/**
	 * Add one to wrong answer count
	 */
	public static void incrementWrongAnswer(Context context) {
		SharedPreferences settings = context.getSharedPreferences(USER_SCORE_FILE, Context.MODE_PRIVATE);
		int count = settings.getInt(USER_SCORE_WRONG, 0);
		count++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(USER_SCORE_WRONG, count);
		editor.commit();
	}

	/**
	 * Get the remaining count of application support reminders
	 */
	public static int getApplicationSupportReminderCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences(USER_SCORE_FILE, Context.MODE_PRIVATE);
		// When nothing is stored this returns 6, the same starting value used by
		// decrementApplicationSupportReminderCount.
		int applicationSupportCount = settings.getInt(APPLICATION_SUPPORT_REMINDER_COUNT, APPLICATION_SUPPORT_INITIAL_COUNT);
		return applicationSupportCount;
	}

	/**
	 * Decrease the remainder count of application support
	 */
	public static int decrementApplicationSupportReminderCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences(USER_SCORE_FILE, Context.MODE_PRIVATE);
		int count = settings.getInt(APPLICATION_SUPPORT_REMINDER_COUNT, APPLICATION_SUPPORT_INITIAL_COUNT);
		// The count stops at 0 and never goes negative. The first call with nothing stored saves
		// and returns 5.
		if (count > 0) {
			count--;
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(APPLICATION_SUPPORT_REMINDER_COUNT, count);
		editor.commit();
		return count;
	}

	/**
	 * Set the remainder count of application support
	 */
	public static int setApplicationSupportReminderCount(Context context, int count) {
		// The value is stored as given, with no range check.
		SharedPreferences settings = context.getSharedPreferences(USER_SCORE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(APPLICATION_SUPPORT_REMINDER_COUNT, count);
		editor.commit();
		return count;
	}

	public static final int APPLICATION_SUPPORT_INITIAL_COUNT = 6;

	/**
	 * Get the number of correct answers so far
	 */
	public static int getCorrectAnswerCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences(USER_SCORE_FILE, Context.MODE_PRIVATE);
		int count = settings.getInt(USER_SCORE_CORRECT, 0);
		return count;
	}

	/**
	 * Get the number of wrong answers so far
	 */
	public static int getWrongAnswerCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences(USER_SCORE_FILE, Context.MODE_PRIVATE);
		int count = settings.getInt(USER_SCORE_WRONG, 0);
		return count;
	}

	/**
	 * timer for measuring quiz start period
	 */
	public static final String QUIZ_START_TIME = "quizStartTime";

	/**
	 * timer for measuring quiz end period
	 */
	public static final String QUIZ_END_TIME = "quizEndTime";

	/**
	 * Save the current time to preferences as quiz start time
	 */
	public static void saveQuizStartTime(Context context) {
		// The time is saved in whole seconds, for example 1700000000123 ms becomes 1700000000.
		saveLongVar(context, QUIZ_START_TIME, Calendar.getInstance().getTimeInMillis() / 1000);
	}
	
	/**
	 * Remove quiz start time from preferences
	 */
	public static void removeQuizStartTime(Context context) {
		removeLongVar(context, QUIZ_START_TIME);
	}

	/**
	 * Get the quiz start time from preferences
	 */
	public static long getQuizStartTime(Context context) {
		return getLongVar(context, QUIZ_START_TIME);
	}

	/**
	 * Save the current time to preferences as quiz end time
	 */
	public static void saveQuizEndTime(Context context) {
		saveLongVar(context, QUIZ_END_TIME, Calendar.getInstance().getTimeInMillis() / 1000);
	}

	/**
	 * Get the quiz end time from preferences
	 */
	public static long getQuizEndTime(Context context) {
		return getLongVar(context, QUIZ_END_TIME);
	}

	/**
	 * Remove quiz end time from preferences
	 */
	public static void removeQuizEndTime(Context context) {
		removeLongVar(context, QUIZ_END_TIME);
	}
	
	/**
	 * Set a long variable value in preferences
	 */
	public static void saveLongVar(Context context, String varName, long varValue) {
		SharedPreferences settings = context.getSharedPreferences(USER_SCORE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(varName, varValue);
		editor.commit();
	}
	
	/**
	 * Remove a long variable value in preferences
	 */
	public static void removeLongVar(Context context, String varName) {
		SharedPreferences settings = context.getSharedPreferences(USER_SCORE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(varName);
		editor.commit();
	}

	/**
	 * Get a long variable from preferences
	 */
	public static long getLongVar(Context context, String varName) {
		SharedPreferences settings = context.getSharedPreferences(USER_SCORE_FILE, Context.MODE_PRIVATE);
		// A missing key reads as 0, so 0 means the time was never saved or was removed.
		return settings.getLong(varName, 0);
	}

}
