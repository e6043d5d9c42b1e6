/*
 * Stand-in for the analytics SDK's tracker. It records each hit of the running session, page
 * views and events with their values, by logging it under the tag "GoogleAnalyticsTracker";
 * nothing leaves the machine.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private String accountId;
	private boolean anonymizeIp;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		this.accountId = accountId;
		Log.i(TAG, "session " + accountId + " started, dispatch every " + dispatchPeriod + "s");
	}

	public void setAnonymizeIp(boolean anonymizeIp) {
		this.anonymizeIp = anonymizeIp;
	}

	public void trackPageView(String page) {
		hit("page " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		hit("event " + category + "/" + action + "/" + label + "/" + value);
	}

	public void stopSession() {
		Log.i(TAG, "session " + accountId + " stopped");
		accountId = null;
	}

	private void hit(String hit) {
		Log.i(TAG, hit + (anonymizeIp ? " (ip anonymized)" : ""));
	}
}
