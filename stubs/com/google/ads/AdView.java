/*
 * Stand-in for the ad banner SDK's AdView: an empty view that layouts and code can hold. No ad
 * server is reachable here, so it fetches and shows no ad.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Releases the banner; there is nothing to release here.
	 */
	public void destroy() {
	}
}
