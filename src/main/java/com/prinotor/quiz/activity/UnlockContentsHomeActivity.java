/*
 * Home screen for unlocking one fixed chapter with Tapjoy points and for opening the offer wall.
 * onCreate connects to Tapjoy with the app id and key from resources; this must happen before
 * onResume asks the shared instance for the balance. Balance and spend callbacks store the total
 * in point_total and post a runnable through mHandler that writes it into pointsTextView. The
 * unlock button checks point_total against CHAPTER_4_POINTS_REQUIRED, then the preference flag,
 * before unlocking and spending.
 */
package com.prinotor.quiz.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinotor.quiz.db.UnlockContentsDao;
import com.prinotor.quiz.helper.PrefUtil;
import com.prinotor.quiz.helper.UIUtil;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

public class UnlockContentsHomeActivity extends Activity
            implements TapjoyNotifier, TapjoySpendPointsNotifier {

	private static final String TAG = "UnlockContentsHomeActivity";
        
	/**
	 * Looked up in onResume; updateResultsInUi skips the write while it is still null.
	 */
	TextView pointsTextView;
	
	String currency_name, displayText;
    /**
     * 0 until the first balance callback, so a tap before then always gets the price toast.
     */
    int point_total;
    boolean update_text = false;
	
    /**
     * Price of the single unlockable chapter, used both for the balance check and as the amount
     * spent.
     */
    public static final int CHAPTER_4_POINTS_REQUIRED = 50;
    
    final Handler mHandler = new Handler();
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_contents_home);
        // Named in the points toast until the balance callback brings the service's own name.
        currency_name = getString(R.string.currency_name);
        
        // Sets up the shared Tapjoy instance that getTapjoyConnectInstance returns in onResume and
        // in the listeners.
        TapjoyConnect.requestTapjoyConnect(getApplicationContext(), getString(R.string.prinotor_tj_app_id), getString(R.string.prinotor_tj_secret_key));
        
        Button btnShowOffers = (Button) findViewById(R.id.btnShowOffers);
        btnShowOffers.setOnClickListener(btnShowOffers_Listener);
        
        Button btnUnlockCh4 = (Button) findViewById(R.id.btnUnlockCh4);
        btnUnlockCh4.setOnClickListener(btnUnlockCh4_Listener);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	pointsTextView = (TextView)findViewById(R.id.pointsTextView);
    	// The result comes back through getUpdatePoints or getUpdatePointsFailed.
    	TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
    }
    
    /**
     * Unlocks the database row under the fixed id below and toasts the outcome; returns whether
     * the update succeeded.
     */
    private boolean unlockContent(Context context, int contentIndex) {
    	
    	String contentId = "CHAPTER_API_CONTENTS";
		
    	UnlockContentsDao unlockContentDao = new UnlockContentsDao(context);
		boolean updateStatus = unlockContentDao.unlockContent(contentId);
		if (updateStatus) {
			UIUtil.displayToast(context, "Congratulations, Content Unlocked!");
		} else {
			UIUtil.displayToast(context, "Problems, Please contact support!");
		}
		return updateStatus;
	}

    private View.OnClickListener btnShowOffers_Listener = new View.OnClickListener() {
	    public void onClick(View v) {
	    	// Show the Tapjoy offer wall
	    	TapjoyConnect.getTapjoyConnectInstance().showOffers();
	    }
    };

    private View.OnClickListener btnUnlockCh4_Listener = new View.OnClickListener() {
	    public void onClick(View v) {
	    	Context context = getApplicationContext();
	    	// We need to attempt to unlock the contents by checking the balance first!
	    	if (point_total >= CHAPTER_4_POINTS_REQUIRED) {
    			String contentIdentifier = UnlockContentsDao.CHAPTER_API_CONTENTS;
	    		if (PrefUtil.isContentUnlocked(context, contentIdentifier)) {
	    			UIUtil.displayToast(getApplicationContext(), "This content is already Unlocked for you!");
	    		} else {
	    			// Order: database row, then the Tapjoy spend, then the preference flag; the
	    			// spend reply comes back through getSpendPointsResponse.
	    			unlockContent(context, UnlockContentsDao.CHAPTER_API_CONTENT_INDEX);
	    			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(CHAPTER_4_POINTS_REQUIRED, UnlockContentsHomeActivity.this);
	    			PrefUtil.unlockContent(context, contentIdentifier);
	    		}	    		
	    	} else {
	    		UIUtil.displayToast(context, "It requires " + CHAPTER_4_POINTS_REQUIRED + " " + currency_name);
	    	}
	    }
    };
    
    // this method is used as part of TJ features..
	private void updateResultsInUi() {
        // The null check covers callbacks that arrive before onResume has found the view.
        if (pointsTextView != null && update_text) {
            pointsTextView.setText(displayText);
            update_text = false;
        }
    }

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		updateCurrency(currencyName, pointTotal);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		updateTJError("getTapPoints error: " + error);
	}

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
		updateCurrency(currencyName, pointTotal);
	}

	@Override
	public void getSpendPointsResponseFailed(String error) {
		updateTJError("getSpendPointsResponse error: " + error);
	}

	public void updateCurrency(String currencyName, int pointTotal) {
        Log.i(TAG, "currencyName: " + currencyName);
        Log.i(TAG, "pointTotal: " + pointTotal);
        currency_name = currencyName;
        point_total = pointTotal;
        update_text = true;
        // Example: a currency named points with a total of 120 displays as Total points: 120.
        displayText = "Total " + currencyName + ": " + pointTotal;
        mHandler.post(mUpdateResults); 
    }
    
    public void updateTJError(String error) {
        Log.i(TAG, error);
        // point_total keeps its last value, so the unlock check still uses it.
        update_text = true;
        displayText = "Unable to retrieve tap points from server.";
        mHandler.post(mUpdateResults); 
    }
    
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            updateResultsInUi();
        }
    };
}
