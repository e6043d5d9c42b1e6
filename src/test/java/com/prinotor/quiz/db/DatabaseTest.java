/*
 * Tests the database layer through its DAOs on the app context. It covers the seeded first-open
 * content, how unlocks stored in preferences are applied again on creation and on upgrade from an
 * older file, and the per-id unlock SQL. It also covers statement splitting, lookups and the
 * stream copy. The counts assume the seed of one book, 3 chapters, 8 topics, 8 questions and 2
 * unlockable items.
 */
package com.prinotor.quiz.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.prinotor.quiz.activity.AppLauncher;
import com.prinotor.quiz.activity.R;
import com.prinotor.quiz.helper.PrefUtil;
import com.prinotor.quiz.vo.BookVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private Context ctx;

	@Before
	public void context() {
		ctx = RuntimeEnvironment.getApplication();
	}

	private int chapters() {
		// Counts only the chapters of book 1.
		return new ChapterDao(ctx).getAllChapters(1L).size();
	}

	private int questions() {
		return new QuizQuestionDao(ctx).getQuizQuestionsCount();
	}

	@Test
	public void firstOpenCreatesTablesAndContent() {
		assertEquals("Java Programming Notes", new BookDao(ctx).getAllBooks().get(0).getBookTitle());
		assertEquals(3, chapters());
		assertEquals(8, new TopicDao(ctx).getAllTopics().size());
		assertEquals(8, questions());
		assertEquals(2, new UnlockContentsDao(ctx).getAllUnlockContents().size());
	}

	@Test
	public void firstOpenReappliesContentsUnlockedInPreferences() {
		// Both unlocks are stored before any DAO opens the database, so creating it must apply
		// both: one chapter and three questions more than the plain seed.
		PrefUtil.unlockContent(ctx, UnlockContentsDao.CHAPTER_API_CONTENTS);
		PrefUtil.unlockContent(ctx, UnlockContentsDao.CHAPTER_API_CONTENTS_QUESTIONS);
		assertEquals(4, chapters());
		assertEquals(11, questions());
	}

	@Test
	public void olderVersionIsUpgradedWithUnlockedChaptersOnce() {
		// Writes a version 8 file under the name the DAOs open, holding only a book table and a
		// question table, so the next open goes down the upgrade path.
		File path = ctx.getDatabasePath("subject360");
		path.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
		old.execSQL("CREATE TABLE book (_id INTEGER PRIMARY KEY, book_title TEXT)");
		old.execSQL("INSERT INTO book VALUES (1, 'Old Notes')");
		old.execSQL("CREATE TABLE quiz_question (_id INTEGER PRIMARY KEY, question TEXT)");
		old.execSQL("INSERT INTO quiz_question VALUES (1, 'Old question')");
		old.setVersion(8);
		old.close();
		// Only the chapter is marked unlocked, not its questions.
		PrefUtil.unlockContent(ctx, UnlockContentsDao.CHAPTER_API_CONTENTS);

		// After the upgrade the old book title is gone. There are 4 chapters because the marked
		// chapter is applied again, 10 topics against 8 in the plain seed, and the seeded 8
		// questions.
		assertEquals("Java Programming Notes", new BookDao(ctx).getBook(1).getBookTitle());
		assertEquals(4, chapters());
		assertEquals(10, new TopicDao(ctx).getAllTopics().size());
		assertEquals(8, questions());
		assertEquals(2, new UnlockContentsDao(ctx).getAllUnlockContents().size());
	}

	@Test
	public void unlockContentRunsTheSqlOfEachKnownId() {
		UnlockContentsDao dao = new UnlockContentsDao(ctx);
		// An id with no SQL, an unknown id and null all return false and leave the counts
		// unchanged.
		assertFalse(dao.unlockContent("SCJP_CHAMP_NO_ADS"));
		assertFalse(dao.unlockContent("UNKNOWN"));
		assertFalse(dao.unlockContent(null));
		assertEquals(3, chapters());
		assertEquals(8, questions());

		assertTrue(dao.unlockContent(UnlockContentsDao.CHAPTER_API_CONTENTS));
		// Each id adds only its own rows: the chapter id adds one chapter and no questions, and
		// the questions id adds three questions.
		assertEquals(4, chapters());
		assertEquals(8, questions());
		assertTrue(dao.unlockContent(UnlockContentsDao.CHAPTER_API_CONTENTS_QUESTIONS));
		assertEquals(11, questions());
		// a blank answer is left out of the answers
		assertArrayEquals(new String[] {"Yes", "No"}, new QuizQuestionDao(ctx).getQuizQuestion(9).getAnswers());
	}

	@Test
	public void getSqlsSplitsAtBreakSql() {
		// The chapter-4 resource holds two statements, returned in file order.
		String[] sqls = new DBAdapter(ctx).getSqls(R.raw.subject360_ch4);
		assertEquals(2, sqls.length);
		assertTrue(sqls[0].trim().startsWith("INSERT OR REPLACE INTO chapter"));
		assertTrue(sqls[1].trim().startsWith("INSERT OR REPLACE INTO topic"));
	}

	@Test
	public void daosReadAndWriteContent() {
		BookVO book = new BookVO();
		book.setBookTitle("Second Book");
		// The seeded book has id 1, so the new book gets 2.
		assertEquals(2L, new BookDao(ctx).createBook(book).getBookId());
		assertEquals("Second Book", new BookDao(ctx).getBook(2).getBookTitle());
		// A missing id gives null rather than an exception; the same holds for chapters, topics
		// and questions below.
		assertNull(new BookDao(ctx).getBook(99));

		ChapterDao chapterDao = new ChapterDao(ctx);
		assertEquals(3, chapterDao.getAllChapters().size());
		assertEquals(3, chapterDao.getChapter(1).getTopicCount());
		assertNull(chapterDao.getChapter(99));

		TopicDao topicDao = new TopicDao(ctx);
		// Chapter 3 has 2 topics.
		assertEquals(2, topicDao.getAllTopics(3L).size());
		assertEquals("Classes and Objects", topicDao.getTopic(4).getTopicTitle());
		assertEquals(4L, topicDao.getTopic(4).getTopicId());
		assertNull(topicDao.getTopic(99));

		QuizQuestionDao questionDao = new QuizQuestionDao(ctx);
		assertEquals(8, questionDao.getAllQuizQuestions().size());
		assertEquals(2, questionDao.getAllQuizQuestions(2L).size());
		assertEquals(0, questionDao.getQuizQuestion(3).getCorrect());
		assertEquals(2, questionDao.getQuizQuestions(new HashSet<Integer>(Arrays.asList(2, 4))).size());
		// An empty set of ids applies no filter and returns all 8 questions, not none.
		assertEquals(8, questionDao.getQuizQuestions(Collections.<Integer>emptySet()).size());
		assertNull(questionDao.getQuizQuestion(99));
	}

	@Test
	public void copyDbCopiesEveryByte() throws Exception {
		// The adapter's copy and the launcher's copy must each pass all 3000 bytes through
		// unchanged; the second copy gets a new output stream so that the first copy's bytes are
		// not counted again.
		byte[] data = new byte[3000];
		Arrays.fill(data, (byte) 7);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new DBAdapter(ctx).CopyDB(new ByteArrayInputStream(data), out);
		assertArrayEquals(data, out.toByteArray());
		out = new ByteArrayOutputStream();
		new AppLauncher().CopyDB(new ByteArrayInputStream(data), out);
		assertArrayEquals(data, out.toByteArray());
	}
}
