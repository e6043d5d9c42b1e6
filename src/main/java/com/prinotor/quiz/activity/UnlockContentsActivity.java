/*
 * Lists unlockable contents from the database and lets the user buy one with points held by the
 * Tapjoy service. The balance is fetched on every resume. Its callback, and the one after a spend,
 * store the total in point_total and post a runnable through mHandler that writes it into the
 * window title. A row click compares point_total with the item's price and opens either an
 * offer-wall dialog or a confirm dialog. Confirming runs unlockListener, which spends the points
 * and sets the preference flag only when the database update succeeded.
 */
package com.prinotor.quiz.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.prinotor.quiz.db.UnlockContentsDao;
import com.prinotor.quiz.helper.AnalyticsUtil;
import com.prinotor.quiz.helper.PrefUtil;
import com.prinotor.quiz.helper.UIUtil;
import com.prinotor.quiz.vo.UnlockContentsVO;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import java.util.ArrayList;
import java.util.List;

public class UnlockContentsActivity extends ListActivity
            implements TapjoyNotifier, TapjoySpendPointsNotifier {

	private static final String TAG = "UnlockContentsActivity";
    
	/**
	 * Filled once in onCreate and handed to the adapter, which keeps the same reference, so a
	 * click's position indexes the list the row was drawn from.
	 */
	private List<UnlockContentsVO> unlockContentsList = null;
	
	/**
	 * Item from the last confirm dialog; unlockListener reads it, so it must be set before that
	 * dialog is shown.
	 */
	UnlockContentsVO currentUnlockContentsVO = null;

    /**
     * Last dialog shown, kept so onDestroy can dismiss it along with the activity.
     */
    AlertDialog alert;
    
	String currency_name, displayText;
    /**
     * Balance from the latest Tapjoy callback; it is 0 until the first callback arrives, so before
     * then every item with a positive price gets the insufficient-balance dialog.
     */
    int point_total;
    /**
     * Set together with displayText and cleared once the title shows it; if two updates land
     * before the posted runnable runs, the first run shows the newer text and the second finds the
     * flag cleared and does nothing.
     */
    boolean update_text = false;
    
    /**
     * Created with the activity, so posted runnables run on the activity's thread whichever thread
     * a Tapjoy callback comes from.
     */
    final Handler mHandler = new Handler();
    GoogleAnalyticsTracker tracker;
    	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics session for this screen; onDestroy stops it.
        tracker = AnalyticsUtil.startNewSession(this.getApplicationContext(), "/unlockContents");
        UnlockContentsDao unlockContentsDao = new UnlockContentsDao(this);
        unlockContentsList = unlockContentsDao.getAllUnlockContents();
        
        UnlockItemAdapter unlockContentsItemAdapter = 
        	new UnlockItemAdapter(this, R.id.unlock_content_title, (ArrayList) unlockContentsList);
        setListAdapter(unlockContentsItemAdapter);
    }
        
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	tracker.stopSession();
    	unlockContentsList = null;
    	currentUnlockContentsVO = null;
    	if (alert != null) {
    		alert.dismiss();
    	}
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Refreshes the balance each time the screen comes back, such as after the offer wall; the
    	// answer arrives in getUpdatePoints or getUpdatePointsFailed.
    	TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	super.onListItemClick(l, v, position, id);
    	UnlockContentsVO unlockContentsVO = unlockContentsList.get(position);
    	Context context = getApplicationContext();
    	tracker.trackEvent("Clicks", "Unlock Contents attempt", "Title : " + unlockContentsVO.getTitle(), 0);
		// The preference flag alone decides whether an item counts as owned; no points are checked
		// or spent for it.
		if (PrefUtil.isContentUnlocked(context, unlockContentsVO.getId())) {
			UIUtil.displayLongToast(getApplicationContext(), unlockContentsVO.getTitle() + " is already Unlocked for you!");
		} else {
			// Example: with 30 points and a price of 50, 30 < 50 opens the offer dialog; with
			// exactly 50 the confirm dialog opens.
			if (point_total < unlockContentsVO.getPointsRequired()) {
				// Not enough points: offer to show the offer wall
				final CharSequence[] items = {getString(R.string.show_offers), getString(R.string.close)};
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.insufficient_balance));
				builder.setItems(items, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				    	// Index 0 is the show-offers entry; the Close entry matches no case, and
				    	// the list dialog closes on its own.
				    	switch(item) {
				    	case 0:
				    		TapjoyConnect.getTapjoyConnectInstance().showOffers();
				    		break;
				    	}
				    }
				});
				alert = builder.create();
				alert.show();
			} else {
				// Remembered for unlockListener, which receives only the dialog and the button id.
				currentUnlockContentsVO = unlockContentsVO;
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(unlockContentsVO.getTitle());
				builder.setMessage(unlockContentsVO.getDescription() +
					". Pressing Unlock will charge " + unlockContentsVO.getPointsRequired() + " " + getString(R.string.currency_name) + ".");
				builder.setPositiveButton(getString(R.string.unlock), unlockListener);
				builder.setNegativeButton(getString(R.string.close), null);
				alert = builder.create();
				alert.show();
			}
		}
    }
    
    /**
     * Runs on the Unlock button. The database update comes first, and points are spent and the
     * preference flag set only if it succeeds, so a failed update charges nothing. The spend
     * result returns through getSpendPointsResponse, which refreshes point_total and the title.
     */
    DialogInterface.OnClickListener unlockListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			Context context = getApplicationContext();
			boolean unlockContentSuccess = unlockContent(context, currentUnlockContentsVO.getId());
			if (unlockContentSuccess) {
				TapjoyConnect.getTapjoyConnectInstance().spendTapPoints((int) currentUnlockContentsVO.getPointsRequired(), 
						UnlockContentsActivity.this);
				PrefUtil.unlockContent(context, currentUnlockContentsVO.getId());
				// The reminder count is set to the price just paid.
				PrefUtil.setApplicationSupportReminderCount(context, (int) currentUnlockContentsVO.getPointsRequired());
				tracker.trackEvent("Clicks", "Unlock Contents success", "Unlocked : " + currentUnlockContentsVO.getTitle(), 0);
			}
		}};
    
        
	/**
	 * Marks the item unlocked in the database, then shows a toast naming it on success or a
	 * support message on failure; returns the database result.
	 */
	public static boolean unlockContent(Context context, UnlockContentsVO unlockContentsVO) {
		UnlockContentsDao unlockContentDao = new UnlockContentsDao(context);
		boolean updateStatus = unlockContentDao.unlockContent(unlockContentsVO.getId());
		if (updateStatus) {
			UIUtil.displayLongToast(context, "Congratulations, " + unlockContentsVO.getTitle() + " Unlocked!");
		} else {
			UIUtil.displayLongToast(context, "Problems, Please contact support!");
		}
		return updateStatus;
	}

	/**
	 * Same as the overload above but takes only the id, so the success toast cannot name the item.
	 */
	public static boolean unlockContent(Context context, String contentIdentifier) {
		UnlockContentsDao unlockContentDao = new UnlockContentsDao(context);
		boolean updateStatus = unlockContentDao.unlockContent(contentIdentifier);
		if (updateStatus) {
			UIUtil.displayLongToast(context, "Congratulations, Content Unlocked!");
		} else {
			UIUtil.displayLongToast(context, "Problems, Please contact support!");
		}
		return updateStatus;
	}

	// this method is used as part of TJ features..
	private void updateResultsInUi() {
        // The flag keeps a runnable whose text was already shown from rewriting the title.
        if (update_text) {
            setTitle(displayText);
            update_text = false;
        }
    }

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// A balance fetch and a spend both report the new total, so both feed updateCurrency.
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
        // Later row clicks compare prices against this value.
        point_total = pointTotal;
        update_text = true;
        displayText = "Your Earned " + currencyName + ": " + pointTotal;
        mHandler.post(mUpdateResults); 
    }
    
    /**
     * point_total keeps its previous value, so clicks still use the last known balance, or 0 if
     * none arrived.
     */
    public void updateTJError(String error) {
        Log.i(TAG, error);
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
