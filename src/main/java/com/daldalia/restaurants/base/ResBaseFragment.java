package com.daldalia.restaurants.base;

import android.support.v4.app.Fragment;

/**
 * Base of the dining module's tab fragments (and the supermarket location tab).
 */
public class ResBaseFragment extends Fragment {
}
