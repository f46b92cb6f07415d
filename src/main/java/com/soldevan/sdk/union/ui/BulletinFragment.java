/*
 * Fetches the SDK config at init through getBulletinUrl and reports INIT_OK or INIT_FAIL to the
 * callback. The config's bulletin HTML goes into the static url field. Its other settings go into
 * SDKManager and SdkInfo: the h5 game URL, the a_conf array, the H5-or-app wx pay mode, the
 * pay-activity flag and the wx app id. Failed requests retry by calling getBulletinUrl again,
 * counted in number. showBulletin later opens this fragment through ActivityContainer, and
 * onCreateView renders the stored HTML in a 220dp WebView with a JavaScript bridge. The static url
 * is null until the config succeeds, so getBulletinUrl must finish first.
 */
package com.soldevan.sdk.union.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soldevan.sdk.union.SDKManager;
import com.soldevan.sdk.union.common.ApkInfo;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.network.COMMON_URL;
import com.soldevan.sdk.union.network.RetryRequest;
import com.soldevan.sdk.union.ui.res.UIManager;
import com.soldevan.sdk.union.ui.webview.JavaInterface;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告和界面显示实现的对话框
 */
public class BulletinFragment extends BaseFragment{
	
	private WebView webView;
	/**
	 * Holds bulletin HTML rather than an address: loadUrl passes it to loadDataWithBaseURL as page
	 * content.
	 */
	private static String url ;
	private Button btn_ok;
	private Button btn_back;
	/**
	 * Count of failed config requests; it is reset to 0 on success and after giving up.
	 */
	private static int number = 0;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(activity);
		
		webView = new WebView(activity);
		// Width fills the parent; height is fixed at 220dp converted to pixels for the device
		// density.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIManager.dip2px(activity, 220));
		webView.setLayoutParams(lp);
		// An empty bulletin leaves the WebView blank and skips the JavaScript setup.
		if(!url.isEmpty()){
			loadUrl();
		}
		
		root.setPadding(10, 0, 10, 20);
		
		root.addView(webView);
		return root;
	}
	
	public static void getBulletinUrl(final Context mContext,final ICallback callback){
		
		RequestParams requestParams = new RequestParams();
		requestParams.put("version", "201612052002");
		requestParams.put("appid", SdkInfo.getInstance().getAppKey());
		requestParams.put("os", "android");
		requestParams.put("sdk_version", SDKManager.getInstance().getMySDKVersion());
		requestParams.put("game_version", ApkInfo.getVersionCode(mContext));
		
		RetryRequest.retryGet(COMMON_URL.getPayUrl("GET_CONFIG_URL"), requestParams, 1, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String jsonData) {
				Log.d("getBulletinUrl Request Success");
				BulletinFragment.number = 0;
				try {
					JSONObject jsonObject = new JSONObject(jsonData);
					JSONObject content = (JSONObject) jsonObject.get("content");
					// Both content and bulletin_board are required; a missing one throws
					// JSONException and init reports INIT_FAIL.
					url = content.get("bulletin_board").toString();
					if (content.has("h5_url")) {
						h5_url = content.optString("h5_url","");
						SDKManager.getInstance().setH5Url(h5_url);
						android.util.Log.d("bigun","游戏地址："+h5_url);
					}
					if(content.has("a_conf")){
						JSONArray a_confArr = content.optJSONArray("a_conf");
						// Each a_conf entry is copied as text into a String[] of the same length,
						// and an empty array gives an empty String[].
						String[] a_conf = new String[a_confArr.length()];
						if(a_confArr.length()>0) {
							for (int i = 0; i < a_confArr.length(); i++) {
								a_conf[i] = a_confArr.optString(i);
							}
						}
						SDKManager.getInstance().setAconf(a_conf);
					}
					// "1" selects app pay and "2" selects H5 pay, which ZwxPay.invokePay reads
					// through getWpIsH5; any other value keeps the previous mode.
					if(content.has("a_wp_is_h5")){//后台传给我们的微信是否是H5支付的标识
						String a_wp_is_h5 = content.optString("a_wp_is_h5");
						if(a_wp_is_h5.equals("1")){
							SDKManager.setWpIsH5(false);
						}else if(a_wp_is_h5.equals("2")){
							SDKManager.setWpIsH5(true);
						}
					}
					// "1" sets the pay-activity flag, "2" clears it, and any other value leaves it
					// unchanged.
					if(content.has("a_is_lp")){
						String a_is_lp = content.optString("a_is_lp");
						if(a_is_lp.equals("1")){
							SDKManager.setIsPayActivity(true);
						}else if(a_is_lp.equals("2")){
							SDKManager.setIsPayActivity(false);
						}

					}
					
					// 注册微信id
					String wxId = content.optString("wx_aid");
					
					// A missing wx_aid only shows a toast and init still reports INIT_OK;
					// otherwise the id is stored and registered, and ZwxPay later passes it to
					// createWXAPI.
					if(wxId == null || wxId.length() == 0){
						Toast.makeText(mContext, "获取wx_id异常", Toast.LENGTH_LONG).show();
					}else{
						SdkInfo.getInstance().setWXID(wxId);
						IWXAPI api = WXAPIFactory.createWXAPI(mContext, SdkInfo.getInstance().getWXID(), true);
						api.registerApp(SdkInfo.getInstance().getWXID());
					}
					
					SdkInfo.getInstance().printWXPayInfo();
					
					callback.onFinished(Constants.Init.INIT_OK, null);
				} catch (JSONException e) {
					e.printStackTrace();
					callback.onFinished(Constants.Init.INIT_FAIL, null);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String jsonData, Throwable e) {
				Log.d("getBulletinUrl Request Failure");
				// Each failure calls getBulletinUrl again while number is at most 5. Starting from
				// 0, failures at counts 0 to 5 retry, so the seventh failed call sees 6, reports
				// INIT_FAIL and resets the count.
				if (BulletinFragment.number <= 5){  //重试次数用完后回调失败
					BulletinFragment.number++;
					BulletinFragment.getBulletinUrl(mContext, callback);
				} else {
					BulletinFragment.number = 0;
					callback.onFinished(Constants.Init.INIT_FAIL, null);
				}
			}
		});
		
	}
	/**
	 * 加载网页
	 */
	private void loadUrl() {
		// Page scripts reach this JavaInterface object under the name "android".
		JavaInterface javainterface = new JavaInterface();
		webView.addJavascriptInterface(javainterface, "android");
		// 从webview获得websettings对象，并开启JS功能
		webView.getSettings().setJavaScriptEnabled(true);
		//加载数据
		webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
		webView.setWebViewClient( new MyWebViewClient());

		webView.setWebChromeClient(new WebChromeClient(){
		    @Override
		    public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
		        // 弹出的对话框是JsAlert 
		        return super.onJsAlert(view, url, message, result);  
		    }  
		});
	}
	
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@SuppressLint("NewApi")
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Same hand-off as ZwxPay: weixin pay links open in another app and the WebView is
			// destroyed, but no payment result is checked here.
			if (url.startsWith("weixin://wap/pay?")) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				activity.startActivity(intent);
				webView.destroy();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	
	
	/**
	 * Returns the bulletin HTML, or null before the config has loaded.
	 */
	public static String getUrl() {
		return url;
	}
	/**
	 * Game address from the config's optional h5_url field; it is also passed to SDKManager.
	 */
	private static String h5_url ;

	@SuppressLint("NewApi")
	public static void showBulletin(Activity mActivity)  {
		try {
			// Opens the bulletin only when there is content; the exception raised before the
			// config loads is caught and ignored.
			if (!url.isEmpty()) {
				ActivityContainer.invokeAction(mActivity, ActivityContainer.ACTION_BULLETIN, null, null);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}
	public static String getH5Url() {
		// Null or empty becomes "", so callers never receive null.
		if(TextUtils.isEmpty(h5_url)){
			return "";	
		}
		return h5_url;
	}
}
