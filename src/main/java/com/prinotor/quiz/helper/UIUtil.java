package com.prinotor.quiz.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * 
 * <code>UIUtil</code> is a helper class contains common methods required by
 * android activities to build the user interface.
 * 
 * 
 */

public class UIUtil {

	/**
	 * Display short toast message
	 * 
	 * @param context
	 *            The context to run
	 * @param text
	 *            the message text to be displayed
	 */
	public static void displayToast(Context context, String text) {
		// Call this from a thread with a Looper, normally the UI thread, because Toast.makeText
		// fails otherwise.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Display long toast message
	 * 
	 * @param context
	 *            The context to run
	 * @param text
	 *            the message text to be displayed
	 */
	public static void displayLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

}
