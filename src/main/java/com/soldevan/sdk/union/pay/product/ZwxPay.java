package com.soldevan.sdk.union.pay.product;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soldevan.sdk.union.SDKManager;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.common.MyCommon;
import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.network.AsyncHttpClientInstance;
import com.soldevan.sdk.union.network.COMMON_URL;
import com.soldevan.sdk.union.ui.res.UIManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * wx模式支付 
 *
 */
public class ZwxPay extends IPay {

	/**
	 * Activity of the latest invokePay call, used for receiver registration, toasts, the VIEW
	 * intent and string lookup; each new payment replaces it.
	 */
	private Activity mActivity;
	/**
	 * Order number taken from the H5 order response; it is static, so every instance shares it,
	 * and onResume sends it as order_sn.
	 */
	private static String trade_no;
	private WebView web;
	private boolean isPaying = false;
	private static String prepay_url;
	
	@Override
	public void invokePay(Activity context, HashMap<String, Object> params, ICallback callback){
		super.invokePay(context, params, callback);
		payCallback = callback;
		
		mActivity = context;
		
		final int wxpayType = SDKManager.getWpIsH5() ? Constants.Pay.Type.ZWXPAY_H5 : Constants.Pay.Type.ZWXPAY_LOCAL; //35:微信H5支付, 34:微信app支付
		
		// GET_ORDER_SUCCESS goes on to payment, GET_ORDER_FAIL passes the server data on as
		// PAY_FAIL, and any other code is reported as a network error.
		PayAction.getInstance().requestOrder(context, wxpayType, params, new ICallback() {
			@Override
			public void onFinished(int retCode, JSONObject data) {
				Log.i(ZwxPay.class.getSimpleName() + ", requestOrder, retCode: " + retCode + ", data: " + data);
				switch(retCode){
				case Constants.Pay.GET_ORDER_SUCCESS:
					/**
					 * 返回的json含有参数： appid  partnerid prepayid noncstr timestamp package sign
					 */

					Log.d("微信支付回调："+data);
					if(wxpayType == Constants.Pay.Type.ZWXPAY_H5){
						prepay_url = data.optString("url").replace("\\","");
						//order_sn-->
						trade_no = data.optString("jh_trade_no");		        			

						Log.d("微信支付地址："+prepay_url);
						// The WebView is never added to a layout; it only loads the page so
						// MyWebViewClient can catch the redirect to the weixin scheme.
						web = new WebView(context);
						Map<String, String> extraHeaders = new HashMap<String, String>();
						extraHeaders.put("Referer", "http://www.studio.example");
						web.loadUrl(prepay_url, extraHeaders);				 
						web.getSettings().setJavaScriptEnabled(true);
						web.setWebViewClient( new MyWebViewClient());
						
					}else{
						PayReq req = new PayReq();
						String appid = data.optString("appid");
						// A missing key gives "" from optString, and a JSON null comes back as the
						// text "null"; both count as no appid and fail with a toast before any SDK
						// call.
						if(appid!=null&&!appid.equals("")&&!appid.equals("null")){
							req.appId = appid;		        		
						}else{
							payCallback.onFinished(Constants.Pay.PAY_FAIL, MyCommon.jsonMsg("该渠道无法支付"));
							Toast.makeText(mActivity, "该渠道无法支付", Toast.LENGTH_LONG).show();
							return;
						}
				        req.partnerId = data.optString("partnerid");
				        req.prepayId = data.optString("prepayid");
				        req.nonceStr = data.optString("noncestr");
				        req.timeStamp = data.optString("timestamp");
				        req.packageValue = data.optString("package");
				        // Same backslash removal as the H5 url, applied to the signature text.
				        req.sign = data.optString("sign").replace("\\", "");
				        Log.d("req.sign---:"+req.sign);

						// 注册广播
						IntentFilter filter = new IntentFilter("com.xq.action.wxpay");
						// The receiver is registered before sendReq so the result broadcast finds
						// it; if sendReq returns false it is unregistered at once and PAY_FAIL is
						// reported.
						mActivity.registerReceiver(receiver, filter);
						
						// A true result from sendReq only means the request was handed over; the
						// real outcome arrives later through the broadcast.
						IWXAPI wxApi = WXAPIFactory.createWXAPI(mActivity, SdkInfo.getInstance().getWXID(), false);
						boolean result = wxApi.sendReq(req); 
						if(result){
							Log.d("req result---:"+"successs");			 
						} else {
							Log.d("req result---:"+"fail");
							mActivity.unregisterReceiver(receiver);
							ZwxPay.this.payCallback.onFinished(Constants.Pay.PAY_FAIL,
									MyCommon.jsonMsg("微信下单异常"));
						}
					}
					break;
				case Constants.Pay.GET_ORDER_FAIL:
					ZwxPay.this.payCallback.onFinished(Constants.Pay.PAY_FAIL, data);
					break;
					
				default:
					ZwxPay.this.payCallback.onFinished(Constants.Pay.PAY_NET_WORK_ERROR, MyCommon.jsonMsg("网络异常~"));
					break;
				}
			}
		}); 
	}
	
	/**
	 * 广播接收者
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							// errCode 0 maps to PAY_SUCCESS; any other code, or -1 when the extra
							// is absent, becomes PAY_FAIL with the code appended to a localized
							// message. Any other action is reported as an unknown error.
							Log.d("收到广播：" + intent.getAction());
							if(intent.getAction().equals("com.xq.action.wxpay")){
								int code = intent.getIntExtra("errCode", -1);
								if(code == 0){
									ZwxPay.this.payCallback.onFinished(Constants.Pay.PAY_SUCCESS, null);
								}else{
									ZwxPay.this.payCallback.onFinished(Constants.Pay.PAY_FAIL, 
											MyCommon.jsonMsg(mActivity.getString(UIManager.getString(mActivity, "soldevan_string_dialog_wxpay_message"))+code));
								}
							}else{
								ZwxPay.this.payCallback.onFinished(Constants.Pay.PAY_FAIL, 
										MyCommon.jsonMsg("微信未知错误"));
							}
							// Unregistering here pairs with registerReceiver in invokePay, so one
							// registration serves exactly one broadcast.
							mActivity.unregisterReceiver(this);
						}
					};
	/**
	 * Client of the hidden H5 WebView; it watches page starts for the payment scheme and reports
	 * load errors.
	 */
	private class MyWebViewClient extends WebViewClient {
		 
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) { 
			return super.shouldOverrideUrlLoading(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);			 
			if(url.startsWith("weixin://wap/pay?")){
					Intent intent = new Intent();
				    intent.setAction("android.intent.action.VIEW");
				    Uri content_url = Uri.parse(url);
				    intent.setData(content_url);
				    mActivity.startActivity(intent);
				    isPaying = true;
				    web.destroy(); 
			}
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error ends the payment as PAY_NET_WORK_ERROR with a {"msg": ...} object.
			payCallback.onFinished(Constants.Pay.PAY_NET_WORK_ERROR, getJsonData("加载失败"));
		}
		@Override
    	public void onReceivedSslError(WebView view, SslErrorHandler handler,
    			SslError error) {
    		handler.cancel();//证书无效时不继续加载
    	}
	}
	
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onResume(final Context mContext) {
		/**
		 * 当此界面被覆盖时,再被切换回来,会回调这个方法
		 */
		if(isPaying ){
			// Runs only after an H5 hand-off. It waits one second after returning, then queries
			// CHECKING_ORDER_URL with order_sn. Every outcome, including parse errors and network
			// failure, clears isPaying, so each hand-off is checked once.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					RequestParams requestParams = new RequestParams();
					requestParams.put("order_sn", trade_no);

					AsyncHttpClientInstance.get(COMMON_URL.getPayUrl("CHECKING_ORDER_URL")
							, requestParams, new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
											  String jsonData) {
							try {
								JSONObject json = new JSONObject(jsonData);
								json.get("ret").toString();
								String orderStatus = json.get("content").toString();

								// Only the content field decides: "2", "3" or "4" give
								// PAY_SUCCESS, "1" gives PAY_CANCEL as closed, and anything else
								// such as "5" gives PAY_CANCEL with the query-error message.
								if(orderStatus.equals("2") | orderStatus.equals("3") | orderStatus.equals("4")){ //支付成功(只判断订单状态字段)
									payCallback.onFinished(Constants.Pay.PAY_SUCCESS, getJsonData("支付成功"));
								} else if(orderStatus.equals("1")) {
									payCallback.onFinished(Constants.Pay.PAY_CANCEL, getJsonData("支付关闭,结果以游戏币到账为准"));
								} else {
									payCallback.onFinished(Constants.Pay.PAY_CANCEL, getJsonData("查询订单异常,结果以游戏币到账为准"));
								}

								isPaying = false;

							} catch (JSONException e) {
								e.printStackTrace();
								isPaying = false;
								payCallback.onFinished(Constants.Pay.PAY_CANCEL, getJsonData("查询订单异常,结果以游戏币到账为准"));
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseBody,
											  Throwable e) {
							isPaying = false;
							payCallback.onFinished(Constants.Pay.PAY_CANCEL, MyCommon.jsonMsg("查询订单失败 , 网络错误~"));
						}
					});
				}
			}, 1000);
		}
	}
	/**
	 * Wraps a message as {"msg": str}; if put throws, the empty object is returned instead.
	 */
	private JSONObject getJsonData(String str){
		JSONObject obj=new JSONObject();
		try {
			obj.put("msg", str);
		} catch (Exception e) {
		}
		return obj;
	}
	
}
