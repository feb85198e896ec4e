/*
 * Adds a title strip along the bottom of the ImageCycleView carousel, plus a second click
 * callback. setImageResources sets or hides the title, then passes the images to the parent's
 * setImageResources. The listener it passes forwards loading and clicks to the caller's
 * ImageCycleViewListenertext and also reports each click to a BackCall.
 */
package com.daldalia.supermarket.view;

import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.location.model.Img;
import com.daldalia.supermarket.utils.ImageCycleView;

/**
 * 带标题的图片轮播（商品详情的相册）：与 ImageCycleView 相同的轮播，
 * 底部一条半透明标题栏显示标题（如商品名），圆点在标题栏右侧。
 * 点击一页时先回调 onImageClick，再以 call.deal(R.id.ad_view, position) 通知调用方。
 */
public class ImageCycleViewText extends ImageCycleView {

	private TextView titleView;

	public ImageCycleViewText(Context context) {
		super(context);
		initTitle();
	}

	public ImageCycleViewText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTitle();
	}

	/**
	 * Runs after the parent constructor has added the pager and the dot row at indexes 0 and 1.
	 */
	private void initTitle() {
		titleView = new TextView(getContext());
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		// Half-transparent black, so the image shows through the strip.
		titleView.setBackgroundColor(0x80000000);
		// E.g. at density 2, pad is 16 px, giving 8 px at top and bottom and 128 px on the right.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
		// 右边留出圆点的位置
		titleView.setPadding(pad, pad / 2, pad * 8, pad / 2);
		titleView.setVisibility(View.GONE);
		// 放在 ViewPager 之上、圆点之下
		addView(titleView, 1, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/**
	 * 设置轮播图片和标题。
	 * 
	 * @param list
	 *            图片（Img.getImg() 为地址）
	 * @param listener
	 *            加载图片与点击的回调
	 * @param title
	 *            标题，空时不显示标题栏
	 * @param call
	 *            点击时收到 deal(R.id.ad_view, position)，可为 null
	 */
	public void setImageResources(List<Img> list,
			final ImageCycleViewListenertext listener, String title,
			final BackCall call) {
		titleView.setText(title == null ? "" : title);
		// A null or empty title hides the strip; a null title is stored as empty text.
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		// Calls the parent's two-argument overload, which replaces the images, dots and adapter
		// and restarts the cycle.
		setImageResources(list, new ImageCycleViewListener() {
			@Override
			public void displayImage(String imageURL, ImageView imageView) {
				if (listener != null) {
					listener.displayImage(imageURL, imageView);
				}
			}

			@Override
			public void onImageClick(int position, View imageView) {
				if (listener != null) {
					listener.onImageClick(position, imageView);
				}
				if (call != null) {
					// Sent after the listener's own onImageClick, with the page position as the
					// second argument.
					call.deal(R.id.ad_view, position);
				}
			}
		});
	}

	/** 轮播回调 */
	public interface ImageCycleViewListenertext {

		/** 把 imageURL 指向的图片加载进 imageView */
		void displayImage(String imageURL, ImageView imageView);

		/** 第 position 张图被点击 */
		void onImageClick(int position, View imageView);
	}
}
