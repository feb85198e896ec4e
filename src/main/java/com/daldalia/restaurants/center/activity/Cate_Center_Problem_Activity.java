/*
 * Builds the FAQ list when the screen is created. For each entry of the questions array it
 * inflates one row, fills in the question and the answer at the same index, and appends the row to
 * the container. The answers array must be at least as long as the questions array, because it is
 * indexed by the questions' count.
 */
package com.daldalia.restaurants.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.supermarket.R;

/**
 * 常见问题: the questions and answers of the resources, one row each
 */
public class Cate_Center_Problem_Activity extends ResBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__problem_);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("常见问题");
		backLeft_V();
		LinearLayout problems = (LinearLayout) findViewById(R.id.cate_center_problem);
		String[] questions = getResources().getStringArray(R.array.cate_center_problem_questions);
		String[] answers = getResources().getStringArray(R.array.cate_center_problem_answers);
		for (int i = 0; i < questions.length; i++) {
			// Inflated against the container only for layout params and left unattached, because
			// addView below attaches it exactly once.
			View item = LayoutInflater.from(this).inflate(R.layout.cate_center_problem_item, problems, false);
			((TextView) item.findViewById(R.id.cate_center_problem_context)).setText(questions[i]);
			((TextView) item.findViewById(R.id.cate_center_problem_answer)).setText(answers[i]);
			problems.addView(item);
		}
	}
}
