/*
 * Holds one list of items and draws each item as a single text row from area_lv_item, with the
 * subclass choosing the text through getText. setData only swaps the list reference, so the caller
 * must call notifyDataSetChanged before a new list appears on screen. getView reuses a recycled
 * row when the list view supplies one, and only resets its text.
 */
package com.daldalia.driver.driver_apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldalia.supermarket.R;

import java.util.List;

/**
 * 弹出列表适配器的共同部分：每行一个文字（area_lv_item），文字由子类从数据项取得
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater;
	private List<T> list;

	public TextRowAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置数据（不刷新，需要时调用 notifyDataSetChanged）；null 表示没有行
	 */
	public void setData(List<T> list) {
		this.list = list;
	}

	public List<T> getData() {
		return list;
	}

	/** 该行显示的文字 */
	protected abstract String getText(T item);

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no positions and getItem and
		// getView are never reached for it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id changes when items are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The parent is passed only for layout params; false leaves attaching to the list
			// view, which adds the row itself.
			convertView = inflater.inflate(R.layout.area_lv_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.area_lv_item_text)).setText(getText(list.get(position)));
		return convertView;
	}
}
