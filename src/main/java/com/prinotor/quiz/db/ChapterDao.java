/*
 * Reads chapter rows joined with the topic table, so each chapter comes back with the number of
 * topics that belong to it. All three queries use an inner join grouped by chapter id. A chapter
 * with no topic rows therefore appears in no result. Each method opens the adapter, maps the
 * cursor columns by position into ChapterVO objects, and closes the cursor and the adapter in
 * finally. Any exception is rethrown as a RuntimeException.
 */
package com.prinotor.quiz.db;

import android.content.Context;
import android.database.Cursor;

import com.prinotor.quiz.vo.ChapterVO;

import java.util.ArrayList;
import java.util.List;

/**
 * ChapterDao class implements read operations on ChapterVO.
 */
public class ChapterDao {

	public static final String KEY_CHAPTER_ID = "_id";
	public static final String KEY_BOOK_ID = "book_id";
	public static final String KEY_CHAPTER_TITLE = "chapter_title";
	public static final String KEY_TOPIC_COUNT = "topic_count";

	private DBAdapter dbAdapter = null;
	public final String DATABASE_TABLE = "chapter";

	public ChapterDao(Context ctx) {
		this.dbAdapter = new DBAdapter(ctx);
	}

	public List<ChapterVO> getAllChapters() {
		List<ChapterVO> chapterList = new ArrayList<ChapterVO>();
		ChapterVO chapterVO = new ChapterVO();
		Cursor c = null;
		try {
			this.dbAdapter.open();
			StringBuilder query = new StringBuilder();
			// count(t._id) counts the joined topic rows in each chapter group; for example, a
			// chapter with topics 10 and 11 gives topic_count 2.
			query.append("select c._id, c.book_id, c.chapter_title, count(t._id) topic_count ");
			query.append("from chapter c, topic t ");
			// This join condition drops chapters that have no matching topic rows.
			query.append("where c._id = t.chapter_id ");
			query.append("group by c._id;");
			c = dbAdapter.getDB().rawQuery(query.toString(), null);

			// An empty result skips the loop and returns an empty list.
			if (c.moveToFirst()) {
				do {
					// A new object is created for each row, so every list entry is a distinct
					// ChapterVO.
					chapterVO = new ChapterVO();
					// Indexes 0 to 3 match the select order: _id, book_id, chapter_title and
					// topic_count.
					chapterVO.setChapterId(c.getLong(0));
					chapterVO.setBookId(c.getLong(1));
					chapterVO.setChapterTitle(c.getString(2));
					chapterVO.setTopicCount(c.getInt(3));
					chapterList.add(chapterVO);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (c != null) {
				c.close();
			}
			if (this.dbAdapter != null) {
				this.dbAdapter.close();
			}
		}

		return chapterList;
	}

	public List<ChapterVO> getAllChapters(Long bookId) {
		List<ChapterVO> chapterList = new ArrayList<ChapterVO>();
		ChapterVO chapterVO = new ChapterVO();
		Cursor c = null;
		try {
			this.dbAdapter.open();
			StringBuilder query = new StringBuilder();
			query.append("select c._id, c.book_id, c.chapter_title, count(t._id) topic_count ");
			query.append("from chapter c, topic t ");
			query.append("where c._id = t.chapter_id ");
			query.append("and c.book_id = ? ");
			query.append("group by c._id;");
			// The book id is bound as a string argument to the ? placeholder; a null bookId throws
			// here, inside the try, and reaches the caller wrapped in a RuntimeException.
			String[] args = { bookId.toString() };
			c = dbAdapter.getDB().rawQuery(query.toString(), args);

			if (c.moveToFirst()) {
				do {
					chapterVO = new ChapterVO();
					chapterVO.setChapterId(c.getLong(0));
					chapterVO.setBookId(c.getLong(1));
					chapterVO.setChapterTitle(c.getString(2));
					chapterVO.setTopicCount(c.getInt(3));
					chapterList.add(chapterVO);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (c != null) {
				c.close();
			}
			if (this.dbAdapter != null) {
				this.dbAdapter.close();
			}
		}

		return chapterList;
	}

	/**
	 * Returns null when no row matches, which includes a chapter that exists but has no topics.
	 */
	public ChapterVO getChapter(long rowId) {
		ChapterVO chapterVO = null;
		Cursor c = null;
		try {
			this.dbAdapter.open();
			StringBuilder query = new StringBuilder();
			query.append("select c._id, c.book_id, c.chapter_title, count(t._id) topic_count ");
			query.append("from chapter c, topic t ");
			query.append("where c._id = t.chapter_id ");
			query.append("and c._id = ? ");
			query.append("group by c._id;");
			// Concatenating with an empty string turns the primitive long into the single bind
			// argument.
			String[] args = { rowId + "" };
			c = dbAdapter.getDB().rawQuery(query.toString(), args);

			if (c.moveToFirst()) {
				chapterVO = new ChapterVO();
				chapterVO.setChapterId(c.getLong(0));
				chapterVO.setBookId(c.getLong(1));
				chapterVO.setChapterTitle(c.getString(2));
				chapterVO.setTopicCount(c.getInt(3));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (c != null) {
				c.close();
			}
			if (this.dbAdapter != null) {
				this.dbAdapter.close();
			}
		}

		return chapterVO;
	}

}
