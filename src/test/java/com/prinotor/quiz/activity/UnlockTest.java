/*
 * Checks the unlock flow end to end: the home screen's unlock button opens a list of locked items,
 * and points from the offer-wall singleton are spent to unlock them. Each run sets up the
 * launcher, keeps the intent it starts, and resets the offer-wall balance to 0. The tests then
 * move the balance by hand and pause and resume the screens so that they read it again. Results
 * are checked through titles, toasts, dialogs, row icons, chapter counts, preferences and the log
 * lines kept by Logs.
 */
package com.prinotor.quiz.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotor.quiz.Logs;
import com.prinotor.quiz.db.ChapterDao;
import com.prinotor.quiz.db.UnlockContentsDao;
import com.prinotor.quiz.helper.PrefUtil;
import com.tapjoy.TapjoyConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

	private Context ctx;
	/**
	 * Intent that the home screen's unlock button starts; the list test opens its screen with it,
	 * so the screen gets what the app itself sends.
	 */
	private Intent toUnlockContents;

	@Before
	public void openHome() {
		ctx = RuntimeEnvironment.getApplication();
		// The launcher has to be set up before the balance reset below, because the offer-wall
		// singleton is null until its connect call has run.
		AppLauncher home = Robolectric.buildActivity(AppLauncher.class).setup().get();
		home.findViewById(R.id.btnUnlockContents).performClick();
		toUnlockContents = shadowOf(home).getNextStartedActivity();
		// the offer-wall stand-in lives for the process: every test starts unpaid
		TapjoyConnect.getTapjoyConnectInstance().setTapPointsForTest(0);
	}

	/**
	 * Passing null as the view to reuse makes the adapter build a new row, so each check sees what
	 * is bound for that position now.
	 */
	private View row(UnlockContentsActivity screen, int position) {
		return screen.getListAdapter().getView(position, null, screen.getListView());
	}

	/**
	 * Returns the newest dialog even when the click only showed a toast, so callers check the
	 * title to tell which dialog they got.
	 */
	private AlertDialog clickRow(UnlockContentsActivity screen, int position) {
		screen.getListView().performItemClick(null, position, position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void unlockContentsSpendsPointsAndRunsItsSql() {
		ActivityController<UnlockContentsActivity> controller = Robolectric.buildActivity(UnlockContentsActivity.class, toUnlockContents).setup();
		UnlockContentsActivity screen = controller.get();
		Logs.idle();
		// A zero balance is shown on the title before anything is bought.
		assertEquals("Your Earned Points: 0", screen.getTitle().toString());
		assertTrue(Logs.hits().contains("page /unlockContents (ip anonymized)"));
		assertEquals(2, screen.getListAdapter().getCount());
		assertEquals("Chapter 4: Java API, Requires : 50 Points", ((TextView) row(screen, 0).findViewById(R.id.unlock_content_title)).getText().toString());
		assertEquals("Notes on strings and collections", ((TextView) row(screen, 0).findViewById(R.id.unlock_content_description)).getText().toString());
		assertEquals(R.drawable.lock_closed, shadowOf(((ImageView) row(screen, 0).findViewById(R.id.topicicon)).getDrawable()).getCreatedFromResId());

		// unpaid: the offer wall is offered instead
		AlertDialog low = clickRow(screen, 0);
		assertEquals("Insufficient balance", shadowOf(low).getTitle().toString());
		// The first item of the low-balance dialog asks for the offer wall, and the only sign of
		// that request is a log line.
		shadowOf(low).clickOnItem(0);
		assertTrue(Logs.of("TapjoyConnect").contains("offer wall requested"));

		TapjoyConnect.getTapjoyConnectInstance().setTapPointsForTest(80);
		// The title check below shows that the balance of 80 is only read again after the pause
		// and resume.
		controller.pause().resume();
		Logs.idle();
		assertEquals("Your Earned Points: 80", screen.getTitle().toString());
		AlertDialog offer = clickRow(screen, 0);
		assertEquals("Chapter 4: Java API", shadowOf(offer).getTitle().toString());
		// The price is stated in the confirm message; item 0 costs 50.
		assertEquals("Notes on strings and collections. Pressing Unlock will charge 50 Points.", shadowOf(offer).getMessage().toString());
		// spendTapPoints refuses only an amount above the balance, so 50 of 80 goes through and
		// leaves 30, which the title then shows.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Logs.idle();
		assertEquals("Congratulations, Content Unlocked!", ShadowToast.getTextOfLatestToast());
		// The chapter's SQL adds one chapter to book 1, raising the count from 3 to 4.
		assertEquals(4, new ChapterDao(ctx).getAllChapters(1L).size());
		assertEquals("Your Earned Points: 30", screen.getTitle().toString());
		// The unlock is also stored in preferences, which the database tests show are applied
		// again when the database is created.
		assertTrue(PrefUtil.isContentUnlocked(ctx, "CHAPTER_API_CONTENTS"));
		assertEquals(R.drawable.lock_open, shadowOf(((ImageView) row(screen, 0).findViewById(R.id.topicicon)).getDrawable()).getCreatedFromResId());
		// a recycled row of the unlocked item shows the closed lock again for a locked one
		View recycled = screen.getListAdapter().getView(1, row(screen, 0), screen.getListView());
		assertEquals(R.drawable.lock_closed, shadowOf(((ImageView) recycled.findViewById(R.id.topicicon)).getDrawable()).getCreatedFromResId());
		// The analytics event carries the item title as its label and 0 as its value.
		assertTrue(Logs.hits().contains("event Clicks/Unlock Contents success/Unlocked : Chapter 4: Java API/0 (ip anonymized)"));

		clickRow(screen, 0);
		// A second click on an unlocked item gives a toast instead of a dialog.
		assertEquals("Chapter 4: Java API is already Unlocked for you!", ShadowToast.getTextOfLatestToast());
		// the 30 points left are just enough for the questions
		AlertDialog questions = clickRow(screen, 1);
		// Getting the confirm dialog instead of "Insufficient balance" shows that the questions
		// cost no more than the 30 points left.
		assertEquals("Chapter 4 Questions", shadowOf(questions).getTitle().toString());
	}

	@Test
	public void unlockChapterFourNeedsFiftyPoints() {
		// This screen is built without an intent, and its balance starts at the 0 set in openHome.
		ActivityController<UnlockContentsHomeActivity> controller = Robolectric.buildActivity(UnlockContentsHomeActivity.class).setup();
		UnlockContentsHomeActivity screen = controller.get();
		Logs.idle();
		TextView points = (TextView) screen.findViewById(R.id.pointsTextView);
		assertEquals("Total Points: 0", points.getText().toString());
		screen.findViewById(R.id.btnUnlockCh4).performClick();
		assertEquals("It requires 50 Points", ShadowToast.getTextOfLatestToast());
		// With 0 points the button only shows the price, and no chapter is added.
		assertEquals(3, new ChapterDao(ctx).getAllChapters(1L).size());
		screen.findViewById(R.id.btnShowOffers).performClick();
		assertTrue(Logs.of("TapjoyConnect").contains("offer wall requested"));

		// The balance is exactly the price: 50 is not above 50, so the spend succeeds and leaves
		// 0.
		TapjoyConnect.getTapjoyConnectInstance().setTapPointsForTest(50);
		controller.pause().resume();
		screen.findViewById(R.id.btnUnlockCh4).performClick();
		Logs.idle();
		assertEquals("Congratulations, Content Unlocked!", ShadowToast.getTextOfLatestToast());
		assertEquals(4, new ChapterDao(ctx).getAllChapters(1L).size());
		assertEquals("Total Points: 0", points.getText().toString());
		screen.findViewById(R.id.btnUnlockCh4).performClick();
		// After the unlock, a further click at 0 points is answered with the price again, not with
		// an already-unlocked message.
		assertEquals("It requires 50 Points", ShadowToast.getTextOfLatestToast());
		assertTrue(PrefUtil.isContentUnlocked(ctx, UnlockContentsDao.CHAPTER_API_CONTENTS));
	}
}
