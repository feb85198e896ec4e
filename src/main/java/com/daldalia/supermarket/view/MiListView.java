package com.daldalia.supermarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：测量时展开全部行，高度等于所有行之和，
 * 由外层 ScrollView 负责滚动。
 */
public class MiListView extends ListView {

	public MiListView(Context context) {
		super(context);
	}

	public MiListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MiListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST 加上最大尺寸：ListView 会测量全部行并取其总高度
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
