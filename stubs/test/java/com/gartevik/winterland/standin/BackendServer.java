// Stand-in for the game's own backend (stats and remote config, error and crash reports, referrer,
// promotion page, cross ads, the ad server): the *.example hosts point at 127.0.0.1 through
// src/test/resources/hosts (-Djdk.net.hosts.file in surefire's argLine), and this server answers on
// that address, ports 80 (http) and 443 (https, src/test/resources/backend.p12, also the trust store).
// It records every request and answers a path with what a test set for it (status and body), otherwise a plain 200.
package com.gartevik.winterland.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer implements HttpHandler {

	/** One request as the server received it. */
	public static final class Request {
		public final String method;
		public final String host;
		public final String path;
		public final String query;
		public final String body;
		/** Whether it came over https. */
		public final boolean secure;

		Request(String method, String host, String path, String query, String body, boolean secure) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.query = query;
			this.body = body;
			this.secure = secure;
		}

		@Override
		public String toString() {
			return method + " " + host + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " [" + body + "]");
		}
	}

	private static final char[] PASSWORD = "changeit".toCharArray();
	private static HttpServer http;
	private static HttpsServer https;
	private static final List<Request> requests = new ArrayList<Request>();
	private static final Map<String, String> answers = new ConcurrentHashMap<String, String>();
	private static final Map<String, Integer> statuses = new ConcurrentHashMap<String, Integer>();

	private BackendServer() {
	}

	/** Starts both servers (once) and forgets earlier requests and answers. */
	public static synchronized void start() throws Exception {
		reset();
		if (http != null)
			return;
		BackendServer handler = new BackendServer();
		InetAddress address = InetAddress.getByName("api.example");
		http = HttpServer.create(new InetSocketAddress(address, 80), 0);
		http.createContext("/", handler);
		http.start();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = BackendServer.class.getResourceAsStream("/backend.p12")) {
			keyStore.load(in, PASSWORD);
		}
		// The JDK's own TLS, not the provider that Robolectric puts first.
		KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		keys.init(keyStore, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(keys.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", handler);
		https.start();
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			https.stop(0);
			http = null;
			https = null;
		}
	}

	public static synchronized void reset() {
		requests.clear();
		answers.clear();
		statuses.clear();
	}

	/** The body of the answer to every later request for this path. */
	public static void answer(String path, String body) {
		answers.put(path, body);
	}

	/** The status and body of the answer to every later request for this path. */
	public static void answer(String path, int status, String body) {
		statuses.put(path, status);
		answers.put(path, body);
	}

	/** A copy of the requests received so far, oldest first. */
	public static synchronized List<Request> requests() {
		return new ArrayList<Request>(requests);
	}

	/** Waits up to millis for a request for this path and returns the first one, or null. */
	public static synchronized Request await(String path, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			for (Request request : requests)
				if (request.path.equals(path))
					return request;
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				return null;
			BackendServer.class.wait(left);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			in.transferTo(body);
		}
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host != null && host.indexOf(':') > 0)
			host = host.substring(0, host.indexOf(':'));
		String path = exchange.getRequestURI().getPath();
		Request request = new Request(exchange.getRequestMethod(), host, path, exchange.getRequestURI().getRawQuery(), body.toString(StandardCharsets.UTF_8), exchange instanceof HttpsExchange);
		synchronized (BackendServer.class) {
			requests.add(request);
			BackendServer.class.notifyAll();
		}
		String answer = answers.get(path);
		byte[] bytes = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(statuses.getOrDefault(path, 200), bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
