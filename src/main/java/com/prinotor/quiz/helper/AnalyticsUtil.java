package com.prinotor.quiz.helper;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * 
 * <code>AnalyticsUtil</code> is a helper class contains common methods required by all android activities
 * 
 */
public class AnalyticsUtil {
	
	/**
	 * Initialize a Google Analytics tracking session.
	 * 
	 * @param context The context in which to run.
	 * @param page The page to track, skipped when null or empty
	 * @return the tracker
	 */
	public static GoogleAnalyticsTracker startNewSession(Context context, String page) {
		//Initialize the GoogleAnalytics object with the property id
		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
		// getInstance() returns one shared tracker, and every call here starts a new session on
		// it.
		tracker.startNewSession(AnalyticsConstants.PROPERTY_ID, AnalyticsConstants.DISPATCH_PERIOD_SECONDS, context);
		//Anonymize the visitor IP
		tracker.setAnonymizeIp(true);
		// A null or empty page starts the session without recording a page view.
		if (page != null && page.length() > 0)
			tracker.trackPageView(page);
		
		return tracker;
	}

}
