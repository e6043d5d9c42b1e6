/*
 * Renders each unlockable item as a list row with its title, price, description and a lock icon.
 * getView reuses a recycled row when one is given and fills it from the item at that position. It
 * picks the open or closed lock from the preference flag, so the icon follows unlocks once the
 * list is redrawn.
 */
package com.prinotor.quiz.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotor.quiz.helper.PrefUtil;
import com.prinotor.quiz.vo.UnlockContentsVO;

import java.util.ArrayList;

public class UnlockItemAdapter extends ArrayAdapter<UnlockContentsVO> {

	public static final String TAG = "UnlockItemAdapter";
	private ArrayList<UnlockContentsVO> unlockContentsList;
	private Context context;
	/**
	 * Read once from resources in the constructor, so every row shows the same currency label.
	 */
	private String currencyName;
	
    public UnlockItemAdapter(Context context, int textViewResourceId, ArrayList<UnlockContentsVO> unlockContentsList) {
        super(context, textViewResourceId, unlockContentsList);
        this.unlockContentsList = unlockContentsList;
        this.context = context;
        this.currencyName = context.getString(R.string.currency_name);
    }
    
    @Override
    public View getView(int position, View v, ViewGroup parent) {
    	if (v == null) {
    		// Inflated without a parent; the list attaches the returned view itself.
    		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		v = vi.inflate(R.layout.unlock_contents_layout, null);
        }
    	
    	UnlockContentsVO unlockContentsVO = unlockContentsList.get(position);
    	if (unlockContentsVO != null) {
    		TextView unlockContentsTitle = (TextView) v.findViewById(R.id.unlock_content_title);
            TextView unlockContentsDescription = (TextView) v.findViewById(R.id.unlock_content_description);
            if (unlockContentsTitle != null) {
            	// Example: an item titled Chapter 4 priced 50, with the label points, shows
            	// Chapter 4, Requires : 50 points.
            	unlockContentsTitle.setText(unlockContentsVO.getTitle() + ", Requires : " + 
            			unlockContentsVO.getPointsRequired() + " " + currencyName);
            }
            if (unlockContentsDescription != null) {
            	unlockContentsDescription.setText(unlockContentsVO.getDescription());
            }
            // Only the icon reflects ownership; the row stays clickable, and the activity's click
            // handler reports the item as already unlocked.
            if (PrefUtil.isContentUnlocked(getContext(), unlockContentsVO.getId())) {
            	Log.i(TAG, "Content is already unlocked for " + unlockContentsVO.getId() + ", setting this item to be disabled");
            	ImageView topicIconImageView = (ImageView)v.findViewById(R.id.topicicon);
                topicIconImageView.setImageResource(R.drawable.lock_open);
            } else {
            	// A recycled row may still show the open lock of another item.
            	((ImageView)v.findViewById(R.id.topicicon)).setImageResource(R.drawable.lock_closed);
            }
    	}
        return v;
    }
}
