package com.soldevan.sdk.union.network;

/**
 * The server's URLs, all under one base that setBaseUrl can point elsewhere.
 */
public class COMMON_URL {

	private static String baseUrl = "https://pay.gamehub.example/api/";

	public static void setBaseUrl(String url) {
		baseUrl = url;
	}

	public static String getPayUrl(String key) {
		switch (key) {
			case "GET_CONFIG_URL":
				return baseUrl + "getConfig";
			case "ORDER_URL":
				return baseUrl + "order";
			case "CHECKING_ORDER_URL":
				return baseUrl + "checkOrder";
			default:
				return null;
		}
	}
}
