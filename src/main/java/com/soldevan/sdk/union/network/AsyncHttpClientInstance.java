/*
 * Sends every GET through one shared loopj client, logging the method, URL and query with
 * Log.requestInfo before the request goes out.
 */
package com.soldevan.sdk.union.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.soldevan.sdk.union.common.Log;

/**
 * The one AsyncHttpClient that the SDK's requests share.
 */
public class AsyncHttpClientInstance {

	/**
	 * Created once when the class loads, so every caller shares its settings.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params, ResponseHandlerInterface handler) {
		Log.requestInfo("GET " + url + "?" + params);
		client.get(url, params, handler);
	}
}
