/*
 * A stand-in for the game's server, for the tests and the example only: it is not the real server.
 * It runs in-process on 127.0.0.1 on a free port and answers the SDK's GETs under /api/:
 * getConfig gives the config that its starter hands it; order makes a new order of type 34 (WeChat
 * app pay) or 35 (WeChat H5 pay); checkOrder gives an order's state, "1" (unpaid) until markPaid.
 * It never pays by itself.
 */
package gameserver;

import com.soldevan.sdk.union.common.SdkInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServerStub {

	private final HttpServer server;
	private final JSONObject config;
	private final Map<String, String> orders = new ConcurrentHashMap<>();
	private final AtomicInteger numbers = new AtomicInteger();
	/** When set, every request gets HTTP 500. */
	public volatile boolean failAll;
	/** The query of the last order asked for. */
	public volatile Map<String, String> lastOrder;

	/** config: the content of getConfig's answer (bulletin_board, h5_url, a_conf, a_wp_is_h5, a_is_lp, wx_aid). */
	public GameServerStub(JSONObject config) throws IOException {
		this.config = config;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/api/", this::handle);
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
	}

	public void stop() {
		server.stop(0);
	}

	public void markPaid(String orderSn) {
		orders.replace(orderSn, "2");
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			if (failAll) {
				exchange.sendResponseHeaders(500, -1);
				return;
			}
			Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
			switch (exchange.getRequestURI().getPath().substring("/api/".length())) {
				case "getConfig":
					send(exchange, answer(1, "ok", config));
					break;
				case "order":
					send(exchange, order(query));
					break;
				case "checkOrder":
					String state = orders.get(String.valueOf(query.get("order_sn")));
					send(exchange, state == null ? answer(0, "unknown order", null) : answer(1, "ok", state));
					break;
				case "h5pay":
					exchange.getResponseHeaders().set("Location", "weixin://wap/pay?prepayid=wx" + query.get("order_sn"));
					exchange.sendResponseHeaders(302, -1);
					break;
				default:
					exchange.sendResponseHeaders(404, -1);
			}
		} catch (JSONException e) {
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private JSONObject order(Map<String, String> query) throws JSONException {
		lastOrder = query;
		if (!query.containsKey("amount")) {
			return answer(0, "no amount", null);
		}
		String orderSn = System.currentTimeMillis() + "" + numbers.incrementAndGet();
		JSONObject order = new JSONObject();
		if ("35".equals(query.get("type"))) {
			order.put("url", baseUrl() + "h5pay?order_sn=" + orderSn);
			order.put("jh_trade_no", orderSn);
		} else if ("34".equals(query.get("type"))) {
			Map<String, String> fields = new TreeMap<>();
			fields.put("appid", config.optString("wx_aid"));
			fields.put("partnerid", "stub-partner");
			fields.put("prepayid", "wx" + orderSn);
			fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
			fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			fields.put("package", "Sign=WXPay");
			StringBuilder signed = new StringBuilder();
			for (Map.Entry<String, String> field : fields.entrySet()) {
				signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
				order.put(field.getKey(), field.getValue());
			}
			order.put("sign", SdkInfo.encryptionMD5(signed.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase());
		} else {
			return answer(0, "unknown pay type", null);
		}
		orders.put(orderSn, "1");
		return answer(1, "ok", order);
	}

	private static JSONObject answer(int ret, String msg, Object content) throws JSONException {
		return new JSONObject().put("ret", ret).put("msg", msg).putOpt("content", content);
	}

	private static Map<String, String> parse(String rawQuery) {
		Map<String, String> query = new TreeMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, JSONObject answer) throws IOException {
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
