package com.soldevan.sdk.union.common;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommon {

	/**
	 * A JSONObject that holds the text under Constants.User.MSG ("msg").
	 */
	public static JSONObject jsonMsg(String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put(Constants.User.MSG, msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
