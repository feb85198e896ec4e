/*
 * Provides a screen frame for the restaurant pages: a base layout with a left slot, a right slot,
 * a title text and a content container, plus helpers for subclasses to fill them. A subclass calls
 * super.onCreate first, which caches those four views, then setContentView_V to add its own page
 * into the container, then the setters below to fill the bar. The slot setters add a new child on
 * each call and none removes one, so repeated calls stack views in the same slot. The lifecycle
 * overrides at the end only pass through to Activity.
 */
package com.daldalia.restaurants.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldalia.supermarket.R;

public class ResBaseActivity  extends Activity implements View.OnClickListener {
    private RelativeLayout left; // 左侧显示图标
    private RelativeLayout right; // 右侧显示图标
    /**
     * Nothing in this class assigns it, so it stays 0 and the tag == 0 checks in the one-argument
     * setters always add their view.
     */
    private int tag = 0;
    private TextView title; // 标题
    private LinearLayout content_layout;//Middle id container


    /**
     * The lookups below need res_base_activity set first; until this runs every cached view is
     * null, so setTitle_V would throw and the slot setters would do nothing.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.res_base_activity);

        left = (RelativeLayout) findViewById(R.id.left);
        right = (RelativeLayout) findViewById(R.id.right);
        title = (TextView) findViewById(R.id.title);
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
    }

    public void setContentView_V(int layoutID)
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's own params are not applied; the
        // MATCH_PARENT params set next make the page fill the container.
        View view=inflater.inflate(layoutID,null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        // If called before onCreate has found the container, the page is silently not added.
        if(content_layout!=null) {
            content_layout.addView(view);
        }
    }

    /**
     * Returns the container that page views go into, or null before onCreate has run.
     */
    public LinearLayout getContentView_V()
    {
        return content_layout;
    }

    /**
     * 设置标题
     */
    public void setTitle_V(int resID) {
        title.setText(getResources().getString(resID));
    }

    /**
     * 设置标题
     */
    public void setTitle_V(String msg)
    {
        title.setText(msg);
    }

    public TextView getTitle_V(){
        return title;
    }

    /**
     * 回退事件，跳转到指定的类并关闭当前页面
     *
     * @param context
     *            上下文参数
     * @param toClass
     *            跳转过的类
     */
    public void backLeft_V(Context context, Class<?> toClass) {
        // setOnClickListener replaces any earlier handler, so the last backLeft_V call decides
        // what the left slot does.
        left.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v){
                Intent intent = new Intent();
                intent.setClass(context, toClass);
                // Starts toClass first, then finishes this screen so it is not left beneath the
                // new one.
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 回退事件，关闭当前页面
     */
    public void backLeft_V() {
        left.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Logs at error level on every back tap before closing.
                Log.e("返回","返回");
                finish();
            }
        });
    }

    /**
     * 设置左侧图标是否显示
     *
     * @param states
     *            true表示显示，false表示不显示
     */
    public void setLeftShow(boolean states) {
        if (left != null) {
            if (states) {
                left.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the hidden slot still takes its space in the bar.
                left.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置左侧文本
     */
    public void setLeftShow(String msg) {
        if (left != null) {
            left.setVisibility(View.VISIBLE);
            if (tag == 0) {
                // Each call adds another label; calling setLeftShow with some text twice leaves
                // two overlapping labels, since the RelativeLayout params set no position rules.
                View view = getLayoutInflater().inflate(R.layout.textview, null);
                TextView text = (TextView) view.findViewById(R.id.text);
                text.setText(msg);
                text.setTextColor(getResources().getColor(R.color.color_baise));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                left.addView(view, params);
            }
        }
    }

    /**
     * 设置左侧文本或图标
     *
     * @param tag
     *            0表示文本，1表示图片
     * @param resID
     *            文本或图片资源
     */
    public void setLeftShow(int tag, int resID) {
        // These checks read the tag parameter, which hides the field of the same name.
        if (left != null) {
            left.setVisibility(View.VISIBLE);
            // A tag other than 0 or 1 makes the slot visible but adds nothing; setLeftShow(1,
            // R.drawable.pic005) takes the image branch.
            if(tag == 0){
                View view = getLayoutInflater().inflate(R.layout.textview, null);
                TextView text = (TextView) view.findViewById(R.id.text);
                text.setText(getResources().getString(resID));
                text.setTextColor(getResources().getColor(R.color.color_baise));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                left.addView(view, params);
            }else if(tag == 1){
                View view = getLayoutInflater().inflate(R.layout.imageview, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                imageView.setImageResource(resID);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                left.addView(view, params);
            }
        }
    }

    /**
     * 设置左侧文本title
     *
     * @param resID
     *            文本资源
     */
    public void setLeftShow(int resID) {
        if (left != null) {
            left.setVisibility(View.VISIBLE);
            if (tag == 0) {
                View view = getLayoutInflater().inflate(R.layout.textview, null);
                TextView text = (TextView) view.findViewById(R.id.text);
                text.setTextColor(getResources().getColor(R.color.color_baise));
                text.setText(getResources().getString(resID));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                left.addView(view, params);
            }
        }
    }

    /**
     * 设置右侧图标是否显示
     *
     * @param states
     *            true表示显示，false表示不显示
     */
    public void setRightShow(boolean states) {
        if (right != null) {
            if (states) {
                right.setVisibility(View.VISIBLE);
            } else {
                right.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置右侧文本图标
     *
     * @param resStr
     *            文本内容
     */
    public void setRightShow(String resStr) {
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            if (tag == 0) {
                View view = getLayoutInflater().inflate(R.layout.textview, null);
                TextView text = (TextView) view.findViewById(R.id.text);
                text.setText(resStr);
                text.setTextColor(getResources().getColor(R.color.color_baise));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                right.addView(view, params);
            }
        }
    }

    /**
     * 设置右侧文本图标 自定义文字颜色和大小
     *
     * @param resID
     *            文本内容
     */
    public void setRightShow(int resID, int colorID, float res) {
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            // Unlike the other right-side setters this one ignores tag and always adds a text
            // view, using the given color resource.
            View view = getLayoutInflater().inflate(R.layout.textview, null);
            TextView text = (TextView) view.findViewById(R.id.text);
            text.setText(getResources().getString(resID));
            text.setTextColor(getResources().getColor(colorID));
            // TextView.setTextSize(float) reads the value in scaled pixels, so passing 14f gives
            // 14sp text.
            text.setTextSize(res);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            right.addView(view, params);
        }
    }

    /**
     * 设置右侧文本或图标
     *
     * @param tag
     *            0表示文本，1表示图片
     * @param resID
     *            文本或图片资源
     */
    public void setRightShow(int tag, int resID) {
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            if (tag == 0) {
                View view = getLayoutInflater().inflate(R.layout.textview, null);
                TextView text = (TextView) view.findViewById(R.id.text);
                text.setText(getResources().getString(resID));
                text.setTextColor(getResources().getColor(R.color.color_baise));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                right.addView(view, params);
            }else if(tag == 1){
                View view = getLayoutInflater().inflate(R.layout.imageview, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                imageView.setImageResource(resID);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                right.addView(view, params);
            }
        }
    }

    public RelativeLayout getLift_V() {
        // Falls back to a fresh lookup when the field is null; before the base layout is set that
        // lookup also returns null.
        if (this.left == null) {
            this.left = (RelativeLayout) findViewById(R.id.left);
            return this.left;
        } else {
            return this.left;
        }
    }

    /**
     * Same lazy lookup as getLift_V, applied to the right slot.
     */
    public RelativeLayout getRight_V() {
        if (this.right == null) {
            this.right = (RelativeLayout) findViewById(R.id.right);
            return this.right;
        } else {
            return this.right;
        }
    }

        /**
         * Empty, so registering this activity as a click listener has no effect unless a subclass
         * overrides it.
         */
        @Override
        public void onClick(View view) {

        }
    /**
     * This and the lifecycle overrides after it only call the Activity versions.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
