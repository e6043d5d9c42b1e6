/*
 * Stand-in for the score service's result overlay: shows the last score submitted. Its view is
 * built in code.
 */
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

public class ShowResultOverlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Result");
		List<Double> scores = ScoreloopManagerSingleton.get().getScores();
		TextView result = new TextView(this);
		result.setText(scores.isEmpty() ? "No score submitted" : "Score submitted: " + scores.get(scores.size() - 1).longValue());
		setContentView(result);
	}
}
