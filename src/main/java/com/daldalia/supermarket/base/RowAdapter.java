/*
 * Backs a ListView with rows of type T that all use one layout. getView inflates a view only when
 * no recycled view is passed in. It fills a fresh holder of type H from that view through xUtils
 * annotations and stores the holder in the view's tag. It then passes the row, holder and view to
 * the subclass's bind. Subclasses set list directly.
 */
package com.daldalia.supermarket.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;

import java.util.List;

/**
 * A list adapter over one row layout: keeps the rows, inflates a row and injects its holder once,
 * and lets the subclass bind each row.
 */
public abstract class RowAdapter<T, H> extends BaseAdapter {
	/**
	 * Subclasses assign this field directly. A null list counts as zero rows in getCount, but
	 * getItem and getView index into it without a null check.
	 */
	protected List<T> list;
	private LayoutInflater inflater;
	private int layout;

	protected RowAdapter(Context context, int layout) {
		this.inflater = LayoutInflater.from(context);
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever rows are inserted or removed.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		H holder;
		// No recycled view was passed, so this is the only branch that inflates a view and looks
		// up its child views.
		if (convertView == null) {
			holder = newHolder();
			convertView = inflater.inflate(layout, null);
			// Injection runs once per inflated view. The tag lets a recycled view reuse its holder
			// without a second lookup.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			// This unchecked cast holds as long as every view passed back was tagged by the branch
			// above.
			holder = (H) convertView.getTag();
		}
		bind(list.get(position), holder, convertView);
		return convertView;
	}

	protected abstract H newHolder();

	protected abstract void bind(T row, H holder, View view);
}
