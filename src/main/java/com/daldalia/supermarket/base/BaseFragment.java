/*
 * Base class for the support fragments that logs each lifecycle step through Loger and otherwise
 * keeps the default behaviour. Its static newInstance maps a tab index to one of the four page
 * fragments. onCreateView returns whatever the support Fragment default gives, so a subclass that
 * shows a UI must override it.
 */
package com.daldalia.supermarket.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldalia.supermarket.cart.CartFragment;
import com.daldalia.supermarket.center.CenterFragment;
import com.daldalia.supermarket.home.HomeFragment;
import com.daldalia.supermarket.location.LocationFragment;
import com.daldalia.supermarket.utils.Loger;

public class BaseFragment extends Fragment {
	private final static String TAG = "BaseFragment";

	/**
	 * The value is copied once, when this class is first initialized; later changes to
	 * MainFragment.curFragmentTag are not seen here.
	 */
	public static int curFragmentTag = MainFragment.curFragmentTag;
	public FragmentManager mFragmentManager;
	public FragmentTransaction mFragmentTransaction;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Loger.i("onAttach");
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Loger.i("onCreate");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 0 gives home, 1 location, 2 cart and 3 center. Any other index returns null, so callers must
	 * check the result. Each call creates a new instance.
	 */
	public static Fragment newInstance(Context context, int i) {
		Fragment newFragment = null;
		switch (i) {
		case 0:
			newFragment = new HomeFragment();
			break;

		case 1:
			newFragment = new LocationFragment();
			break;
		
			case 2:
			newFragment = new CartFragment();
			break;

		case 3:
			newFragment = new CenterFragment();
			break;
		}
		return newFragment;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Loger.i("onActivityCreated");
	}

	public void onStart() {
		super.onStart();
		Loger.i("onStart");
	}

	public void onResume() {
		super.onResume();
		Loger.i("onResume");
	}

	public void onPause() {
		super.onPause();
		Loger.i("onPause");
	}

	public void onStop() {
		super.onStop();
		Loger.i("onStop");
	}

	public void onDestroyView() {
		super.onDestroyView();
		Loger.i("onDestroyView");
	}

	public void onDestroy() {
		super.onDestroy();
		Loger.i("onDestroy");
	}

	public void onDetach() {
		super.onDetach();
		Loger.i("onDetach");
	}

}
