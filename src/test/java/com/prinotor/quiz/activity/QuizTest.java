/*
 * Plays the quiz screen through. Each test saves a start time and sets up Quiz, then reads its
 * state through the views. The question in the WebView is matched back to questionsList, and an
 * answer is picked by checking the RadioGroup id equal to that answer's index. The test then
 * compares the progress bar texts, toasts, dialogs, preferences and logged hits. The After hook
 * destroys the activity unless a test already did so.
 */
package com.prinotor.quiz.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinotor.quiz.Logs;
import com.prinotor.quiz.helper.AwardsUtil;
import com.prinotor.quiz.helper.PrefUtil;
import com.prinotor.quiz.helper.TextProgressBar;
import com.prinotor.quiz.vo.QuestionVO;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	private Context ctx;
	private ActivityController<Quiz> controller;
	private Quiz quiz;

	@Before
	public void startQuiz() {
		ctx = RuntimeEnvironment.getApplication();
		// The final score subtracts the seconds since this time, so it is saved before the
		// activity starts.
		PrefUtil.saveQuizStartTime(ctx);
		controller = Robolectric.buildActivity(Quiz.class).setup();
		quiz = controller.get();
	}

	@After
	public void endQuiz() {
		// postScoreOpensResultOverlayAndLeaderboard destroys the activity itself, so it is not
		// destroyed a second time here.
		if (!controller.get().isDestroyed()) {
			controller.destroy();
		}
	}

	private QuestionVO current() {
		// The page shows each question as " : " followed by its text and a tag, so the match needs
		// both ends.
		String page = shadowOf((WebView) quiz.findViewById(R.id.webviewQuestion)).getLastLoadDataWithBaseURL().data;
		for (Object question : quiz.questionsList) {
			if (page.contains(" : " + ((QuestionVO) question).getQuestion() + "<")) {
				return (QuestionVO) question;
			}
		}
		throw new AssertionError("no question shown in " + page);
	}

	/** Picks the right answer, or the first wrong one, and presses Next. */
	private QuestionVO answer(boolean right) {
		QuestionVO question = current();
		// A wrong pick is index 0, or index 1 when 0 is the right answer. For example, if correct
		// is 2 the choice is 0, and if correct is 0 the choice is 1.
		int choice = right ? question.getCorrect() : (question.getCorrect() == 0 ? 1 : 0);
		((RadioGroup) quiz.findViewById(R.id.rdbGp1)).check(choice);
		// Idling lets the toast or dialog posted by Next appear before the caller checks it.
		quiz.findViewById(R.id.btnNext).performClick();
		Logs.idle();
		return question;
	}

	private String bar(int id) {
		return ((TextProgressBar) quiz.findViewById(id)).getText();
	}

	private AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void press(int button) {
		dialog().getButton(button).performClick();
		Logs.idle();
	}

	@Test
	public void roundOfFiveScoresTimesAndPlaysAgain() {
		assertEquals(5, new HashSet<Object>(quiz.questionsList).size());
		assertEquals(current().getAnswers().length, ((RadioGroup) quiz.findViewById(R.id.rdbGp1)).getChildCount());
		// With nothing checked, Next only shows a toast and progress stays at 0/5.
		quiz.findViewById(R.id.btnNext).performClick();
		assertEquals("Please make selection !", ShadowToast.getTextOfLatestToast());
		assertEquals("Progress : 0/5", bar(R.id.quiz_bar));

		answer(true);
		assertEquals("Correct :)", ShadowToast.getTextOfLatestToast());
		assertEquals("Score : 1/5", bar(R.id.score_bar));
		// A wrong answer opens a dialog with the right answer and its reason. After Ok, progress
		// is 2/5 and the score stays at 1/5.
		QuestionVO wrong = answer(false);
		assertEquals("Wrong Answer!", shadowOf(dialog()).getTitle().toString());
		assertEquals("Correct Answer : " + wrong.getAnswers()[wrong.getCorrect()] + "\nReason : " + wrong.getReason(),
				shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("Progress : 2/5", bar(R.id.quiz_bar));
		assertEquals("Score : 1/5", bar(R.id.score_bar));
		answer(true);
		answer(true);
		// the round took 30 seconds or a little more: 4 right answers score 4 * 50 - seconds
		PrefUtil.saveLongVar(ctx, PrefUtil.QUIZ_START_TIME, System.currentTimeMillis() / 1000 - 30);
		answer(true);
		assertEquals("Quiz Over", shadowOf(dialog()).getTitle().toString());
		String[] summary = shadowOf(dialog()).getMessage().toString().split("\n");
		assertEquals("Correct Answer : 4", summary[0]);
		// The regex keeps only the digits from "Time Taken : N seconds".
		int seconds = Integer.parseInt(summary[1].replaceAll("Time Taken : (\\d+) seconds", "$1"));
		assertTrue(seconds >= 30 && seconds < 40);
		assertEquals("Your Score : " + (200 - seconds), summary[2]);
		// The round's answers are also counted in preferences: 4 right and 1 wrong.
		assertEquals(4, PrefUtil.getCorrectAnswerCount(ctx));
		assertEquals(1, PrefUtil.getWrongAnswerCount(ctx));
		assertEquals(View.GONE, quiz.findViewById(R.id.btnNext).getVisibility());
		assertTrue(Logs.hits().contains("event Clicks/Quiz Completed/Clicked/0 (ip anonymized)"));

		// No Thanks closes the summary, and Play Again then loads a new question list, resets both
		// bars and shows its first question.
		press(DialogInterface.BUTTON_NEGATIVE);
		List<?> lastRound = quiz.questionsList;
		quiz.findViewById(R.id.btnPlayAgain).performClick();
		assertNotSame(lastRound, quiz.questionsList);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.btnNext).getVisibility());
		assertEquals(View.GONE, quiz.findViewById(R.id.btnPlayAgain).getVisibility());
		assertEquals("Progress : 0/5", bar(R.id.quiz_bar));
		assertEquals("Score : 0/5", bar(R.id.score_bar));
		assertSame(quiz.questionsList.get(0), current());
	}

	@Test
	public void recreationBringsBackQuestionsCountersAndDialog() {
		answer(true);
		QuestionVO wrong = answer(false);
		List<String> questions = new ArrayList<String>();
		for (Object question : quiz.questionsList) {
			questions.add(question.toString());
		}
		// recreate saves and restores the instance state, which holds the Serializable QuestionVO
		// list.
		controller.recreate();
		quiz = controller.get();
		List<String> restored = new ArrayList<String>();
		for (Object question : quiz.questionsList) {
			restored.add(question.toString());
		}
		assertEquals(questions, restored);
		assertEquals("Progress : 2/5", bar(R.id.quiz_bar));
		assertEquals("Score : 1/5", bar(R.id.score_bar));
		assertEquals("Wrong Answer!", shadowOf(dialog()).getTitle().toString());
		assertTrue(dialog().isShowing());
		assertTrue(shadowOf(dialog()).getMessage().toString().contains(wrong.getReason()));
		press(DialogInterface.BUTTON_NEUTRAL);
		// After Ok the third question, index 2, is shown.
		assertEquals(restored.get(2), current().toString());

		// Back closes the wrong-answer dialog as Ok does, and the Quiz Over dialog as No Thanks does
		answer(false);
		// Back on the wrong-answer dialog moves to question index 3 and progress 3/5, just as Ok
		// does.
		dialog().onBackPressed();
		Logs.idle();
		assertEquals(restored.get(3), current().toString());
		assertEquals("Progress : 3/5", bar(R.id.quiz_bar));
		answer(true);
		answer(true);
		assertEquals("Quiz Over", shadowOf(dialog()).getTitle().toString());
		dialog().onBackPressed();
		Logs.idle();
		// Once Back has closed Quiz Over, recreating the activity does not bring that dialog back.
		controller.recreate();
		quiz = controller.get();
		assertFalse(dialog().isShowing());
	}

	@Test
	public void postScoreOpensResultOverlayAndLeaderboard() {
		for (int i = 0; i < 5; i++) {
			answer(true);
		}
		// Positive posts the score, and the hit carries the 5 correct answers.
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Logs.hits().contains("event Clicks/Post Score/Clicked/5 (ip anonymized)"));
		Intent overlay = shadowOf(quiz).getNextStartedActivity();
		assertEquals(ShowResultOverlayActivity.class.getName(), overlay.getComponent().getClassName());
		// The submitted score is logged as a decimal, and ".0" is cut off before parsing. Five
		// right answers give 250 minus the seconds, so it stays above 200 while the round takes
		// under 50 seconds.
		String score = Logs.of("Scoreloop").get(0).replace("score submitted: ", "").replace(".0", "");
		assertTrue(score, Integer.parseInt(score) > 200);
		// Building the overlay from the intent Quiz sent must show the same score, and the
		// leaderboard must list it first.
		ShowResultOverlayActivity result = Robolectric.buildActivity(ShowResultOverlayActivity.class, overlay).setup().get();
		TextView shown = (TextView) ((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Score submitted: " + score, shown.getText().toString());
		LeaderboardsScreenActivity board = Robolectric.buildActivity(LeaderboardsScreenActivity.class).setup().get();
		assertEquals("1. " + score, board.getListAdapter().getItem(0));

		// a score that is answered after the quiz has closed opens nothing
		controller.destroy();
		// A late result after destroy starts no activity.
		ScoreloopManagerSingleton.get().onGamePlayEnded(1.0, null);
		assertNull(shadowOf(quiz).getNextStartedActivity());
	}

	@Test
	public void fiftiethCorrectAnswerPresentsYellowBelt() {
		// A preset count of 49 makes the next right answer the 50th, and exactly one award is
		// logged for it.
		ctx.getSharedPreferences(PrefUtil.USER_SCORE_FILE, 0).edit().putInt(PrefUtil.USER_SCORE_CORRECT, 49).commit();
		answer(true);
		assertEquals(Arrays.asList("award achieved: " + AwardsUtil.AWARD_ID_YELLOW), Logs.of("Scoreloop"));
	}
}
