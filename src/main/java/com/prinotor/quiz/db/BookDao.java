/*
 * Stores and reads rows of the book table through a DBAdapter that each instance creates. Each
 * method opens the adapter, runs one insert or query on the database from getDB, and closes the
 * adapter before it returns, so getDB is used only between open and close. On any failure the
 * adapter is closed and the exception is rethrown wrapped in a RuntimeException.
 */
package com.prinotor.quiz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.prinotor.quiz.vo.BookVO;

import java.util.ArrayList;
import java.util.List;

/**
 * BookDao class implements create and read operations on BookVO.
 * 
 */
public class BookDao {

	public static final String KEY_BOOK_ID = "_id";
	public static final String KEY_BOOK_TITLE = "book_title";

	private DBAdapter dbAdapter = null;
	private final String DATABASE_TABLE = "book";

	public BookDao(Context ctx) {
		this.dbAdapter = new DBAdapter(ctx);
	}

	public BookVO createBook(BookVO bookVO) {
		try {
			this.dbAdapter.open();
			final ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_BOOK_TITLE, bookVO.getBookTitle());
			// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
			// value is stored in bookVO as it is.
			final long rowId = dbAdapter.getDB().insert(DATABASE_TABLE, null,
					initialValues);
			bookVO.setBookId(rowId);
			this.dbAdapter.close();
		} catch (Exception e) {
			this.dbAdapter.close();
			throw new RuntimeException(e);
		}
		return bookVO;
	}

	public List<BookVO> getAllBooks() {
		final List<BookVO> bookList = new ArrayList<BookVO>();
		final BookVO bookVO = new BookVO();
		try {
			this.dbAdapter.open();
			final Cursor c = dbAdapter.getDB().query(DATABASE_TABLE,
					new String[] { KEY_BOOK_ID, KEY_BOOK_TITLE }, null, null,
					null, null, null);

			// moveToFirst is false on an empty table, so the method then returns an empty list.
			if (c.moveToFirst()) {
				do {
					final BookVO bVO = new BookVO();
					// Column indexes follow the projection order: 0 is _id and 1 is book_title.
					bVO.setBookId(c.getLong(0));
					bVO.setBookTitle(c.getString(1));
					bookList.add(bVO);
				} while (c.moveToNext());
			}
			c.close();
			this.dbAdapter.close();
		} catch (Exception e) {
			this.dbAdapter.close();
			throw new RuntimeException(e);
		}
		return bookList;
	}

	public BookVO getBook(long rowId) {
		BookVO bookVO = null;
		try {
			this.dbAdapter.open();
			final Cursor c = dbAdapter.getDB().query(true, DATABASE_TABLE,
					new String[] { KEY_BOOK_ID, KEY_BOOK_TITLE },
					KEY_BOOK_ID + "=" + rowId, null, null, null, null, null);
			// When no row has this id, bookVO stays null and the caller receives null.
			if (c.moveToFirst()) {
				bookVO = new BookVO();
				bookVO.setBookId(c.getLong(0));
				bookVO.setBookTitle(c.getString(1));
			}
			c.close();
			this.dbAdapter.close();
		} catch (Exception e) {
			this.dbAdapter.close();
			throw new RuntimeException(e);
		}
		return bookVO;
	}

}
