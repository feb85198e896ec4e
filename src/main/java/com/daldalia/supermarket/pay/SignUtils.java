package com.daldalia.supermarket.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 订单签名: RSA (SHA1withRSA) over the order text with a PKCS#8 private key given in base64.
 */
public class SignUtils {

	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1withRSA";
	private static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * Returns the base64 signature of content; null without content or key; "" when the key
	 * cannot be used (such as the placeholder key) or signing fails.
	 */
	public static String sign(String content, String privateKey) {
		if (content == null || privateKey == null) {
			return null;
		}
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey,
					Base64.DEFAULT));
			KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			signature.update(content.getBytes(DEFAULT_CHARSET));
			byte[] signed = signature.sign();
			return Base64.encodeToString(signed, Base64.NO_WRAP);
		} catch (Exception e) {
			// IllegalArgumentException (bad base64) and the security exceptions alike
			e.printStackTrace();
		}
		return "";
	}
}
