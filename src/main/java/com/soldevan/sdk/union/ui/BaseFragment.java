/*
 * Keeps the activity that the fragment is attached to, for subclasses; it stays null until
 * onAttach runs.
 */
package com.soldevan.sdk.union.ui;

import android.app.Activity;
import android.app.Fragment;

public class BaseFragment extends Fragment {

	protected Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
}
