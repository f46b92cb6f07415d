package com.soldevan.sdk.union.pay.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.soldevan.sdk.union.iapi.ICallback;

import java.util.HashMap;

/**
 * The base of a pay type: it keeps the game's callback, and gets the activity's results and
 * resumes to override.
 */
public abstract class IPay {

	protected ICallback payCallback;

	public void invokePay(Activity context, HashMap<String, Object> params, ICallback callback) {
		payCallback = callback;
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onResume(Context context) {
	}
}
