/*
 * Shows a list of images as swipeable ViewPager pages, with a row of dots marking the current
 * page, and turns to the next page every CYCLE_DELAY ms. setImageResources loads the urls,
 * rebuilds the dots and adapter, and starts the cycle; the adapter hands each new page's ImageView
 * to the listener to load. A single pending cycleTask drives the auto turn: it reposts itself, and
 * startCycle and stopCycle restart or remove it on attach, detach, window visibility changes and
 * touches.
 */
package com.daldalia.supermarket.utils;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.location.model.Img;

/**
 * 图片轮播：ViewPager（id adv_pager）每页一张图，右下角一排圆点（id viewGroup）标出当前页，
 * 每隔几秒自动翻到下一页（最后一页之后回到第一页），手指按住时暂停。
 * 图片由调用方在 displayImage 里加载，点击一页回调 onImageClick。
 */
public class ImageCycleView extends FrameLayout {

	/** 自动翻页间隔（毫秒） */
	private static final long CYCLE_DELAY = 3000;

	private ViewPager pager;
	private LinearLayout dotGroup;
	/**
	 * One entry per Img, in list order, with null kept for a null Img, so adapter and click
	 * positions match the caller's list indexes.
	 */
	private final List<String> urls = new ArrayList<String>();
	private ImageCycleViewListener listener;

	private final Handler handler = new Handler();
	/**
	 * attached follows onAttachedToWindow and onDetachedFromWindow; touching is true from the
	 * first finger down until the last up or a cancel.
	 */
	private boolean attached;
	private boolean touching;

	/**
	 * Advances one page and reposts itself; the chain stops when there are fewer than two images,
	 * the view is detached or a finger is down, until startCycle posts it again. E.g. with 3
	 * images on page 2: (2 + 1) % 3 = 0, a smooth scroll back to the first.
	 */
	private final Runnable cycleTask = new Runnable() {
		@Override
		public void run() {
			int count = urls.size();
			if (count > 1 && attached && !touching) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
				handler.postDelayed(this, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context) {
		super(context);
		init();
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * The pager is added before the dot row, so the dots draw on top of it; ImageCycleViewText
	 * inserts its title at index 1, between them.
	 */
	private void init() {
		pager = new ViewPager(getContext());
		pager.setId(R.id.adv_pager);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});

		dotGroup = new LinearLayout(getContext());
		dotGroup.setId(R.id.viewGroup);
		dotGroup.setOrientation(LinearLayout.HORIZONTAL);
		dotGroup.setGravity(Gravity.CENTER_VERTICAL);
		int pad = dip(6);
		dotGroup.setPadding(pad, pad, pad, pad);
		addView(dotGroup, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
	}

	/**
	 * 设置轮播图片并从第一张开始自动播放。
	 * 
	 * @param list
	 *            图片（Img.getImg() 为地址），null 视为空
	 * @param imageCycleViewListener
	 *            加载图片与点击的回调
	 */
	public void setImageResources(List<Img> list,
			ImageCycleViewListener imageCycleViewListener) {
		listener = imageCycleViewListener;
		urls.clear();
		if (list != null) {
			for (Img img : list) {
				urls.add(img == null ? null : img.getImg());
			}
		}
		dotGroup.removeAllViews();
		// A single image or none gets no dots, and startCycle will not post for it either.
		if (urls.size() > 1) {
			int size = dip(7);
			int margin = dip(3);
			for (int i = 0; i < urls.size(); i++) {
				View dot = new View(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				lp.leftMargin = margin;
				lp.rightMargin = margin;
				dotGroup.addView(dot, lp);
			}
		}
		pager.setAdapter(new CycleAdapter());
		pager.setCurrentItem(0, false);
		// Highlights the first dot directly rather than relying on the page change listener to
		// fire when the pager is already on page 0.
		selectDot(0);
		startCycle();
	}

	/**
	 * Gives each dot a new oval, white at position and grey elsewhere; with no dots it does
	 * nothing.
	 */
	private void selectDot(int position) {
		for (int i = 0; i < dotGroup.getChildCount(); i++) {
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == position ? Color.WHITE : 0xFF888888);
			dotGroup.getChildAt(i).setBackgroundDrawable(d);
			dotGroup.getChildAt(i).setSelected(i == position);
		}
	}

	private void startCycle() {
		// Removing first keeps at most one cycleTask pending, however often attach, visibility,
		// touch-up and new images call this.
		handler.removeCallbacks(cycleTask);
		if (attached && !touching && urls.size() > 1) {
			handler.postDelayed(cycleTask, CYCLE_DELAY);
		}
	}

	private void stopCycle() {
		handler.removeCallbacks(cycleTask);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Masking drops the pointer index; ACTION_POINTER_DOWN and ACTION_POINTER_UP match neither
		// branch, so only the first finger down and the final up or cancel toggle touching.
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			touching = true;
			stopCycle();
		} else if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			touching = false;
			startCycle();
		}
		// The event still reaches the pager, so swipes and page clicks work while the cycle is
		// paused.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		startCycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		stopCycle();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// 界面不可见时不翻页
		if (visibility == View.VISIBLE) {
			startCycle();
		} else {
			stopCycle();
		}
	}

	private int dip(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/** 每页一个 ImageView，创建时交给调用方加载图片 */
	private class CycleAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * position is captured for the click, but listener is read at click time; without a
		 * listener the page stays an empty ImageView.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onImageClick(position, v);
					}
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			if (listener != null) {
				listener.displayImage(urls.get(position), imageView);
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The pager drops pages far from the current one, so displayImage runs again when such
			// a page is rebuilt.
			container.removeView((View) object);
		}
	}

	/** 轮播回调 */
	public interface ImageCycleViewListener {

		/** 把 imageURL 指向的图片加载进 imageView */
		void displayImage(String imageURL, ImageView imageView);

		/** 第 position 张图被点击 */
		void onImageClick(int position, View imageView);
	}
}
