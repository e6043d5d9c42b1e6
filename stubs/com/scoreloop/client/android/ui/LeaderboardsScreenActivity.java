/*
 * Stand-in for the score service's leaderboard screen: lists the scores submitted on this device,
 * highest first. Its views are built in code.
 */
package com.scoreloop.client.android.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeaderboardsScreenActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Leaderboard");
		List<Double> scores = new ArrayList<Double>(ScoreloopManagerSingleton.get().getScores());
		Collections.sort(scores, Collections.reverseOrder());
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < scores.size(); i++) {
			rows.add((i + 1) + ". " + scores.get(i).longValue());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
