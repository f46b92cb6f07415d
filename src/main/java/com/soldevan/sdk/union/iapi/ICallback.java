package com.soldevan.sdk.union.iapi;

import org.json.JSONObject;

/**
 * The SDK's answer to the game: a result code from Constants and its data.
 */
public interface ICallback {
	void onFinished(int retCode, JSONObject data);
}
