/*
 * Stand-in for the wheel DatePickerPopWindow library, written from its caller
 * (FillApplyActivity: the licence dates). A PopupWindow holding R.layout.wheel_date_picker:
 * three NumberPickers (year, month, day) set to the date of the "yyyyMMddHHmmss" string it is
 * given, years 1950 to that year + 20, and the buttons year_ok / year_cancel.
 * OK keeps the picked date and dismisses; cancel (or a tap outside) dismisses without one.
 * getDatetime() is "yyyy-MM-dd" after OK and null otherwise, since the caller writes it into
 * its field on every dismiss.
 */
package com.byl.datepicker.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.daldalia.supermarket.R;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerPopWindow extends PopupWindow {

	static final int FIRST_YEAR = 1950;
	static final int YEARS_AHEAD = 20;

	private final NumberPicker yearPicker;
	private final NumberPicker monthPicker;
	private final NumberPicker dayPicker;
	private String datetime;

	public DatePickerPopWindow(Context context, String now) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.wheel_date_picker, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		int[] start = parse(now);
		yearPicker = (NumberPicker) view.findViewById(R.id.year);
		monthPicker = (NumberPicker) view.findViewById(R.id.month);
		dayPicker = (NumberPicker) view.findViewById(R.id.day);
		yearPicker.setMinValue(FIRST_YEAR);
		yearPicker.setMaxValue(Math.max(start[0], FIRST_YEAR) + YEARS_AHEAD);
		yearPicker.setWrapSelectorWheel(false);
		yearPicker.setValue(start[0]);
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		monthPicker.setValue(start[1]);
		dayPicker.setMinValue(1);
		dayPicker.setMaxValue(daysIn(start[0], start[1]));
		dayPicker.setValue(start[2]);

		NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				dayPicker.setMaxValue(daysIn(yearPicker.getValue(), monthPicker.getValue()));
			}
		};
		yearPicker.setOnValueChangedListener(fixDays);
		monthPicker.setOnValueChangedListener(fixDays);

		view.findViewById(R.id.year_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int year = yearPicker.getValue();
				int month = monthPicker.getValue();
				int day = Math.min(dayPicker.getValue(), daysIn(year, month));
				datetime = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
				dismiss();
			}
		});
		view.findViewById(R.id.year_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				datetime = null;
				dismiss();
			}
		});
	}

	/** The picked date as "yyyy-MM-dd" after OK; null before, and after cancel. */
	public String getDatetime() {
		return datetime;
	}

	/** year, month (1-12), day from "yyyyMMdd..."; today when it cannot be read. */
	private static int[] parse(String now) {
		Calendar c = Calendar.getInstance();
		int[] d = { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH) };
		if (now != null && now.length() >= 8) {
			try {
				int y = Integer.parseInt(now.substring(0, 4));
				int m = Integer.parseInt(now.substring(4, 6));
				int day = Integer.parseInt(now.substring(6, 8));
				if (y >= FIRST_YEAR && m >= 1 && m <= 12 && day >= 1 && day <= daysIn(y, m)) {
					d[0] = y;
					d[1] = m;
					d[2] = day;
				}
			} catch (NumberFormatException e) {
				// keep today
			}
		}
		return d;
	}

	private static int daysIn(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
