/*
 * Stand-in for the score and achievement service, which cannot be reached here. get() returns the
 * manager itself. Submitted scores are kept on this device for as long as the process lives, and
 * the observer is called back with a success status; achievements are known locally, found by
 * their award identifier, and achieving one records it in the log under "Scoreloop".
 */
package com.scoreloop.client.android.ui;

import android.content.Context;
import android.util.Log;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Award;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScoreloopManagerSingleton {

	private static final String TAG = "Scoreloop";
	private static ScoreloopManagerSingleton manager;

	private final List<Double> scores = new ArrayList<Double>();
	private final Map<String, Achievement> achievements = new HashMap<String, Achievement>();
	private final Set<String> achievedAwards = new HashSet<String>();
	private OnScoreSubmitObserver observer;

	public static void init(Context context, String gameSecret) {
		manager = new ScoreloopManagerSingleton();
	}

	public static ScoreloopManagerSingleton get() {
		if (manager == null) {
			throw new IllegalStateException("ScoreloopManagerSingleton.init was not called");
		}
		return manager;
	}

	public static void destroy() {
		manager = null;
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		this.observer = observer;
	}

	public void onGamePlayEnded(Double score, Integer mode) {
		scores.add(score);
		Log.i(TAG, "score submitted: " + score);
		if (observer != null) {
			observer.onScoreSubmit(OnScoreSubmitObserver.STATUS_SUCCESS, null);
		}
	}

	/**
	 * The achievements are held locally, so they are known at once.
	 */
	public void loadAchievements(Runnable continuation) {
		continuation.run();
	}

	public Achievement getAchievement(String awardIdentifier) {
		Achievement achievement = achievements.get(awardIdentifier);
		if (achievement == null) {
			achievement = new Achievement(new Award(awardIdentifier));
			achievements.put(awardIdentifier, achievement);
		}
		return achievement;
	}

	public void achieveAward(String awardIdentifier, boolean showToast, boolean submitNow) {
		if (achievedAwards.add(awardIdentifier)) {
			Log.i(TAG, "award achieved: " + awardIdentifier);
		}
	}

	List<Double> getScores() {
		return scores;
	}
}
