/*
 * Builds one popup list in the constructor from the popmenu layout, backed by a growing list of
 * strings. addItem appends an item and refreshes the adapter, and setOnItemClickListener passes
 * clicks through. showAsDropDown sets the window to the anchor's width, then shows it beneath the
 * anchor. Nothing removes items, so every addItem call adds a row for good.
 */
package com.daldalia.restaurants.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.daldalia.supermarket.R;

import java.util.ArrayList;

/**
 * 下拉菜单: a list of texts that drops down below a view, as wide as it.
 */
public class PopMenu {
	private ArrayList<String> items = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private ListView listView;
	private PopupWindow popupWindow;

	public PopMenu(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
		listView = (ListView) view.findViewById(R.id.listView);
		// Each string goes into the textView of a pomenu_item row, the same row layout
		// Order_popwindow uses.
		adapter = new ArrayAdapter<String>(context, R.layout.pomenu_item, R.id.textView, items);
		listView.setAdapter(adapter);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The transparent background, together with the two flags below, lets outside touches and
		// the back key dismiss the window on older Android versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	public void addItem(String item) {
		items.add(item);
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void showAsDropDown(View parent) {
		// The width is read when the menu is shown, so the anchor should already be laid out;
		// before layout it reports 0.
		popupWindow.setWidth(parent.getWidth());
		popupWindow.showAsDropDown(parent);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
