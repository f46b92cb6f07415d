/*
 * Asks the server for an order with one GET to the order URL and turns its JSON answer into one
 * callback: the order's content on success, the server's msg when it refuses, or the error text
 * when the request fails. The single instance keeps no state between calls.
 */
package com.soldevan.sdk.union.pay.product;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.common.MyCommon;
import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.network.AsyncHttpClientInstance;
import com.soldevan.sdk.union.network.COMMON_URL;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for an order.
 */
public class PayAction {

	private static PayAction instance = new PayAction();

	private PayAction() {
	}

	public static PayAction getInstance() {
		return instance;
	}

	/**
	 * Gives GET_ORDER_SUCCESS with the order, GET_ORDER_FAIL with the server's msg, or
	 * PAY_NET_WORK_ERROR when the request fails.
	 */
	public void requestOrder(Context context, int payType, HashMap<String, Object> params, final ICallback callback) {
		// Each of the game's params is copied as is; the pay type and the app key from SdkInfo are
		// added after them.
		RequestParams requestParams = new RequestParams();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			requestParams.put(entry.getKey(), entry.getValue());
		}
		requestParams.put(Constants.Pay.PAY_TYPE, payType);
		requestParams.put("appid", SdkInfo.getInstance().getAppKey());

		AsyncHttpClientInstance.get(COMMON_URL.getPayUrl("ORDER_URL"), requestParams, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String jsonData) {
				try {
					JSONObject json = new JSONObject(jsonData);
					// An answer whose ret matches CODE_OK but has no content object throws here
					// and lands in the catch below as GET_ORDER_FAIL.
					if (json.optInt(Constants.Server.RET_CODE) == Constants.Server.CODE_OK) {
						callback.onFinished(Constants.Pay.GET_ORDER_SUCCESS, json.getJSONObject(Constants.Server.CONTENT));
					} else {
						callback.onFinished(Constants.Pay.GET_ORDER_FAIL, MyCommon.jsonMsg(json.optString(Constants.Server.MSG)));
					}
				} catch (JSONException e) {
					// A body that is not JSON also ends here, with the parser's message in place
					// of the server's.
					callback.onFinished(Constants.Pay.GET_ORDER_FAIL, MyCommon.jsonMsg(e.getMessage()));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String jsonData, Throwable e) {
				Log.d("requestOrder failure, " + e);
				// String.valueOf keeps a null throwable from throwing and gives "null" as the msg.
				callback.onFinished(Constants.Pay.PAY_NET_WORK_ERROR, MyCommon.jsonMsg(String.valueOf(e)));
			}
		});
	}
}
