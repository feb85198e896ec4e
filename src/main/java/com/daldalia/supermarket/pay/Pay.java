/*
 * Starts an Alipay payment. It builds the order string, signs it through SignUtils, and appends
 * the URL-encoded signature and the RSA sign type. It then calls PayTask.pay on a new thread and
 * posts the raw result string to the caller's handler as an SDK_PAY_FLAG message.
 */
package com.daldalia.supermarket.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Pay {

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	public static void Pay_Pay(final Activity context,String subject,final String body,String price,final Handler mHandler) {

		String orderInfo = OrderInfo.getOrderInfo(subject, body, price);

		String sign = sign(orderInfo);


		LogUtils.e("====sign======="+ sign);

		// Only the signature is URL-encoded; the order fields stay exactly as they were signed.
		try {
			/**仅需对sign 做URL编码*/
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		/**完整的符合支付宝参数规范的订单信息*/
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

		LogUtils.e("====payInfo======="+ payInfo);

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(context);
				// 调用支付接口，获取支付结果
				boolean isExist = alipay.checkAccountIfExist();
				String version = alipay.getVersion();
				LogUtils.e("是否有认证" + isExist);
				LogUtils.e("版本号" + version);

				// This call blocks until the payment flow ends, which is why it runs on its own
				// thread rather than the UI thread.
				String result = alipay.pay(payInfo);


				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Separate from the handler passed to Pay_Pay; it only matches SDK_CHECK_FLAG and takes no
	 * action for it.
	 */
	final Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case SDK_CHECK_FLAG: {
					break;
				}
			}
		};
	};

	/**
	 * sign the order info. 对订单信息进行签名
	 *
	 * @param content
	 *            待签名订单信息
	 */
	public static String sign(String content) {
		return SignUtils.sign(content, "YOUR_RSA_PRIVATE_KEY");
	}

	/**
	 * get the sign type we use. 获取签名方式
	 *
	 */
	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
}
