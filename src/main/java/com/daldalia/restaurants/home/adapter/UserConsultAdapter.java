/*
 * Lists user questions, one userconsult_item row each: the asker's picture loaded from a URL,
 * phone, time, question and reply. The list is fixed at construction. Pictures go through the
 * shared ImageLoader, which ExitApplication initialises at startup.
 */
package com.daldalia.restaurants.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.supermarket.base.RowAdapter;
import com.daldalia.restaurants.home.bean.UserConsultBean;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 用户咨询: the asker's picture, phone, time, question and the reply.
 */
public class UserConsultAdapter extends RowAdapter<UserConsultBean, UserConsultAdapter.ViewHolder> {
	/**
	 * The process-wide loader; it must be initialised, as ExitApplication.onCreate does, before
	 * displayImage is called.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public UserConsultAdapter(Context context, List<UserConsultBean> list) {
		super(context, R.layout.userconsult_item);
		this.list = list;
	}

	@Override
	protected ViewHolder newHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bind(final UserConsultBean row, ViewHolder holder, View view) {
		// Starts a background load into this row's ImageView, replacing any earlier request tied
		// to the same recycled view.
		imageLoader.displayImage(row.getUcurl(), holder.concult_img);
		holder.consult_phone.setText(row.getUcphone());
		holder.consult_time.setText(row.getUctime());
		// The question view is filled from getUcname, and the reply view below it from
		// getUcassess.
		holder.consult_problem.setText(row.getUcname());
		holder.consult_huifu.setText(row.getUcassess());
	}

	public class ViewHolder {
		@ViewInject(R.id.concult_img) private ImageView concult_img;
		@ViewInject(R.id.consult_phone) private TextView consult_phone;
		@ViewInject(R.id.consult_time) private TextView consult_time;
		@ViewInject(R.id.consult_problem) private TextView consult_problem;
		@ViewInject(R.id.consult_huifu) private TextView consult_huifu;
	}
}
