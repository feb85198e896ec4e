package com.daldalia.supermarket.utils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 校验与格式工具: phone numbers, e-mail, passwords and money amounts.
 */
public class Utils {

	/** 手机号: 11 digits starting with 1 and a second digit 3 to 9. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 固定电话: optional area code (0 and 2 or 3 digits, optional '-') and 7 or 8 digits. */
	private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$");

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	/** 密码: 6 to 18 digits, or digits mixed with English letters. */
	private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)[0-9A-Za-z]{6,18}$");

	/**
	 * Whether the text is a mainland mobile number.
	 */
	public static boolean isMobileNum(String mobile) {
		return mobile != null && MOBILE.matcher(mobile.trim()).matches();
	}

	/**
	 * Whether the text is a mobile number or a fixed-line number (emergency contact phone).
	 */
	public static boolean isMobileNum1(String phone) {
		if (phone == null) {
			return false;
		}
		String p = phone.trim();
		return MOBILE.matcher(p).matches() || PHONE.matcher(p).matches();
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * Whether the password is valid: 6 to 18 characters, digits only or digits and English letters.
	 */
	public static boolean isPassword(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	/**
	 * The amount rounded half up to two decimals, e.g. 3.5 → "3.50".
	 */
	public static String getRoundValue(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return "0.00";
		}
		return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
				.toPlainString();
	}
}
