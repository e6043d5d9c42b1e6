package com.prinotor.quiz;

import android.os.Looper;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the messages logged under a tag, such as the analytics stand-in's hits, and the
 * main looper's queue run.
 */
public class Logs {

	public static List<String> of(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	public static List<String> hits() {
		return of("GoogleAnalyticsTracker");
	}

	public static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}
}
