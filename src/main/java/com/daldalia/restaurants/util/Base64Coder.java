package com.daldalia.restaurants.util;

/**
 * Base64 编码: standard alphabet with "=" padding, as text broken into lines.
 */
public class Base64Coder {

	private static final char[] MAP = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/** Characters per output line. */
	private static final int LINE_LENGTH = 76;

	/**
	 * Encodes the bytes; every full line of 76 characters, and the last line, ends with "\n".
	 */
	public static String encodeLines(byte[] in) {
		char[] encoded = encode(in);
		StringBuilder sb = new StringBuilder(encoded.length + encoded.length / LINE_LENGTH + 1);
		for (int i = 0; i < encoded.length; i += LINE_LENGTH) {
			int end = Math.min(encoded.length, i + LINE_LENGTH);
			sb.append(encoded, i, end - i);
			sb.append('\n');
		}
		return sb.toString();
	}

	private static char[] encode(byte[] in) {
		int len = in.length;
		char[] out = new char[(len + 2) / 3 * 4];
		int ip = 0;
		int op = 0;
		while (ip < len) {
			int b0 = in[ip++] & 0xff;
			int b1 = ip < len ? in[ip++] & 0xff : -1;
			int b2 = ip < len ? in[ip++] & 0xff : -1;
			out[op++] = MAP[b0 >>> 2];
			out[op++] = MAP[((b0 & 3) << 4) | (b1 < 0 ? 0 : b1 >>> 4)];
			out[op++] = b1 < 0 ? '=' : MAP[((b1 & 0xf) << 2) | (b2 < 0 ? 0 : b2 >>> 6)];
			out[op++] = b2 < 0 ? '=' : MAP[b2 & 0x3f];
		}
		return out;
	}
}
