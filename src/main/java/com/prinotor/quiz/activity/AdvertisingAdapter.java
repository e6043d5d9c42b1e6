package com.prinotor.quiz.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.google.ads.AdView;

/**
 * Wraps a list adapter and puts an ad banner in front of its rows: position 0 is the banner and
 * position n is row n-1 of the wrapped adapter. The banner row is not clickable.
 */
public class AdvertisingAdapter extends BaseAdapter {

	private final ListAdapter delegate;
	private final AdView adView;

	public AdvertisingAdapter(Context context, ListAdapter delegate) {
		this.delegate = delegate;
		this.adView = new AdView(context);
	}

	@Override
	public int getCount() {
		return delegate.getCount() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : delegate.getItem(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position == 0 ? -1 : delegate.getItemId(position - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			return adView;
		}
		return delegate.getView(position - 1, convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		return delegate.getViewTypeCount() + 1;
	}

	/**
	 * The banner gets a view type of its own, so its view is never recycled as a row.
	 */
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? delegate.getViewTypeCount() : delegate.getItemViewType(position - 1);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return position != 0 && delegate.isEnabled(position - 1);
	}

}
