/*
 * Lists every book title from BookDao and, on a tap, opens ChapterList for that book with its id
 * and title as extras. Titles are added in the same order as bookList, so a row position is also
 * the index of its BookVO.
 */
package com.prinotor.quiz.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prinotor.quiz.db.BookDao;
import com.prinotor.quiz.vo.BookVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookList extends ListActivity {
	
	private List<BookVO> bookList = null;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		bookList = getBooks();

		List<String> bookNameList = new ArrayList<String> ();
	
		Log.i (BookList.class.getName(),"Number of Books : " + bookList.size());
		Iterator<BookVO> iterator = bookList.iterator();
		while (iterator.hasNext()) {
			BookVO bookVO = iterator.next();
			bookNameList.add(bookVO.getBookTitle());
		}
		String []bookNameArray = bookNameList.toArray(new String[bookNameList.size()]);
		setListAdapter(new ArrayAdapter<String>(this,
		  R.layout.booklayout, R.id.label,
		  bookNameArray));
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// bookList is fetched again if it was cleared or is empty, so the position lookup has data
		// to index.
		if (bookList == null || bookList.size() < 1) {
			bookList = getBooks();
		}
		BookVO bookVO = bookList.get(position);
		Intent chapterIntent = new Intent (getApplicationContext(), ChapterList.class);
		// ChapterList reads _id with getLong, falling back to book 1 when the extra is absent.
		chapterIntent.putExtra("_id", bookVO.getBookId());
		chapterIntent.putExtra("book_title", bookVO.getBookTitle());
		startActivity(chapterIntent);
	}
	
	private List<BookVO> getBooks () {
		BookDao bookDao = new BookDao (getApplicationContext());
		List<BookVO> bookList = bookDao.getAllBooks();
		return bookList;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bookList = null;
	}
}
