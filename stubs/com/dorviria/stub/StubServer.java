// Stand-in for the app's server (the API at dorviria.api), the update host (update.xml and the apk), the suggestion
// service and the image host, all replaced by one local HTTP server on 127.0.0.1 that answers from stubs/data.
package com.dorviria.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

	private final HttpServer http;
	private final StubApi api;
	private final byte[] placeholder;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	});
	/**
	 * Each download path gets these same few bytes, whatever file it names, so a client that
	 * installs or checks the package gets no real one; their length is also the size given in
	 * update.xml.
	 */
	private final byte[] apk = "PK stand-in apk of the update host".getBytes(StandardCharsets.UTF_8);

	private StubServer(HttpServer http) throws IOException {
		this.http = http;
		this.api = new StubApi(baseUrl());
		this.placeholder = Files.readAllBytes(Paths.get(System.getProperty("dorviria.stub.data", "stubs/data"), "placeholder.png"));
	}

	public static StubServer start(int port) {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			StubServer s = new StubServer(http);
			http.createContext("/", s::handle);
			http.setExecutor(s.pool);
			http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void useAsSettings() {
		System.setProperty("dorviria.api", baseUrl() + "/api");
		System.setProperty("dorviria.update.url", baseUrl() + "/android/update.xml");
		System.setProperty("dorviria.suggest.url", baseUrl() + "/su?wd=");
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws InterruptedException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stand-in server at " + s.baseUrl());
		new CountDownLatch(1).await();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = new HashMap<String, String>();
			String raw = ex.getRequestURI().getRawQuery();
			if (raw != null) {
				for (String kv : raw.split("&")) {
					int i = kv.indexOf('=');
					if (i > 0) {
						q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
					}
				}
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.equals("/api")) {
				// Compact JSON with plain "/" (org.json writes "\/").
				String reply = api.call(q.getOrDefault("method", ""), q, body).replace("\\/", "/");
				send(ex, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/android/update.xml")) {
				send(ex, 200, "text/xml; charset=utf-8", api.updateXml(apk.length).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/download/")) {
				send(ex, 200, "application/vnd.android.package-archive", apk);
			} else if (path.equals("/su")) {
				// The suggestion client decodes the reply as GBK and takes every quoted string.
				send(ex, 200, "text/javascript; charset=gbk", api.suggest(q.getOrDefault("wd", "")).getBytes(Charset.forName("GBK")));
			} else if (path.startsWith("/img/")) {
				byte[] img = api.image(path);
				// An image path that the data lacks still answers 200 with the placeholder picture
				// rather than a not-found reply.
				send(ex, 200, "image/png", img != null ? img : placeholder);
			} else if (path.startsWith("/page/")) {
				// A page holds only its own path as a heading, with no real content.
				send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(6) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
