/*
 * Stand-in for the score service's achievement: holds the award it grants.
 */
package com.scoreloop.client.android.core.model;

public class Achievement {

	private final Award award;

	public Achievement(Award award) {
		this.award = award;
	}

	public Award getAward() {
		return award;
	}
}
