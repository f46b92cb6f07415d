/*
 * Starts itself with an action number in its intent and, on creation, shows the screen that number
 * picks. Only the bulletin action is handled; any other number, or none, leaves the activity
 * empty.
 */
package com.soldevan.sdk.union.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldevan.sdk.union.iapi.ICallback;

import java.util.HashMap;

/**
 * One activity for the SDK's screens; the action it is started with picks the screen.
 */
public class ActivityContainer extends Activity {

	private static final String ACTION = "action";
	static final int ACTION_BULLETIN = 40;

	public static void invokeAction(Activity activity, int action, HashMap<String, Object> params, ICallback callback) {
		Intent intent = new Intent(activity, ActivityContainer.class);
		intent.putExtra(ACTION, action);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra(ACTION, 0) == ACTION_BULLETIN) {
			// Added at android.R.id.content, the fragment fills the window and can be found by
			// that id.
			getFragmentManager().beginTransaction().add(android.R.id.content, new BulletinFragment()).commit();
		}
	}
}
