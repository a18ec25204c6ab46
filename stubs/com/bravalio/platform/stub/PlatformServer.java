/*
 * STAND-IN for the game platform's server (a game's server is not rebuilt here): a small HTTP
 * server on 127.0.0.1 that answers the API ids the SDK sends (the "mid" form field). Accounts,
 * guest accounts, Facebook binds, card use and every request received are kept in memory;
 * servers, payment methods, goods, cards, serial codes, first-charge data and resources come from
 * its data file, platform-data.json beside it. A GET of assets/img/mobile_img/<gameID>/<name>.png
 * answers the image img/<gameID>/<name>.png beside that file (the Facebook like window's images);
 * any other GET is 404.
 *
 * Run: mvn -q compile exec:java -Dexec.args="8080 stubs/platform-data.json"
 */
package com.bravalio.platform.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer {

	/** Payment types with a check of their own: card number and password, or one serial code. */
	private static final int TYPE_CARD = 2;
	private static final int TYPE_SERIAL = 3;

	/** The platform's error_code for a Facebook account already bound to another uid. */
	private static final int TP_USER_BOUND = 3;

	/** The path of a GET for one of the games' images. */
	private static final Pattern IMAGE = Pattern.compile("/assets/img/mobile_img/(\\d+)/(\\w+)\\.png");

	/** The wire ids of the APIs this server answers. */
	private static final Map<Integer, String> APIS = new HashMap<Integer, String>();
	static {
		APIS.put(0xff00, "remember_device_id");
		APIS.put(0xff01, "platform_user_login");
		APIS.put(0xff02, "register_platform");
		APIS.put(0xff03, "tp_user_login");
		APIS.put(0xff04, "anony_login");
		APIS.put(0xff07, "get_server_list");
		APIS.put(0xff08, "get_create_player");
		APIS.put(0xff09, "update_played_server");
		APIS.put(0xff0c, "get_payment_method_list");
		APIS.put(0xff0e, "create_order");
		APIS.put(0xff13, "tp_user_bind");
		APIS.put(0xff14, "get_user_tp_info");
		APIS.put(0xff17, "get_uid_by_tp_user_id");
		APIS.put(0xff19, "get_game_package_info");
		APIS.put(0xff1a, "get_resource");
		APIS.put(0xffd4, "get_create_ten");
		APIS.put(0xffde, "deal_app_requests");
	}

	private static class Account {
		String uid;
		String username;
		String password;
		String tpUserId = "";
	}

	private final JSONObject data;
	private final HttpServer server;
	private final Map<String, Account> accountsByName = new HashMap<String, Account>();
	private final Map<String, Account> accountsByUid = new HashMap<String, Account>();
	private final Map<String, Account> guests = new HashMap<String, Account>();
	private final Map<String, Account> tpUsers = new HashMap<String, Account>();
	private final Set<String> usedCards = new HashSet<String>();
	private final Map<String, List<Map<String, String>>> received = new HashMap<String, List<Map<String, String>>>();
	private int nextUid = 10001;
	private int nextOrder = 1;

	public PlatformServer(int port, JSONObject data) throws IOException, JSONException {
		this.data = data;
		JSONArray accounts = data.optJSONArray("accounts");
		for (int i = 0; accounts != null && i < accounts.length(); i++) {
			JSONObject jo = accounts.getJSONObject(i);
			Account account = newAccount(jo.getString("username"), jo.getString("password"));
			account.tpUserId = jo.optString("tp_user_id");
			if (!account.tpUserId.isEmpty()) {
				tpUsers.put(account.tpUserId, account);
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Starts a server on a free port with the data file from the classpath. */
	public static PlatformServer start() throws IOException, JSONException {
		return new PlatformServer(0, new JSONObject(read(PlatformServer.class.getResourceAsStream("/platform-data.json"))));
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		InputStream in = args.length > 1 ? new FileInputStream(args[1]) : PlatformServer.class.getResourceAsStream("/platform-data.json");
		PlatformServer platform = new PlatformServer(port, new JSONObject(read(in)));
		System.out.println("platform stand-in at " + platform.getUrl() + " (set -Dxinyd.platform.url to it)");
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The params of every request received for the API (or image path), in order. */
	public synchronized List<Map<String, String>> received(String api) {
		List<Map<String, String>> list = received.get(api);
		return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
	}

	private static String read(InputStream in) throws IOException {
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		int status = 404;
		byte[] body = new byte[0];
		String type = "application/json; charset=UTF-8";
		Matcher image = IMAGE.matcher(exchange.getRequestURI().getPath());
		if ("GET".equals(exchange.getRequestMethod()) && image.matches()) {
			record(image.group(0).substring(1), new HashMap<String, String>());
			InputStream in = PlatformServer.class.getResourceAsStream("/img/" + image.group(1) + "/" + image.group(2) + ".png");
			if (in != null) {
				body = in.readAllBytes();
				in.close();
				status = 200;
				type = "image/png";
			}
		} else if ("POST".equals(exchange.getRequestMethod())) {
			Map<String, String> params = new HashMap<String, String>();
			for (String pair : read(exchange.getRequestBody()).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			String api = null;
			try {
				api = APIS.get(Integer.parseInt(params.get("mid")));
			} catch (NumberFormatException e) {
			}
			try {
				body = (api == null ? error(1, "unknown mid") : answer(api, params)).toString().getBytes("UTF-8");
				status = 200;
			} catch (JSONException e) {
				status = 500;
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("error_code", 0);
	}

	private static JSONObject error(int code, String msg) throws JSONException {
		return new JSONObject().put("error_code", code).put("error_msg", msg);
	}

	private Account newAccount(String username, String password) {
		Account account = new Account();
		account.uid = String.valueOf(nextUid++);
		account.username = username;
		account.password = password;
		accountsByName.put(username, account);
		accountsByUid.put(account.uid, account);
		return account;
	}

	private static JSONObject user(Account account) throws JSONException {
		return ok().put("uid", account.uid).put("username", account.username).put("token", "t" + account.uid + "-" + System.nanoTime());
	}

	private synchronized void record(String api, Map<String, String> p) {
		if (!received.containsKey(api)) {
			received.put(api, new ArrayList<Map<String, String>>());
		}
		received.get(api).add(p);
	}

	private synchronized JSONObject answer(String api, Map<String, String> p) throws JSONException {
		record(api, p);
		String username = p.get("username");
		String password = p.get("password");
		Account account;
		switch (api) {
		case "platform_user_login":
			account = accountsByName.get(username);
			if (account == null || !account.password.equals(password)) {
				return error(2, "wrong username or password");
			}
			return user(account);
		case "register_platform":
			if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
				return error(1, "username and password needed");
			}
			if (accountsByName.containsKey(username)) {
				return error(4, "username taken");
			}
			return user(newAccount(username, password));
		case "anony_login":
			account = guests.get(p.get("device_id"));
			if (account == null) {
				account = newAccount("guest_" + nextUid, "");
				guests.put(p.get("device_id"), account);
			}
			return user(account);
		case "tp_user_login":
			account = tpUsers.get(p.get("tp_user_id"));
			if (account == null) {
				account = newAccount(p.get("tp_type") + "_" + p.get("tp_user_id"), "");
				account.tpUserId = p.get("tp_user_id");
				tpUsers.put(account.tpUserId, account);
			}
			return user(account);
		case "tp_user_bind":
			account = accountsByUid.get(p.get("uid"));
			Account owner = tpUsers.get(p.get("tp_user_id"));
			if (account == null) {
				return error(1, "unknown uid");
			}
			if (owner != null && owner != account) {
				return error(TP_USER_BOUND, "facebook account bound to another uid");
			}
			account.tpUserId = p.get("tp_user_id");
			tpUsers.put(account.tpUserId, account);
			return ok();
		case "get_user_tp_info":
			account = accountsByUid.get(p.get("uid"));
			return account == null ? error(1, "unknown uid") : ok().put("tp_user_id", account.tpUserId);
		case "get_uid_by_tp_user_id":
			account = tpUsers.get(p.get("tp_user_id"));
			return ok().put("uid", account == null ? "" : account.uid);
		case "get_server_list":
			return ok().put("server_list", data.getJSONArray("servers"));
		case "get_payment_method_list":
			return ok().put("payment_method_list", data.getJSONArray("payment_methods"));
		case "get_game_package_info":
			JSONObject first = data.getJSONObject("first_charge");
			return ok().put("goods_list", goods(p.get("package_id"), false)).put("token_list", goods(p.get("token"), true))
					.put("first_double_on", first.getBoolean("on")).put("first_charge_ids", first.getJSONArray("charge_ids"))
					.put("first_charge_tip", first.getString("tip"));
		case "create_order":
			return createOrder(p);
		case "get_resource":
			JSONObject resource = data.getJSONObject("resources").optJSONObject(String.valueOf(p.get("resource_name")));
			return resource == null ? error(1, "no resource") : ok().put("resource", resource);
		default:
			// Reports: remember_device_id, get_create_player, update_played_server,
			// get_create_ten and deal_app_requests are only kept.
			return ok();
		}
	}

	/**
	 * The goods (product_class "token" or not) whose product ids the comma list names; an empty
	 * list names every package and no token.
	 */
	private JSONArray goods(String ids, boolean tokens) throws JSONException {
		List<String> named = ids == null || ids.isEmpty() ? null : Arrays.asList(ids.split(","));
		JSONArray all = data.getJSONArray("goods");
		JSONArray result = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject goods = all.getJSONObject(i);
			if (tokens == "token".equals(goods.optString("product_class"))
					&& (named == null ? !tokens : named.contains(goods.optString("product_id")))) {
				result.put(goods);
			}
		}
		return result;
	}

	private JSONObject createOrder(Map<String, String> p) throws JSONException {
		JSONArray methods = data.getJSONArray("payment_methods");
		int type = -1;
		for (int i = 0; i < methods.length(); i++) {
			if (String.valueOf(methods.getJSONObject(i).getInt("payment_id")).equals(p.get("payment_id"))) {
				type = methods.getJSONObject(i).getInt("payment_type");
			}
		}
		if (type == -1 || !accountsByUid.containsKey(p.get("uid"))) {
			return error(1, "unknown payment or user");
		}
		JSONObject order = ok().put("order_sn", "SN" + (100000 + nextOrder++));
		if (type != TYPE_CARD && type != TYPE_SERIAL) {
			return order;
		}
		JSONObject pay = new JSONObject(p.containsKey("pay_method_data") ? p.get("pay_method_data") : "{}");
		String card = type == TYPE_CARD ? pay.optString("cardId") + ":" + pay.optString("cardPwd") : pay.optString("serial_number");
		JSONArray valid = data.getJSONArray(type == TYPE_CARD ? "cards" : "serials");
		boolean known = false;
		for (int i = 0; i < valid.length(); i++) {
			JSONObject jo = valid.optJSONObject(i);
			known |= card.equals(jo == null ? valid.getString(i) : jo.getString("card_id") + ":" + jo.getString("card_pwd"));
		}
		int result = !known ? 3 : usedCards.contains(card) ? 1 : 0;
		usedCards.add(card);
		return order.put("initial_res", new JSONObject().put("error_code", result));
	}
}
