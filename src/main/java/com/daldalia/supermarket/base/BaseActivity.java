/*
 * Provides a base screen built on one fixed layout with a left button area, a title and a content
 * area. onCreate looks those views up, so the title setters and the click wiring need
 * super.onCreate to have run first. Subclasses put their own layout into the content area with
 * setContentView_V and fill the left or right areas with text or icons through the setLeftShow and
 * setRightShow overloads. backLeft_V wires a left-area click either to close the page or to open
 * another page and then close. Each fill call appends a new child view, so repeated calls stack
 * views instead of replacing them.
 */
package com.daldalia.supermarket.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldalia.supermarket.R;

/**
 * 基础界面: 带标题栏(左键、标题、右键)和内容区, 子类通过 setContentView_V() 填充内容
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	/**
	 * These are set in onCreate from the base layout; getLift_V and getRight_V look them up again
	 * if they are still null.
	 */
	private RelativeLayout left, right;
	private TextView title;
	private LinearLayout content_layout;
	/**
	 * tag 表示左点或者右点要显示的东西(默认为文字)
	 */
	private int tag = 0;// 标志 ;

	/**
	 * The shared frame is inflated before the lookups so that findViewById can find left, right,
	 * title and content_layout. Subclasses should add their layout with setContentView_V, because
	 * plain setContentView would replace the whole frame.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		left = (RelativeLayout) findViewById(R.id.left);
		right = (RelativeLayout) findViewById(R.id.right);
		title = (TextView) findViewById(R.id.title);
		content_layout = (LinearLayout) findViewById(R.id.content_layout);
	}

	/************************ 设置页面 ************************/
	public void setContentView_V(int layoutID) {
		// Inflating with a null root drops the layout's own root params, so MATCH_PARENT params
		// are set by hand to fill content_layout.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(layoutID, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		v.setLayoutParams(params);
		// Before onCreate the content area is null and the inflated view is silently discarded.
		if (content_layout != null) {
			content_layout.addView(v);
		}
	}

	public LinearLayout getContentView_V() {
		return content_layout;
	}

	/**
	 * resID must be a string resource, and title stays null until onCreate has run.
	 */
	public void setTitle_V(int resID) {
		title.setText(getResources().getString(resID));
	}

	public void setTitle_V(String msg) {
		title.setText(msg);
	}

	public TextView getTitle_V() {
		return title;
	}

	/*********************** 左键绑定 *************************/
	/**
	 * 左点: 跳转到指定页面并带上 sm_id, 然后结束当前页面
	 */
	public void backLeft_V(final Context context, final Class<?> tClass, final Object... obj) {
		// Any earlier left listener is replaced. obj must hold at least one element, and the first
		// must be a String or null, since it is cast and sent as the sm_id extra. The cast only
		// happens when the area is clicked.
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(context, tClass);
				i.putExtra("sm_id", (String) obj[0]);
				// The target starts before finish, so the new page stays on screen while this one
				// leaves the back stack, and pressing back from it does not return here.
				startActivity(i);
				finish();
			}
		});
	}

	/**
	 * 左点: 结束当前页面
	 */
	public void backLeft_V() {
		// This overwrites any listener set by the other backLeft_V overload; whichever call comes
		// last wins.
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 默认不处理, 子类按需重写
	 */
	@Override
	public void onClick(View v) {
	}

	/********************
	 * 左右显示控制
	 ********************/
	/*
	 * hide or show
	 */
	public void setLeftShow(boolean states) {
		// INVISIBLE keeps the area's space in the layout, unlike GONE.
		if (left != null) {
			if (states) {
				left.setVisibility(View.VISIBLE);
			} else {
				left.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * The left area is shown, and a text label sized to its content is appended only while the
	 * field tag is 0, its initial value.
	 */
	@SuppressLint("InflateParams")
	public void setLeftShow(String msg) {
		if (left != null) {
			left.setVisibility(View.VISIBLE);
			if (tag == 0) {
				View v = getLayoutInflater().inflate(R.layout.textview, null);
				TextView text = (TextView) v.findViewById(R.id.text);
				text.setText(msg);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				left.addView(v, params);
			}
		}
	}

	/**
	 * 左侧
	 * 
	 * @param tag
	 *            为0的话显示文字,为1显示图片
	 * @param res
	 */
	@SuppressLint("InflateParams")
	public void setLeftShow(int tag, int res) {
		// The tag parameter shadows the field. 0 adds the string resource res as text, 1 adds the
		// drawable res as an icon, and any other value only makes the area visible. For example,
		// setLeftShow(1, someDrawable) appends one ImageView.
		if (left != null) {
			left.setVisibility(View.VISIBLE);
			if (tag == 0) {
				View v = getLayoutInflater().inflate(R.layout.textview, null);
				TextView text = (TextView) v.findViewById(R.id.text);
				text.setText(getResources().getString(res));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				left.addView(v, params);
			} else if (tag == 1) {
				View v = getLayoutInflater().inflate(R.layout.imageview, null);
				ImageView image = (ImageView) v.findViewById(R.id.icon);
				image.setImageResource(res);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				left.addView(v, params);
			}
		}
	}

	/**
	 * This works like the String overload, but res is a string resource id. It reads the field
	 * tag, not a parameter, so it never adds an image.
	 */
	@SuppressLint("InflateParams")
	public void setLeftShow(int res) {
		if (left != null) {
			left.setVisibility(View.VISIBLE);
			if (tag == 0) {
				View v = getLayoutInflater().inflate(R.layout.textview, null);
				TextView text = (TextView) v.findViewById(R.id.text);
				text.setText(getResources().getString(res));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				left.addView(v, params);
			}
		}

	}

	public void setRightShow(boolean states) {
		if (right != null) {
			if (states) {
				right.setVisibility(View.VISIBLE);
			} else {
				right.setVisibility(View.INVISIBLE);
			}
		}
	}

	@SuppressLint("InflateParams")
	public void setRightShow(String msg) {
		if (right != null) {
			right.setVisibility(View.VISIBLE);
			if (tag == 0) {
				View v = getLayoutInflater().inflate(R.layout.textview, null);
				TextView text = (TextView) v.findViewById(R.id.text);
				text.setText(msg);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				right.addView(v, params);
			}
		}
	}

	/**
	 * tag is ignored here and text is always added. color is a color resource id resolved through
	 * getColor, and size goes to setTextSize(float), which treats it as scaled pixels. Margins are
	 * zeroed explicitly.
	 */
	public void setRightShow(int res, int color, float size) {
		if (right != null) {
			right.setVisibility(View.VISIBLE);
			View v = getLayoutInflater().inflate(R.layout.textview, null);
			TextView text = (TextView) v.findViewById(R.id.text);
			text.setText(getResources().getString(res));
			text.setTextColor(getResources().getColor(color));
			text.setTextSize(size);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			right.addView(v, params);
		}
	}

	/**
	 * right
	 * 
	 * @param tag
	 *            为0的话显示文字,为1显示图片
	 * @param res
	 */
	@SuppressLint("InflateParams")
	public void setRightShow(int tag, int res) {
		// tag has the same meaning as in setLeftShow(int, int): 0 adds text, 1 adds an icon, and
		// other values only reveal the area.
		if (right != null) {
			right.setVisibility(View.VISIBLE);
			if (tag == 0) {
				View v = getLayoutInflater().inflate(R.layout.textview, null);
				TextView text = (TextView) v.findViewById(R.id.text);
				text.setText(getResources().getString(res));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				right.addView(v, params);
			} else if (tag == 1) {
				View v = getLayoutInflater().inflate(R.layout.imageview, null);
				ImageView image = (ImageView) v.findViewById(R.id.icon);
				image.setImageResource(res);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				right.addView(v, params);
			}
		}
	}

	/**
	 * If onCreate has not set the field, this looks the view up afresh and caches it; the result
	 * is still null if the current layout has no left view.
	 */
	public RelativeLayout getLift_V() {
		if (left == null) {
			left = (RelativeLayout) findViewById(R.id.left);
			return left;
		} else {
			return left;
		}
	}

	public RelativeLayout getRight_V() {
		if (right == null) {
			right = (RelativeLayout) findViewById(R.id.right);
			return right;
		} else {
			return right;
		}
	}

	/**
	 * The lifecycle overrides below only delegate to Activity; a subclass that overrides them must
	 * still call super, as Android requires.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

}
