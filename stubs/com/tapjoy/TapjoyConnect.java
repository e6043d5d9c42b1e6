/*
 * Stand-in for the offer-wall points SDK. It is a purchase gate: every balance starts at 0
 * (unpaid), nothing in the app or here adds points, and only a test's own call to
 * setTapPointsForTest may set the balance. No offer wall can be reached here, so showOffers only
 * logs that it was asked for.
 */
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {

	private static final String TAG = "TapjoyConnect";
	private static final String CURRENCY_NAME = "Points";
	private static TapjoyConnect instance;

	private int tapPoints = 0;

	/**
	 * Connects once per process; later calls keep the connection and its balance.
	 */
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		if (instance == null) {
			instance = new TapjoyConnect();
			Log.i(TAG, "connected as " + appId);
		}
	}

	/**
	 * Null until requestTapjoyConnect was called.
	 */
	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY_NAME, tapPoints);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > tapPoints) {
			notifier.getSpendPointsResponseFailed("balance of " + tapPoints + " is less than " + amount);
			return;
		}
		tapPoints -= amount;
		notifier.getSpendPointsResponse(CURRENCY_NAME, tapPoints);
	}

	public void showOffers() {
		Log.i(TAG, "offer wall requested");
	}

	/**
	 * For tests only: sets the balance that the offer wall would have earned.
	 */
	public void setTapPointsForTest(int points) {
		tapPoints = points;
	}
}
