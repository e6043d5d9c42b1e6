/*
 * Stand-in for the score service's submit callback (see ScoreloopManagerSingleton).
 */
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {

	int STATUS_SUCCESS = 1;

	void onScoreSubmit(int status, Exception error);
}
