/*
 * Shows one topic, passed in the intent extra TOPIC_VO, as an HTML page in a WebView, styled with
 * CSS from a raw resource and shown below two ad slots. The Madvertise callback decides which slot
 * is visible: a loaded Madvertise ad hides the Google AdView, and a failed one swaps them. An
 * analytics session starts in onCreate and stops in onDestroy, which also destroys the AdView.
 */
package com.prinotor.quiz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.prinotor.quiz.helper.AnalyticsUtil;
import com.prinotor.quiz.helper.WebUtil;
import com.prinotor.quiz.vo.TopicVO;

import de.madvertise.android.sdk.MadvertiseView;

public class WebView1 extends Activity
	implements MadvertiseView.MadvertiseViewCallbackListener {

    public static final String TAG = "WebView1";    
    
    private MadvertiseView mMadView;
    private AdView mAdmView;
    GoogleAnalyticsTracker tracker;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.webview);
    	tracker = AnalyticsUtil.startNewSession(this.getApplicationContext(), "/topicDetail");
    	MadvertiseView madView = (MadvertiseView)findViewById(R.id.madad_topic_detail);
    	// Registers this activity so that onLoaded can toggle the two ad views.
    	madView.setMadvertiseViewCallbackListener(this);
        // The screen must be started with extras; if TOPIC_VO is absent, the cast yields null and
        // showTopic only logs a warning.
        TopicVO topicVO = (TopicVO)getIntent().getExtras().get("TOPIC_VO");
        showTopic(topicVO);
	}

    public void showTopic(TopicVO topicVO) {
    	if (topicVO != null) {
    		setTitle(getString(R.string.chapter) + " " + topicVO.getChapterId() +
    				": " + topicVO.getChapterTitle());
    		// Page layout: the CSS inside a style tag, then the topic title as h3, then the topic
    		// text inserted as HTML without escaping.
    		StringBuffer topicPageBuffer = new StringBuffer(
    				"<html><head><style type=\"text/css\">"+
    				WebUtil.getCSS(R.raw.books, this) + "</style></head><body>");
    		topicPageBuffer.append("<h3>" + topicVO.getTopicTitle() + "</h3>");
    		topicPageBuffer.append(topicVO.getTopicText());
    		topicPageBuffer.append("</body></html>");
        	WebView mWebView = (WebView) findViewById(R.id.webview);
        	WebSettings topicWebSettings = mWebView.getSettings();
        	// Text size is set on the view's settings before the page data is loaded.
        	topicWebSettings.setTextSize(WebSettings.TextSize.LARGER);
        	WebUtil.webViewLoadData(mWebView, topicPageBuffer.toString());
        	mWebView.getSettings().setJavaScriptEnabled(true);
    	} else {
    		Log.w(this.getClass().getName(), "topicVO is null, nothing will be shown");
    	}
	}

    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Looked up again rather than taken from mAdmView, which is only set once onLoaded has
    	// run.
    	AdView topicDetailAdView = (AdView)findViewById(R.id.adViewTopicDetail);
    	if (topicDetailAdView != null) {
    		topicDetailAdView.destroy();
    	}
    	tracker.stopSession();
    }

	/**
	 * Errors and bad status codes are ignored here; visibility changes only in onLoaded.
	 */
	@Override
	public void onError(Exception exception) {}

	@Override
	public void onIllegalHttpStatusCode(int statusCode, String message) {}

	@Override
	public void onLoaded(boolean succeed, MadvertiseView madView) {
		// Both views are looked up on every callback, so these fields hold nothing until the first
		// load attempt ends.
		mAdmView = (AdView)findViewById(R.id.adViewTopicDetail);
    	mMadView = (MadvertiseView)findViewById(R.id.madad_topic_detail);
    	if (succeed) {
    		Log.i(TAG, "Mad Ad successfully loaded");
    		mAdmView.setVisibility(View.GONE);
    		mMadView.setVisibility(View.VISIBLE);
    	} else {
    		Log.w(TAG, "Mad Ad could not be loaded");
    		mMadView.setVisibility(View.GONE);
    		mAdmView.setVisibility(View.VISIBLE);
    	}
    }
}
