package com.prinotor.quiz.helper;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * <code>WebUtil</code> is a helper class contains common methods required by
 * android activities to load raw files and display them on the webview
 * 
 */

public class WebUtil {

	/**
	 * Log tag for web util
	 */
	public static final String TAG = "WebUtil";

	/**
	 * Load css from file
	 * 
	 * @param cssFileIdentifier
	 *            The css file identifier
	 * @param context
	 *            The context to run
	 * @return the text data of css
	 */
	public static String getCSS(int cssFileIdentifier, Context context) {

		// If reading fails, the text read so far is returned, possibly an empty string, and no
		// exception reaches the caller.
		StringBuffer fileData = new StringBuffer(1000);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(cssFileIdentifier)));
			char[] buf = new char[1024];
			int numRead = 0;
			while ((numRead = reader.read(buf)) != -1) {
				fileData.append(buf, 0, numRead);
			}
			reader.close();
		} catch (Exception readException) {
			readException.printStackTrace();
			Log.e(TAG, "error reading css file : " + cssFileIdentifier, readException);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e(TAG, "error closing css file : " + cssFileIdentifier, e);
					e.printStackTrace();
				}
			}
		}
		return fileData.toString();
	}

	/**
	 * Load the given html into the webview with an "about:blank" base URL,
	 * without URL encoding it.
	 * 
	 * @param webView
	 *            The webview to load into
	 * @param data
	 *            The html to load
	 */
	public static final void webViewLoadDataWithBaseURL(WebView webView, String data) {
		// The data is passed as-is, so '#', '%' and '?' keep their literal meaning. The null
		// argument leaves the history URL unset.
		webView.loadDataWithBaseURL("about:blank", data, "text/html", "utf-8", null);
	}

	/**
	 * Load the given html into the webview after encoding the characters that
	 * <code>WebView.loadData()</code> would otherwise misinterpret.
	 * 
	 * @param webView
	 *            The webview to load into
	 * @param data
	 *            The html to load
	 */
	public static final void webViewLoadData(WebView webView, String data) {
		// loadData treats the data as a URL, so encode is applied first to stop characters such as
		// '#' from cutting off the page.
		webView.loadData(encode(data), "text/html", "utf-8");
	}

	/**
	 * Percent-encode the characters '\'', '#', '%' and '?' and leave all
	 * other characters unchanged.
	 * 
	 * @param string
	 *            The text to encode
	 * @return the encoded text
	 */
	public static String encode(final String string) {
		// A null string throws NullPointerException here. The builder grows when characters expand
		// to three. For example, "50% off? #1" becomes "50%25 off%3f %231".
		final StringBuilder sb = new StringBuilder(string.length());
		for (final char c : string.toCharArray()) {
			switch (c) {
			case '\'':
				sb.append("%27");
				break;
			case '#':
				sb.append("%23");
				break;
			case '%':
				sb.append("%25");
				break;
			case '?':
				sb.append("%3f");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
