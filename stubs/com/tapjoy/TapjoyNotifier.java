/*
 * Stand-in for the offer-wall SDK's balance callback (see TapjoyConnect).
 */
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
