/*
 * Holds a pair of strings, cate_center_problem_context and cate_center_problem_answer, each with a
 * getter and setter and no checks. Both read back as null until set, so display code must handle a
 * missing answer.
 */
package com.daldalia.restaurants.center.model;

public class Cate_Problem {
	
	private String cate_center_problem_context;
	
	public String getCate_center_problem_context() {
		return cate_center_problem_context;
	}
	public void setCate_center_problem_context(String cate_center_problem_context) {
		this.cate_center_problem_context = cate_center_problem_context;
	}
	
	
	private String cate_center_problem_answer;
	
	public String getCate_center_problem_answer() {
		return cate_center_problem_answer;
	}
	public void setCate_center_problem_answer(String cate_center_problem_answer) {
		this.cate_center_problem_answer = cate_center_problem_answer;
	}
}
