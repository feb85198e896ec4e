/*
 * Builds the order string that is passed to the Alipay SDK, and makes order numbers from the clock
 * plus a random number.
 */
package com.daldalia.supermarket.pay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class OrderInfo
{

	/***
	 * 创建orderInfo
	 *
	 * @param subject
	 *            商品标题
	 * @param body
	 *            商品描述
	 * @param price
	 *            商品价格(元)
	 */
	public static String getOrderInfo(String subject, String body, String price)
	{
		// Each value is wrapped in double quotes and the pairs are joined with &; Pay signs this
		// exact string and appends the signature, so it must not change after signing.
		String orderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";//合作者身份ID
		orderInfo += "&seller_id=" + "\"" + "seller@mail.example" + "\"";//收款支付宝账号
		orderInfo += "&out_trade_no=" + "\"" + body + "\"";//商户网站唯一订单号
		orderInfo += "&subject=" + "\"" + subject + "\"";//商品名称
		orderInfo += "&body=" + "\"" + body + "\"";//商品描述
		orderInfo += "&total_fee=" + "\"" + price + "\"";//商品金额
		orderInfo += "&notify_url=" + "\"" + "http://203.0.113.10:8045/app/AliSecurity/notifyUrl.aspx" + "\"";//服务器异步通知页面路径
		orderInfo += "&service=\"mobile.securitypay.pay\"";//服务接口名称， 固定值
		orderInfo += "&payment_type=\"1\"";//支付类型， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";//参数编码， 固定值
		orderInfo += "&it_b_pay=\"30m\"";//未付款交易的超时时间：30分钟
		orderInfo += "&return_url=\"m.alipay.com\"";//前台通知url

		return orderInfo;
	}

	/**
	 * 生成订单号,规则为月月日日时时分分秒秒+随机数,截取前15位
	 *
	 * @return 返回生成的订单号
	 */
	public static String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		// Example: 0312094530 plus 1234567890 gives 20 characters, which are cut to
		// 031209453012345; nextInt may be negative, which puts a minus sign inside the key.
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}
}
