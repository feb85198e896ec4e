/*
 * Stand-in for the zxing capture module's CaptureActivity (a camera that reads a QR code),
 * written from its caller (restaurants ScanActivity: startActivityForResult, then
 * data.getExtras().getString("result")). There is no camera: what it "sees" is the text of the
 * system property zxing.scan.text. With the property set it finishes at once with RESULT_OK and
 * an Intent whose extras hold "result" = that text; without it, with RESULT_CANCELED and no data
 * (the user backed out).
 */
package com.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	public static final String PROP_SCAN_TEXT = "zxing.scan.text";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = System.getProperty(PROP_SCAN_TEXT);
		if (text == null) {
			setResult(RESULT_CANCELED);
		} else {
			Bundle extras = new Bundle();
			extras.putString("result", text);
			Intent data = new Intent();
			data.putExtras(extras);
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
