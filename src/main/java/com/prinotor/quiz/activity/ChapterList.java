/*
 * Shows the chapters of one book, read through ChapterDao, in a list whose ChapterItemAdapter is
 * wrapped by an AdvertisingAdapter, and opens TopicActivity for a tapped chapter with its id and
 * title. The book id comes from the launching intent, and an analytics session runs from onCreate
 * to onDestroy, recording each chapter choice.
 */
package com.prinotor.quiz.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.prinotor.quiz.db.ChapterDao;
import com.prinotor.quiz.helper.AnalyticsUtil;
import com.prinotor.quiz.vo.ChapterVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChapterList extends ListActivity {
	
	private ArrayList<ChapterVO> chapterList = null;
	
	GoogleAnalyticsTracker tracker;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		tracker = AnalyticsUtil.startNewSession(getApplicationContext(), "/chapterList");
		
		Bundle bundle = getIntent().getExtras();
		// The book list sends the chosen book's id; Review Facts sends none and shows book 1.
		Long bookId = (bundle != null) ? bundle.getLong("_id", 1) : new Long (1);
		
		// The cast needs the DAO to return an ArrayList, as ChapterItemAdapter takes one.
		chapterList = (ArrayList<ChapterVO>) getChapters(bookId);

		List<String> chapterNameList = new ArrayList<String> ();
		String tableTitle = getString(R.string.index);
	
		if (chapterList != null)
			Log.i (ChapterList.class.getName(),"Number of Chapters : " + chapterList.size());
		
		setTitle(tableTitle);
		Iterator<ChapterVO> iterator = chapterList.iterator();
		while (iterator.hasNext()) {
			ChapterVO chapterVO = iterator.next();
			chapterNameList.add(chapterVO.getChapterTitle());
		}
		String []chapterArray = {};
		chapterArray = chapterNameList.toArray(new String[chapterNameList.size()]);
		
		
		ChapterItemAdapter chapterItemAdapter = new ChapterItemAdapter (this, R.id.chapterlabel, chapterList);
		
		AdvertisingAdapter advertisingAdapter = new AdvertisingAdapter (this, chapterItemAdapter);
		setListAdapter(advertisingAdapter);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// Chapters are taken one position behind the list row, so tapping row 1 opens chapterList
		// index 0.
		ChapterVO chapterVO = chapterList.get(position - 1);
		tracker.trackEvent("Clicks","Select Chapter","Chapter : " + chapterVO.getChapterId() + " " + chapterVO.getChapterTitle(), 0);
		
		Intent topicIntent = new Intent (getApplicationContext(), TopicActivity.class);
		// TopicActivity receives the chapter under the same _id key this screen reads for the
		// book.
		topicIntent.putExtra("_id", chapterVO.getChapterId());
		topicIntent.putExtra("chapter_title", chapterVO.getChapterTitle());
		startActivity(topicIntent);
	}
	
	private List<ChapterVO> getChapters (Long bookId) {
		ChapterDao chapterDao = new ChapterDao (getApplicationContext());
		List<ChapterVO> chapterList = chapterDao.getAllChapters(bookId);
		return chapterList;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the analytics session begun in onCreate and drops the chapter list.
		tracker.stopSession();
		chapterList = null;
	}
}
