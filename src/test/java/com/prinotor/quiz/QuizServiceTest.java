/*
 * Tests QuizService's question picking: random sets of numbers, and questions read from a reader,
 * a file path, a raw resource and the database. It also tests main, which reads quiz.json from the
 * working folder. Each check counts distinct questions through a HashSet, so a question picked
 * twice would make the set smaller than asked.
 */
package com.prinotor.quiz;

import android.content.Context;

import com.prinotor.quiz.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuizServiceTest {

	private static final File QUIZ_JSON = new File("src/main/res/raw/quiz.json");

	@Test
	public void uniqueNumbersStayInTheirRange() {
		// The draws are random, so 100 rounds make a number outside the range likely to show up.
		for (int i = 0; i < 100; i++) {
			Set<?> all = QuizService.generateUniqueNumber(9);
			assertEquals(new HashSet<Object>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9)), all);
			// With arguments 5 and 7, each of the five numbers falls in 1 to 6, so the upper bound
			// 7 itself is never returned.
			Set<?> some = QuizService.generateUniqueNumber(5, 7);
			assertEquals(5, some.size());
			for (Object n : some) {
				assertTrue(n.toString(), (Integer) n >= 1 && (Integer) n <= 6);
			}
		}
	}

	@Test
	public void questionsFromReaderFileAndRawResource() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// each number n picks list index n-1, so 9 numbers pick all 9 questions
		QuizService.refreshQuestions(new FileReader(QUIZ_JSON));
		assertEquals(9, new HashSet<Object>(QuizService.getQuestions(9, new FileReader(QUIZ_JSON))).size());

		QuizService.refreshQuestions("no-such-file.json");
		List<?> fromFile = QuizService.getQuestions(5, QUIZ_JSON.getPath());
		assertEquals(5, new HashSet<Object>(fromFile).size());

		QuizService.refreshQuestions("no-such-file.json");
		assertEquals(5, new HashSet<Object>(QuizService.getQuestions(5, R.raw.quiz, ctx)).size());
	}

	@Test
	public void questionsFromDatabaseReachTheLastRow() {
		boolean lastRowAsked = false;
		// The loop stops as soon as the wanted question shows up, or after 50 rounds of five
		// questions each.
		for (int i = 0; i < 50 && !lastRowAsked; i++) {
			List<?> questions = QuizService.getQuestions(5, RuntimeEnvironment.getApplication());
			assertEquals(5, new HashSet<Object>(questions).size());
			for (Object question : questions) {
				// The test takes this text as the question stored in the last database row.
				lastRowAsked |= question.toString().equals("Which operator compares two object references?");
			}
		}
		assertTrue(lastRowAsked);
	}

	@Test
	public void mainReadsQuizJsonInTheWorkingFolder() throws Exception {
		File here = new File("quiz.json");
		// main reads the copy in the working folder, and finally removes it even when main throws.
		Files.copy(QUIZ_JSON.toPath(), here.toPath(), StandardCopyOption.REPLACE_EXISTING);
		try {
			QuizService.refreshQuestions("no-such-file.json");
			QuizService.main(new String[0]);
		} finally {
			here.delete();
		}
		int logged = 0;
		for (String line : Logs.of("QuizService")) {
			// Only logged lines that end with a question mark are counted, so other log output
			// from QuizService is ignored.
			if (line.endsWith("?")) {
				logged++;
			}
		}
		assertEquals(5, logged);
	}
}
