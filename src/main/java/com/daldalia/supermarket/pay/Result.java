package com.daldalia.supermarket.pay;

/**
 * 支付结果: reads resultStatus from the pay answer "resultStatus={9000};memo={..};result={..}";
 * "" when it is missing.
 */
public class Result {

	private static final String[] KEYS = { "resultStatus", "memo", "result" };

	public String resultStatus = "";

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = valueOf(rawResult, "resultStatus");
	}

	/**
	 * The text between "key={" and the "}" that ends it: the one followed by the next
	 * ";key={", else the last "}". A value may itself hold braces or semicolons.
	 */
	private static String valueOf(String raw, String key) {
		String prefix = key + "={";
		int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix);
		if (start < 0) {
			return "";
		}
		start = raw.indexOf(prefix, start) + prefix.length();
		int end = -1;
		for (String next : KEYS) {
			int i = raw.indexOf("};" + next + "={", start);
			if (i >= 0 && (end < 0 || i < end)) {
				end = i;
			}
		}
		if (end < 0) {
			end = raw.lastIndexOf('}');
			if (end < start) {
				end = raw.length();
			}
		}
		return raw.substring(start, end);
	}
}
