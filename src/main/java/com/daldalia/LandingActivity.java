/*
 * Shows a full-screen, title-less splash layout and, after a 3000 ms delay, opens MainActivity and
 * finishes itself so Back does not return to the splash. On the first launch it also stores false
 * under "first" in the "first" preferences file; both branches otherwise open the same screen.
 */
package com.daldalia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.mian.MainActivity;

public class LandingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_landing);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 	new Handler().postDelayed(new Runnable(){  
				@Override
				public void run() {
					SharedPreferences sharedPreferences = getSharedPreferences("first",0);
					Boolean isFirst = sharedPreferences.getBoolean("first", true);
					if (isFirst) {
						sharedPreferences.edit().putBoolean("first", false).commit();
						Intent intent = new Intent(LandingActivity.this, MainActivity.class);
						startActivity(intent);
						LandingActivity.this.finish();
					}else {
						Intent intent1 = new Intent(LandingActivity.this, MainActivity.class);
						startActivity(intent1);
						LandingActivity.this.finish();
					}
				}
			}, 3000);
	}

}
