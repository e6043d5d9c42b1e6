package com.prinotor.quiz.helper;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

/**
 * <code>AwardsUtil</code> is a helper class for presenting award to user
 * 
 */
public class AwardsUtil {

	/**
	 * The yellow belt award identifier
	 */
	public static final String AWARD_ID_YELLOW = "com.prinotor.quiz.activity.yellowbelt";

	/**
	 * The orange belt award identifier
	 */
	public static final String AWARD_ID_ORANGE = "com.prinotor.quiz.activity.orangebelt";

	/**
	 * The blue belt award identifier
	 */
	public static final String AWARD_ID_BLUE = "com.prinotor.quiz.activity.bluebelt";

	/**
	 * The purple belt award identifier
	 */
	public static final String AWARD_ID_PURPLE = "com.prinotor.quiz.activity.purplebelt";

	/**
	 * The brown belt award identifier
	 */
	public static final String AWARD_ID_BROWN = "com.prinotor.quiz.activity.brownbelt";

	/**
	 * The black belt award identifier
	 */
	public static final String AWARD_ID_BLACK = "com.prinotor.quiz.activity.blackbelt";

	/**
	 * The user score count for yellow belt
	 */
	public static final int YELLOW_COUNT = 50;

	/**
	 * The user score count for orange belt
	 */
	public static final int ORANGE_COUNT = 100;

	/**
	 * The user score count for blue belt
	 */
	public static final int BLUE_COUNT = 175;

	/**
	 * The user score count for purple belt
	 */
	public static final int PURPLE_COUNT = 275;

	/**
	 * The user score count for brown belt
	 */
	public static final int BROWN_COUNT = 400;

	/**
	 * The user score count for black belt
	 */
	public static final int BLACK_COUNT = 600;

	/**
	 * Single instance of the Google Analytics tracker.
	 */
	private static GoogleAnalyticsTracker tracker;

	
	/**
	 * Present the award to user
	 * 
	 * @param awardId
	 *            The award identifier
	 * @param context
	 *            The context to run
	 */
	public static void presentAward(final String awardId, final Context context) {
		// Achievements are loaded first, and the award is granted only inside the callback after
		// loading. The lookup below depends on that loaded data. The context parameter is not
		// used.
		ScoreloopManagerSingleton.get().loadAchievements(new Runnable() {
			@Override
			public void run() {
				// awardId must be one of the AWARD_ID_* values known to the achievement service.
				// The value passed on is the award's own identifier, taken from the achievement.
				Achievement achievement = ScoreloopManagerSingleton.get().getAchievement(awardId);
				ScoreloopManagerSingleton.get().achieveAward(achievement.getAward().getIdentifier(), true, true);
			}
		});

	}

}
