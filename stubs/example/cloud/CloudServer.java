/*
 * Stand-in for the app's cloud API (https://cloud.example): a small HTTP server on 127.0.0.1 with the
 * endpoints the old screens call. Users come from stubs/cloud-users.json; invitations are kept in memory.
 *   GET  /user/<id>      the user, or 404
 *   POST /user/identify  {"emails": [...]} -> {"users": [registered users among them]}
 *   POST /friend/invite  {"recipient": id} or {"recipients": [ids]} and/or {"emails": [{"email": ...}]};
 *                        records one invitation each, 400 when empty, 404 for an unknown user id
 * Start it standalone with: java -cp <classes>:<android-all jar> example.cloud.CloudServer [port] [users file]
 * (the app's ApiClient is pointed at it through the default shared preference "apiBaseUrl").
 */
package example.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CloudServer {
	final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	/** Recorded invitations, "user:<id>" or "email:<address>", in order of arrival. */
	public final List<String> invitations = Collections.synchronizedList(new ArrayList<String>());
	HttpServer server;

	/** Starts a server on 127.0.0.1 (port 0 picks a free one) with the users of the given file. */
	public static CloudServer start(int port, String usersFile) throws Exception {
		CloudServer cloud = new CloudServer();
		JSONArray list = new JSONArray(new String(Files.readAllBytes(Paths.get(usersFile)), StandardCharsets.UTF_8));
		for (int i = 0; i < list.length(); i++)
			cloud.users.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
		cloud.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		cloud.server.createContext("/", cloud::handle);
		cloud.server.start();
		return cloud;
	}

	public static CloudServer start(int port) throws Exception {
		return start(port, "stubs/cloud-users.json");
	}

	/** Base URL to give the app's "apiBaseUrl" setting. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	void handle(HttpExchange exchange) {
		int status;
		JSONObject answer = new JSONObject();
		try {
			String path = exchange.getRequestURI().getPath();
			JSONObject body = new JSONObject();
			if (exchange.getRequestMethod().equals("POST")) {
				String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
				body = text.isEmpty() ? body : new JSONObject(text);
			}
			if (path.equals("/user/identify")) {
				JSONArray emails = body.optJSONArray("emails");
				JSONArray found = new JSONArray();
				for (int i = 0; emails != null && i < emails.length(); i++)
					for (JSONObject user : users.values())
						if (user.optString("email").equalsIgnoreCase(emails.optString(i)))
							found.put(user);
				status = emails == null ? 400 : 200;
				answer.put("users", found);
			} else if (path.startsWith("/user/")) {
				JSONObject user = users.get(path.substring("/user/".length()));
				status = user == null ? 404 : 200;
				answer = user == null ? answer.put("message", "No such user") : user;
			} else if (path.equals("/friend/invite")) {
				List<String> invited = new ArrayList<String>();
				JSONArray recipients = body.optJSONArray("recipients");
				if (recipients == null && body.optString("recipient").length() > 0)
					recipients = new JSONArray().put(body.getString("recipient"));
				for (int i = 0; recipients != null && i < recipients.length(); i++)
					invited.add("user:" + recipients.getString(i));
				JSONArray emails = body.optJSONArray("emails");
				for (int i = 0; emails != null && i < emails.length(); i++) {
					Object email = emails.get(i);
					invited.add("email:" + (email instanceof JSONObject ? ((JSONObject) email).optString("email") : email));
				}
				status = 200;
				for (String invitation : invited)
					if (invitation.startsWith("user:") && !users.containsKey(invitation.substring(5)))
						status = 404;
				if (invited.isEmpty())
					status = 400;
				if (status == 200)
					invitations.addAll(invited);
				answer.put("invited", status == 200 ? invited.size() : 0);
			} else {
				status = 404;
			}
		} catch (Exception e) {
			status = 400;
		}
		try {
			byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			exchange.close();
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		CloudServer cloud = start(port, args.length > 1 ? args[1] : "stubs/cloud-users.json");
		System.out.println("Cloud API stand-in at " + cloud.baseUrl());
	}
}
