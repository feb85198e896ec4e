/*
 * Holds five order totals as strings: first, make, success, evaluate and cancelled. Getters and
 * setters pass values through unchanged, and toString prints all five in declaration order.
 */
package com.daldalia.supermarket.center.bean;

public class OrderCountBean {
	/**
	 * The totals are strings rather than numbers, so a caller that adds or compares them must
	 * parse them and handle null or non-numeric values itself.
	 */
	private String first_order_sum;
	private String make_order_sum;
	private String success_order_sum;
	private String evaluate_order_sum;
	private String cancelled_order_sum;
	
	@Override
	public String toString() {
		return "OrderCountBean [first_order_sum=" + first_order_sum
				+ ", make_order_sum=" + make_order_sum
				+ ", success_order_sum=" + success_order_sum
				+ ", evaluate_order_sum=" + evaluate_order_sum
				+ ", cancelled_order_sum=" + cancelled_order_sum + "]";
	}
	
	public String getFirst_order_sum() {
		return first_order_sum;
	}
	public void setFirst_order_sum(String first_order_sum) {
		this.first_order_sum = first_order_sum;
	}
	public String getMake_order_sum() {
		return make_order_sum;
	}
	public void setMake_order_sum(String make_order_sum) {
		this.make_order_sum = make_order_sum;
	}
	public String getSuccess_order_sum() {
		return success_order_sum;
	}
	public void setSuccess_order_sum(String success_order_sum) {
		this.success_order_sum = success_order_sum;
	}
	public String getEvaluate_order_sum() {
		return evaluate_order_sum;
	}
	public void setEvaluate_order_sum(String evaluate_order_sum) {
		this.evaluate_order_sum = evaluate_order_sum;
	}
	public String getCancelled_order_sum() {
		return cancelled_order_sum;
	}
	public void setCancelled_order_sum(String cancelled_order_sum) {
		this.cancelled_order_sum = cancelled_order_sum;
	}
	
	
}
