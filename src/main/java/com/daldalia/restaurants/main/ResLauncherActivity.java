package com.daldalia.restaurants.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 餐饮 launcher entry: nothing in the app opens the dining module, and ResFragmentSelectActivity
 * needs the String extra index, which a launcher cannot give; this opens it on its home tab.
 */
public class ResLauncherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, ResFragmentSelectActivity.class).putExtra("index", "0"));
		finish();
	}
}
