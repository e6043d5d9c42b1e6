/*
 * Home screen activity: on creation it starts an analytics session, connects to Tapjoy, registers
 * itself for Madvertise ad callbacks and wires five buttons to the quiz, chapter review,
 * leaderboard, offers and unlock screens. Starting a quiz goes through a countdown kept by
 * PrefUtil: when it runs out, the count is reset and a support dialog appears, and its close
 * button then starts the quiz. The tracker created in onCreate is used by the click listeners and
 * stopped in onDestroy, so those listeners must not fire before onCreate.
 */
package com.prinotor.quiz.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.prinotor.quiz.helper.AnalyticsUtil;
import com.prinotor.quiz.helper.PrefUtil;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.tapjoy.TapjoyConnect;

import de.madvertise.android.sdk.MadvertiseView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class AppLauncher extends Activity implements MadvertiseView.MadvertiseViewCallbackListener {
	
	private static final String TAG = "AppLauncher";
	
	/**
	 * Package-visible and null until onCreate; the listener fields read it at click time, not when
	 * they are constructed.
	 */
	GoogleAnalyticsTracker tracker;
	/**
	 * Kept so onDestroy can dismiss the support dialog and not leak its window.
	 */
	private AlertDialog alertDialog = null;
	
	private AdView mAdmView;
	private MadvertiseView mMadView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		
		tracker = AnalyticsUtil.startNewSession(getApplicationContext(), "/home");
		
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), getString(R.string.prinotor_tj_app_id), getString(R.string.prinotor_tj_secret_key));
		
		// Registering here makes onLoaded decide which of the two ad views is shown.
		MadvertiseView madAds = (MadvertiseView) findViewById(R.id.madad);

		// register callback interface
		madAds.setMadvertiseViewCallbackListener(this);
		
		Button btnStartQuiz = (Button) findViewById(R.id.btnStartQuiz);
		btnStartQuiz.setOnClickListener(btnStartQuiz_Listener);
		
		Button btnReviewFacts = (Button) findViewById(R.id.btnReviewFacts);
		btnReviewFacts.setOnClickListener(btnReviewFacts_Listener);
		
		Button btnShowScore = (Button) findViewById(R.id.btnShowScore);
		btnShowScore.setOnClickListener(btnShowScore_Listener);
		
		Button btnShowOffers = (Button) findViewById(R.id.btnShowOffers);
		btnShowOffers.setOnClickListener(btnShowOffers_Listener);
		
		Button btnUnlockContents = (Button) findViewById(R.id.btnUnlockContents);
		btnUnlockContents.setOnClickListener(btnUnlockContents_Listener);
		
	}
	
	View.OnClickListener btnUnlockContents_Listener = new View.OnClickListener() {
        public void onClick(View view) {
        	tracker.trackEvent("Clicks","Unlock Contents Home","Clicked", 0);
            Intent unlockContentsIntent = new Intent(getApplicationContext(), UnlockContentsActivity.class);
            startActivity(unlockContentsIntent);
        }
    };
	
	private View.OnClickListener btnShowOffers_Listener = new View.OnClickListener() {
        public void onClick(View view) {
        	TapjoyConnect.getTapjoyConnectInstance().showOffers();        	
        }
    };
    
    private View.OnClickListener btnShowScore_Listener = new View.OnClickListener() {
        public void onClick(View view) {
        	tracker.trackEvent("Clicks","Leaderboard","Clicked", 0);
        	
        	Intent leaderboardIntent = new Intent(getApplicationContext(), LeaderboardsScreenActivity.class);
    		startActivity(leaderboardIntent);
        }
    };
	
	private View.OnClickListener btnStartQuiz_Listener = new View.OnClickListener() {
        public void onClick(View view) {
        	Context ctx = getApplicationContext();
        	
        	// Each start uses up one reminder; when decrementApplicationSupportReminderCount
        	// returns 0, the count is reset to its initial value and the support dialog is shown
        	// in place of the quiz.
        	if (PrefUtil.decrementApplicationSupportReminderCount(ctx) == 0) {
        		PrefUtil.setApplicationSupportReminderCount(ctx, PrefUtil.APPLICATION_SUPPORT_INITIAL_COUNT);
        		showSupportMessage();
		        
        	} else {
        		startQuizActivity (ctx);
        	}
        }
    };
	
    private void startQuizActivity (Context ctx) {

        tracker.trackEvent("Clicks","Start Quiz","Clicked", 0);
        PrefUtil.saveQuizStartTime(getApplicationContext());
        
    	Intent quizIntent = new Intent(getApplicationContext(), Quiz.class);
		startActivity(quizIntent);     	
    }
	
	
    private View.OnClickListener btnReviewFacts_Listener = new View.OnClickListener() {
        public void onClick(View view) {
        	tracker.trackEvent("Clicks","Review Notes","Clicked", 0);
            Intent chapterListIntent = new Intent(getApplicationContext(), ChapterList.class);
            startActivity(chapterListIntent);
        }
    };
    

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume, so the correct-answer count from PrefUtil is current after
		// returning from a quiz.
		setTitle( new StringBuilder(getString(R.string.app_name)).append(", ").
				append(getString(R.string.total_correct_answers)).
				append(PrefUtil.getCorrectAnswerCount(getApplicationContext())).toString());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		// Releases the AdMob view, if the layout has one, and ends the analytics session started
		// in onCreate.
		AdView mainAdView02 = (AdView) findViewById(R.id.adViewMain02);
		if (mainAdView02 != null) mainAdView02.destroy();
		tracker.stopSession();
	}
	
	
	/**
	 * Positive button of the support dialog: opens the Tapjoy offer wall and does not start the
	 * quiz.
	 */
	DialogInterface.OnClickListener showOffersListener = new DialogInterface.OnClickListener() {
	       public void onClick(final DialogInterface dialog, final int id) {
	    	   tracker.trackEvent("Clicks","App Support Earn point","Clicked", 0);
	           TapjoyConnect.getTapjoyConnectInstance().showOffers();
	       }
	};
	
	/**
	 * Negative button: closing the support message lets the quiz start after all.
	 */
	DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
	       public void onClick(final DialogInterface dialog, final int id) {
	    	   tracker.trackEvent("Clicks","App Support Close","Clicked", 0);
	    	   startQuizActivity (getApplicationContext());
	       }
	};
	
	/**
	 * Picks a random entry from the application_support_messages array, falling back to
	 * default_app_support_message when the array is null or empty, and shows it with offer and
	 * close buttons.
	 */
	protected void showSupportMessage() {
		
		tracker.trackEvent("Clicks","Show App support message","Clicked", 0);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_support_title));
        
        String supportMessages [] = getResources().getStringArray(R.array.application_support_messages);
        String appSupportMessage = null;
        
        if (supportMessages != null && supportMessages.length > 0) {
        	int index = 1;
        	Random random = new Random ();
        	
        	// nextInt(length) yields 0 to length - 1, so three messages give index 0, 1 or 2 and
        	// the array access stays in range.
        	index = random.nextInt(supportMessages.length);
        	Log.i(TAG, "index : " +  index + ", supportMessages.length : " + supportMessages.length);
        	Log.i(TAG, "index : " +  index);
        	
        	appSupportMessage = supportMessages[index];
        } else {
        	appSupportMessage = getString(R.string.default_app_support_message);
        }
        
        builder.setMessage(appSupportMessage);
        builder.setPositiveButton(getString(R.string.show_offers), showOffersListener);
        builder.setNegativeButton(getString(R.string.close), closeListener);
        
        alertDialog = builder.create();
        alertDialog.show();
	}
	
	
	/**
	 * Copies inputStream to outputStream in 1024-byte chunks until read returns 0 or -1, then
	 * closes both streams, so the caller hands them over.
	 */
	public void CopyDB(InputStream inputStream, 
          OutputStream outputStream) throws IOException {
    //---copy 1K bytes at a time---
		byte[] buffer = new byte[1024];
		int length;
		while ((length = inputStream.read(buffer)) > 0)
		        {
		        outputStream.write(buffer, 0, length);
		        }
		        inputStream.close();
		outputStream.close();
	}

	@Override
	public void onLoaded(boolean succeed, MadvertiseView madView) {
		
		mAdmView = (AdView) findViewById(R.id.adViewMain02);
		mMadView = (MadvertiseView) findViewById(R.id.madad);
		
		if (succeed) {
         Log.i(TAG, "Ad successfully loaded");
         mAdmView.setVisibility(View.GONE);  
       	 mMadView.setVisibility(View.VISIBLE);
        } else {
        	Log.w(TAG, "Ad could not be loaded");
        	mMadView.setVisibility(View.GONE);
	       	mAdmView.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Errors and bad HTTP status codes are ignored; ad visibility changes only through onLoaded.
	 */
	@Override
	public void onError(Exception exception) {
	}

	@Override
	public void onIllegalHttpStatusCode(int statusCode, String message) {
	}
	
}
