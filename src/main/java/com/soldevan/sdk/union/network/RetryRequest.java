package com.soldevan.sdk.union.network;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.soldevan.sdk.union.common.Log;

import org.apache.http.Header;

public class RetryRequest {

	/**
	 * Sends the GET again up to retryTimes times after a failure; the handler gets the last
	 * failure, or the first success.
	 */
	public static void retryGet(final String url, final RequestParams params, final int retryTimes,
			final TextHttpResponseHandler handler) {
		AsyncHttpClientInstance.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				handler.onSuccess(statusCode, headers, responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
				if (retryTimes > 0) {
					Log.d("retryGet " + url + " failed, " + retryTimes + " retries left");
					retryGet(url, params, retryTimes - 1, handler);
				} else {
					handler.onFailure(statusCode, headers, responseString, e);
				}
			}
		});
	}
}
