/*
 * Drives the home screen. Before each test, two correct answers are recorded, the activity is set
 * up and the main looper is drained. Each test then clicks buttons and reads back the started
 * intent, the dialogs, the stored preferences and the logged analytics hits. The support reminder
 * count works as a countdown: a Start Quiz click lowers it, and at 1 the click shows a support
 * dialog and sets it back to 6 instead of starting the quiz.
 */
package com.prinotor.quiz.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.prinotor.quiz.Logs;
import com.prinotor.quiz.helper.PrefUtil;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.tapjoy.TapjoyConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

	private Context ctx;
	private ActivityController<AppLauncher> controller;
	private AppLauncher home;

	@Before
	public void openHome() {
		ctx = RuntimeEnvironment.getApplication();
		// The two increments are what make the title read "Correct Answers: 2".
		PrefUtil.incrementCorrectAnswer(ctx);
		PrefUtil.incrementCorrectAnswer(ctx);
		controller = Robolectric.buildActivity(AppLauncher.class).setup();
		home = controller.get();
		// Drains work posted during setup, such as the home page hit, so the tests can see it.
		Logs.idle();
	}

	/**
	 * Returns null when the click started no activity, and the tests use that to tell a dialog or
	 * offer wall from navigation.
	 */
	private Intent click(int buttonId) {
		home.findViewById(buttonId).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void homeShowsCountConnectsOffersAndOneAdView() {
		assertEquals(QuizApplication.class, RuntimeEnvironment.getApplication().getClass());
		assertEquals("Java Notes Quiz, Correct Answers: 2", home.getTitle().toString());
		assertNotNull(TapjoyConnect.getTapjoyConnectInstance());
		// the ad stand-in cannot load, so the other ad view shows
		assertEquals(View.GONE, home.findViewById(R.id.madad).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.adViewMain02).getVisibility());
		assertTrue(Logs.hits().contains("page /home (ip anonymized)"));
		// Destroying the activity must leave a "stopped" hit as the last one logged.
		controller.destroy();
		assertTrue(Logs.hits().get(Logs.hits().size() - 1).endsWith("stopped"));
	}

	@Test
	public void startQuizCountsRemindersDownAndSavesStartTime() {
		Intent quiz = click(R.id.btnStartQuiz);
		assertEquals(Quiz.class.getName(), quiz.getComponent().getClassName());
		// One normal Start Quiz click leaves the count at 5.
		assertEquals(5, PrefUtil.getApplicationSupportReminderCount(ctx));
		assertTrue(PrefUtil.getQuizStartTime(ctx) > 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(Logs.hits().contains("event Clicks/Start Quiz/Clicked/0 (ip anonymized)"));
	}

	@Test
	public void lastReminderShowsSupportDialogInsteadOfQuiz() {
		// Setting the count to 1 makes the next click the last reminder.
		PrefUtil.setApplicationSupportReminderCount(ctx, 1);
		assertNull(click(R.id.btnStartQuiz));
		assertEquals(6, PrefUtil.getApplicationSupportReminderCount(ctx));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Support this app", shadowOf(dialog).getTitle().toString());
		String[] messages = ctx.getResources().getStringArray(R.array.application_support_messages);
		assertTrue(Arrays.asList(messages).contains(shadowOf(dialog).getMessage().toString()));

		// Positive asks for the offer wall and starts no activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Logs.idle();
		assertTrue(Logs.of("TapjoyConnect").contains("offer wall requested"));
		assertNull(shadowOf(home).getNextStartedActivity());

		PrefUtil.setApplicationSupportReminderCount(ctx, 1);
		click(R.id.btnStartQuiz);
		// Negative goes on to the quiz and still saves the start time.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Logs.idle();
		assertEquals(Quiz.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(PrefUtil.getQuizStartTime(ctx) > 0);

		// every message can show: a bounded number of dialogs
		Set<String> shown = new HashSet<String>();
		// Each round sets the count back to 1, so every click shows a dialog with a randomly
		// picked message. The loop ends once all messages have been seen or after 200 dialogs.
		for (int i = 0; i < 200 && shown.size() < messages.length; i++) {
			PrefUtil.setApplicationSupportReminderCount(ctx, 1);
			click(R.id.btnStartQuiz);
			shown.add(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
		assertEquals(new HashSet<String>(Arrays.asList(messages)), shown);
	}

	@Test
	public void otherButtonsOpenTheirScreens() {
		assertEquals(LeaderboardsScreenActivity.class.getName(), click(R.id.btnShowScore).getComponent().getClassName());
		assertEquals(ChapterList.class.getName(), click(R.id.btnReviewFacts).getComponent().getClassName());
		assertEquals(UnlockContentsActivity.class.getName(), click(R.id.btnUnlockContents).getComponent().getClassName());
		// The offers button starts no activity and only asks for the offer wall.
		assertNull(click(R.id.btnShowOffers));
		assertTrue(Logs.of("TapjoyConnect").contains("offer wall requested"));
		assertTrue(Logs.hits().contains("event Clicks/Leaderboard/Clicked/0 (ip anonymized)"));
	}
}
