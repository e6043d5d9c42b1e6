/*
 * Lists the topics of one chapter, whose id and title arrive as the intent extras "_id" and
 * "chapter_title". Topics come from TopicDao, each is stamped with the chapter title, and the list
 * adapter is wrapped in an AdvertisingAdapter. Tapping a row passes that TopicVO to WebView1 under
 * "TOPIC_VO". An analytics session runs from onCreate to onDestroy.
 */
package com.prinotor.quiz.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.prinotor.quiz.db.TopicDao;
import com.prinotor.quiz.helper.AnalyticsUtil;
import com.prinotor.quiz.vo.TopicVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TopicActivity extends ListActivity {

	private List<TopicVO> topicList = null;

	GoogleAnalyticsTracker tracker;
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		    
		tracker = AnalyticsUtil.startNewSession(getApplicationContext(),"/topicList");    
	
		Bundle extras = getIntent().getExtras();

		// The intent must carry extras, or extras.get throws a NullPointerException.
		Long bundle_chapterId = (Long) extras.get("_id");
		String bundle_chapterTitle = (String) extras.get("chapter_title");
		
		TopicDao topicDao = new TopicDao(this);
		topicList = topicDao.getAllTopics(bundle_chapterId);
		
		// The title joins the chapter string, the id and the chapter title, so id 3 reads
		// "<chapter> 3: <title>".
		setTitle(new StringBuilder(String.valueOf(getString(R.string.chapter))).append(" ").append(bundle_chapterId).append(": ").append(bundle_chapterTitle).toString());
		Iterator<TopicVO> it = topicList.iterator();
		while(it.hasNext()){
			TopicVO topicVO = it.next();
			topicVO.setChapterTitle(bundle_chapterTitle);
		}

		TopicItemAdapter adapter = new TopicItemAdapter(this,R.id.topiclabel, (ArrayList) topicList );		
		// Add Advertising Banner
		AdvertisingAdapter advertisingAdapter = new AdvertisingAdapter(this,adapter);
		this.setListAdapter(advertisingAdapter);


	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);		

		// List rows are offset by one from topicList, so row 1 opens topic 0.
		TopicVO topicVO = topicList.get(position-1);
		tracker.trackEvent("Clicks","Select Topic", "Topic : "+topicVO.getTopicId()+" "+topicVO.getTopicTitle(), 0);
		
		Intent topicIntent = new Intent(getApplicationContext(), WebView1.class);		
		topicIntent.putExtra("TOPIC_VO", topicVO);
		
		startActivity(topicIntent);
		
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
		// Ends the analytics session started in onCreate.
		tracker.stopSession();
		topicList = null;
	}	
	
}
