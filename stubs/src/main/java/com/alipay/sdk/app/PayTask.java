/*
 * Stand-in for the Alipay SDK's PayTask (billing), written from its caller
 * (supermarket.pay.Pay.Pay_Pay, on a worker thread). No payment is ever made: pay() answers
 * "unpaid" (user cancelled, resultStatus 6001) in the SDK's result format
 *   resultStatus={<code>};memo={<text>};result={<text>}
 * Only a test's own call to setAnswerForTest may choose another result code.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public static final String UNPAID = "6001";

	private static volatile String answer = UNPAID;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Test hook: the resultStatus the next pay() calls answer (9000, 8000, 4000, 6001, 6002...); null restores the default 6001. */
	public static void setAnswerForTest(String resultStatus) {
		answer = resultStatus == null ? UNPAID : resultStatus;
	}

	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		return "stand-in";
	}

	public String pay(String orderInfo) {
		String status = answer;
		String result = "";
		if ("9000".equals(status) && orderInfo != null) {
			result = orderInfo + "&success=\"true\"";
		}
		return "resultStatus={" + status + "};memo={" + memo(status) + "};result={" + result + "}";
	}

	private static String memo(String status) {
		if ("9000".equals(status)) {
			return "处理成功";
		} else if ("8000".equals(status)) {
			return "正在处理中";
		} else if ("4000".equals(status)) {
			return "订单支付失败";
		} else if ("6001".equals(status)) {
			return "用户取消";
		} else if ("6002".equals(status)) {
			return "网络连接出错";
		}
		return "";
	}
}
