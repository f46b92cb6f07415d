/*
 * Holds the shared integer result codes and string keys used by the SDK's user, payment, init,
 * device, request and server-response code, grouped into nested classes by area. The integer codes
 * are unique only inside a group, not across groups, so the receiving code must know which group a
 * code came from before switching on it. The string constants are keys for request parameters,
 * stored values or response fields, and their text, not the Java name, is what is sent or stored.
 */
package com.soldevan.sdk.union.common;

public class Constants {

	/**
	 * Same text as Log.TAG, so output tagged with either constant appears under one logcat tag.
	 */
	public final static String TAG = "SOLDEVAN";

	public final static int INTERNAL_ERROR = 240;
	public final static int NET_WORK_REQUEST_FAIL = 241;

	/**
	 * Callback codes for login, sign-up, SMS verification, phone binding and real-name checks,
	 * plus the keys under which user fields are stored or sent.
	 */
	public static final class User {
		// login status
		public final static int LOGIN_SUCCESS = 0;
		public final static int LOGIN_FAIL = 1;
		public final static int LOGIN_CANCEL = 2;
		public final static int LOGIN_INPROGRESS = 3;
		public final static int NO_NETWORK = 4;

		public final static int LOGIN_RSP_SUCCESS = 5;
		public final static int LOGIN_RSP_FAIL= 6;

		// tel login status
		public final static int TEL_LOGIN_SUCCESS = 7;
		public final static int TEL_LOGIN_FAIL = 8;

		//register status
		public final static int SIGN_UP_SUCCESS = 10;
		public final static int SIGN_UP_FAIL = 11;
		public final static int SIGN_UP_INPROGRESS = 12;

		public final static int TEL_SIGN_UP_SUCCESS = 13;
		public final static int TEL_SIGN_UP_FAIL  = 14;

		//login to sdk status
		public final static int STATUS_LOGINED = 16;
		public final static int STATUS_LOGOUT = 17;

		public final static int STATUS_TEL_LOGIN = 18;
		public final static int STATUS_UNKNOWN = 19;

		//sms code status
		public final static int SEND_SMS_CODE_FAIL = 21;
		public final static int SEND_SMS_CODE_SUCCESS= 22;
		public final static int VALIDATE_SMS_CODE_FAIL= 23;
		public final static int VALIDATE_SMS_CODE_SUCCESS= 24;
		public final static int RESET_PASSWORD_FAIL = 25;
		public final static int RESET_PASSWORD_SUCCESS = 26;

		// bind telnum
		public final static int BIND_TEL_SUCCESS = 32;
		public final static int BIND_TEL_FAIL = 33;

		// unbind tel
		public final static int UNBIND_TEL_SUCCESS = 513;
		public final static int UNBIND_TEL_FAIL = 514;

		//get tel login status
		public final static int NO_BIND_TEL = 34;
		public final static int BINDED_TEL = 35;

		//real name status
		public final static int REAL_NAME_SUCCESS= 36;
		public final static int REAL_NAME_FAIL= 37;
		public final static int REAL_NAME = 38;
		public final static int NO_REAL_NAME = 39;

		/**
		 * Shadows the outer Constants.NET_WORK_REQUEST_FAIL (241) inside User, so an unqualified
		 * reference within this class means 170 and callers must qualify which one they mean.
		 */
		public final static int NET_WORK_REQUEST_FAIL = 170;


		public final static int QUIT_GAME= 27;

		public final static String USER_NAME = "user_name";
		public final static String TEL_NUM = "tel_num";
		public final static String PASSWORD = "password";
		public final static String GENDER = "gender";
		public final static String UID = "uid";
		public final static String AVATAR = "avatar";
		public final static String ACCESS_TOKEN = "access_token";
		public final static String AUTHORIZE_CODE = "authorize_code";
		public final static String JH_CHANNEL = "jh_channel_id";
		public final static String AUTO_LOGIN = "auto_login";
		/**
		 * These two are values for the GENDER key rather than keys themselves.
		 */
		public final static String FEMALE = "f";
		public final static String MALE = "m";
		public final static String STATUS = "status";
		public final static String MSG = "msg";
		public final static String LAST_LOGIN_TIME = "last_login";
		public final static String SMS_CODE = "sms_code";
	}

	/**
	 * Payment callback codes; values 32 to 39 overlap User codes (for example 32 is both
	 * PAY_SUCCESS and User.BIND_TEL_SUCCESS), so codes from the two groups cannot share one
	 * switch.
	 */
	public static final class Pay {

		// pay callback
		public final static int PAY_SUCCESS = 32;
		public final static int PAY_FAIL = 33;
		public final static int PAY_CANCEL = 34;
		public final static int PAY_INPROGRESS = 35;
		public final static int PAY_NET_WORK_ERROR = 36;
		public final static int PAY_UNKNOWN = 37;
		public final static int GET_ORDER_SUCCESS = 38;
		public final static int GET_ORDER_FAIL = 39;

		public final static int QIE_SUCCESS = 40;
		public final static int QIE_FAIL = 41;
		public final static String PAY_TYPE = "type";
		public final static String MSG = "msg";
		public final static String ORDER = "order";

		/**
		 * Numeric payment channel ids; they are not contiguous, so treat them as separate ids
		 * rather than a range. Being compile-time constants, they are reachable as
		 * Constants.Pay.Type.ALIPAY without an enclosing instance.
		 */
		public class Type{
			public static final int ALIPAY = 1;
			public static final int WEIXIN_PAY = 6;
			public static final int ZWXPAY_LOCAL = 34;
			public static final int ZWXPAY_H5 = 35;
			public static final int WANYIN_PAY=2;
			public static final int UNION_PAY=3;
			public static final int TEN_PAY=4;
			public static final int YIBAO_PAY=5;
			public static final int MIPAY= 36;
		}

	}

	public static final class Init {
		// init callback
		public final static int INIT_OK = 64;
		public final static int INIT_FAIL = 65;

	}

	//alipay and wechat pay
	public class Aconf{
		/**
		 * Single-letter values naming Alipay and WeChat Pay, used as values rather than as keys.
		 */
		public final static String ALIPAY = "a";
		public final static String WXPAY = "w";
	}

	//sdk info
	public class Sdk{
		/**
		 * Keys for SDK identity parameters; the channel, app id and app key keys carry a jh_
		 * prefix in their text.
		 */
		public final static String SDK_VERSION = "sdk_version";

		public final static String CHANNEL_ID = "jh_channel";
		public final static String APP_ID = "jh_app_id";
		public final static String APP_KEY = "jh_app_key";

		public final static String TDGA_ID = "tdga_id";
		public final static String JH_SIGN = "jh_sign";
	}

	//OS info
	public class OS{
		/**
		 * Device and OS parameter keys; AD_ID and ANDROID_ID have the same text as the UpData keys
		 * of the same name.
		 */
		public final static String ANDROID_SDK_LEVEL = "android_sdk_level";
		public final static String ANDROID_VERSION = "android_version";
		public final static String DEVICE_ID = "device_id";
		public final static String IMEI = "imei";
		public final static String AD_ID ="ad_id";
		public final static String ANDROID_ID ="and_id";

		public final static String IP_ADDR = "ip";
		public final static String OS = "os";

		public final static String DEVICE_NAME = "device_name";//设备名称
	}

	//header network info
	public class HttpCommon{
		/**
		 * Keys for the signature, timestamp and extra-data fields common to requests.
		 */
		public final static String SIGN = "sign";
		public final static String TIME_STAMP = "time";
		public final static  String EXTRA= "extra_data";
	}

	//Role type
	public class RoleData{
		/**
		 * Keys for role data reported per user, server and level.
		 */
		public final static String UID= "uid";
		public final static String Roleid = "roleid";
		public final static String Rolename = "rolename";
		public final static String Serverid = "serverid";
		public final static String Level = "level";
	}

	/**
	 * Names of operations that may be retried, two of them for upload events.
	 */
	public static final class Retry{
		public final static String TEL_REG = "tel_reg";
		public final static String TEL_LOGIN= "tel_login";
		public final static String LOGIN = "login";
		public final static String SIGN_UP = "sign_up";
		public final static String GET_SIGN_UP_INFO = "get_sign_up_info";

		public final static String U_START = "upload_start";
		public final static String U_GAME = "upload_game";
	}

	// server response
	public class Server{

		/**
		 * Field names in a server response, followed by the values of the RET_CODE field: CODE_OK
		 * (1) means success and CODE_FAIL (0) means failure.
		 */
		public final static String RET_CODE= "ret";
		public final static String MSG = "msg";
		public final static String CONTENT = "content";

		public final static int CODE_OK = 1;
		public final static int CODE_FAIL = 0;

		public final static String UID = "uid";
		public final static String USER_NAME = "user_name";
		public final static String ACCESS_TOKEN = "access_token";
		public final static String AUTHORIZE_CODE = "authorize_code";
		public final static String EXPIRE= "expire";

		/**
		 * REG_TYPE_QUICK is the string "4", so compare it with the response field as text, not as
		 * an int.
		 */
		public final static String REG_TYPE= "reg_type";
		public final static String REG_TYPE_QUICK = "4";

		public final static String SMS_CODE= "code";

		/**
		 * Keys naming floating-widget entries.
		 */
		public final static String FLOAT_ACCOUNT = "account";
		public final static String FLOAT_GIFT = "gift";
		public final static String FLOAT_ACTIVITY = "activity";
		public final static String FLOAT_HOME_PAGE = "home_page";
		public final static String FLOAT_NEW_GAME = "new_game";
		public final static String FLOAT_WIDGET = "float_widget";
	}

	/**
	 * Keys for uploaded device statistics; IMEI here maps to the text imsi, while OS.IMEI maps to
	 * imei, so the two are not interchangeable.
	 */
	public class UpData{
		public final static String CHANNEL = "channel";
		public final static String DEVICEID = "deviceid";
		public final static String SCREEN_SIZE= "screen_size";
		public final static String DEVICE_NAME = "device_name";
		public final static String OS_VERSION = "os_version";

		public final static String AD_ID="ad_id";
		public final static String ANDROID_ID="and_id";

		public final static String NETWORK= "network";
		public final static  String SDK_VERSION= "sdk_version";
		public final static String IMEI= "imsi";

	}
}
