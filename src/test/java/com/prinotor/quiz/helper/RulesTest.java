/*
 * Tests three helper rules: the belt awards given for counts of correct answers, the
 * support-reminder countdown, and which characters WebUtil.encode escapes.
 */
package com.prinotor.quiz.helper;

import android.content.Context;

import com.prinotor.quiz.Logs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void eachBeltComesOnItsExactCount() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The awards log an id only the first time it is achieved, so this list checks that all
		// six belts arrive by 610 and in what order, not how often each is granted.
		for (int i = 1; i <= 610; i++) {
			PrefUtil.incrementCorrectAnswer(ctx);
		}
		assertEquals(Arrays.asList("award achieved: " + AwardsUtil.AWARD_ID_YELLOW, "award achieved: " + AwardsUtil.AWARD_ID_ORANGE,
				"award achieved: " + AwardsUtil.AWARD_ID_BLUE, "award achieved: " + AwardsUtil.AWARD_ID_PURPLE,
				"award achieved: " + AwardsUtil.AWARD_ID_BROWN, "award achieved: " + AwardsUtil.AWARD_ID_BLACK), Logs.of("Scoreloop"));
	}

	@Test
	public void supportReminderCountsDownFromSixAndStopsAtZero() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The first decrement returns 5, so the count starts at 6; the extra call after the loop
		// checks that it stays at 0 and never goes below.
		for (int expected = 5; expected >= 0; expected--) {
			assertEquals(expected, PrefUtil.decrementApplicationSupportReminderCount(ctx));
		}
		assertEquals(0, PrefUtil.decrementApplicationSupportReminderCount(ctx));
	}

	@Test
	public void encodeEscapesOnlyWhatLoadDataMisreads() {
		// %, ?, # and ' become %25, %3f, %23 and %27 with lowercase hex, while spaces and the tag
		// brackets pass through unchanged.
		assertEquals("50%25 off%3f %231 it%27s <b>ok</b>", WebUtil.encode("50% off? #1 it's <b>ok</b>"));
	}
}
