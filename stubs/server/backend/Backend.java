// Stand-in for the app's backend server (not available): a small HTTP server on the JDK's
// com.sun.net.httpserver that answers the paths of ServerInterfaceDefinition in the JSON shapes the
// app's parsers read ({"code":200,"result":...,"info":{...}}), with its data in Store.
// Each area registers its paths in its own *Routes class, listed in register() below.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
	/** The port that raw/mylife_property's serverUrl names, unless the backend.port property gives another. */
	public static final int PORT = Integer.getInteger("backend.port", 18086);
	private static Backend instance;

	/** One path's logic; its answer is serialised with fastjson (a byte[] is sent as it is). */
	public interface Route {
		Object handle(Call c) throws Exception;
	}

	public final Store store = new Store();
	private final Map<String, Route> routes = new ConcurrentHashMap<>();
	private final HttpServer server;

	private void register() {
		HomeRoutes.register(this);
		LoginRoutes.register(this);
		FindRoutes.register(this);
		DetailRoutes.register(this);
		PersonalRoutes.register(this);
		CardRoutes.register(this);
		ExchangeRoutes.register(this);
	}

	/** Starts the server once; later calls answer the running one. */
	public static synchronized Backend start() {
		if (instance == null) {
			try {
				instance = new Backend();
			} catch (IOException e) {
				throw new IllegalStateException("backend cannot listen on " + PORT, e);
			}
		}
		return instance;
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("backend listening on http://127.0.0.1:" + PORT);
		Thread.currentThread().join();
	}

	private Backend() throws IOException {
		register();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", this::serve);
		server.start();
	}

	public void route(String path, Route r) {
		routes.put(path, r);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			Route r = routes.get(ex.getRequestURI().getPath());
			if (r == null) {
				send(ex, 404, "text/plain", ("no such path " + ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Call c = new Call(this, ex);
			Object answer;
			try {
				synchronized (store) {
					answer = r.handle(c);
				}
			} catch (Fail f) {
				answer = answer(f.code, f.getMessage(), map("text", f.getMessage()));
			}
			if (answer instanceof byte[]) {
				send(ex, 200, "application/octet-stream", (byte[]) answer);
			} else {
				String json = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
				send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// ---- answers ----

	/** An ordered JSON object from alternating keys and values. */
	public static JSONObject map(Object... keyValues) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			o.put((String) keyValues[i], keyValues[i + 1]);
		}
		return o;
	}

	public static JSONObject answer(int code, String result, Object info) {
		return map("code", code, "result", result, "info", info);
	}

	/** {"code":200,"result":"success","info":{"text":text, keyValues...}} */
	public static JSONObject ok(String text, Object... keyValues) {
		JSONObject info = map(keyValues);
		info.put("text", text);
		return answer(200, "success", info);
	}

	/** Thrown by a route: answered as {"code":code,"result":text,"info":{"text":text}}. */
	public static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String text) {
			super(text);
			this.code = code;
		}
	}

	public static Fail fail(int code, String text) {
		return new Fail(code, text);
	}

	/** One request: its parameters (query, urlencoded or multipart body), files and session. */
	public static class Call {
		public final Backend backend;
		public final Store store;
		public final HttpExchange exchange;
		private final Map<String, List<String>> params = new LinkedHashMap<>();
		private final Map<String, Part> files = new LinkedHashMap<>();

		/** An uploaded file part. */
		public static class Part {
			public final String filename;
			public final byte[] bytes;

			Part(String filename, byte[] bytes) {
				this.filename = filename;
				this.bytes = bytes;
			}
		}

		Call(Backend backend, HttpExchange ex) throws IOException {
			this.backend = backend;
			this.store = backend.store;
			this.exchange = ex;
			parseUrlEncoded(ex.getRequestURI().getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, match(type, "boundary=\"?([^\";]+)"));
			} else if (body.length > 0) {
				parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1));
			}
		}

		public String param(String name) {
			List<String> values = params.get(name);
			return values == null ? null : values.get(0);
		}

		public List<String> params(String name) {
			List<String> values = params.get(name);
			return values == null ? Collections.<String>emptyList() : values;
		}

		public int intParam(String name, int absent) {
			String v = param(name);
			return v == null || v.trim().isEmpty() || "null".equals(v) ? absent : Integer.parseInt(v.trim());
		}

		public Part file(String name) {
			return files.get(name);
		}

		/** The entries from the "offset" parameter on, at most "max" of them. */
		public <T> List<T> page(List<T> list) {
			int offset = Math.min(Math.max(intParam("offset", 0), 0), list.size());
			int max = intParam("max", list.size());
			return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + Math.max(max, 0))));
		}

		/** The logged-in member of this request's JSESSIONID cookie, or null. */
		public Store.Member member() {
			List<String> cookies = exchange.getRequestHeaders().get("Cookie");
			if (cookies != null) {
				for (String header : cookies) {
					for (String cookie : header.split(";")) {
						String[] kv = cookie.trim().split("=", 2);
						if (kv.length == 2 && "JSESSIONID".equals(kv[0]) && store.sessions.containsKey(kv[1])) {
							return store.members.get(store.sessions.get(kv[1]));
						}
					}
				}
			}
			return null;
		}

		/** The logged-in member; a request without one is answered with code 401. */
		public Store.Member requireMember() {
			Store.Member m = member();
			if (m == null) {
				throw fail(401, "请先登录");
			}
			return m;
		}

		/** Logs the member in: a new session whose id goes out in the JSESSIONID cookie. */
		public void startSession(Store.Member m) {
			String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			store.sessions.put(id, m.id);
			exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
		}

		private void add(String name, String value) {
			params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
		}

		private void parseUrlEncoded(String s) throws IOException {
			if (s == null || s.isEmpty()) {
				return;
			}
			for (String pair : s.split("&")) {
				String[] kv = pair.split("=", 2);
				add(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}

		private void parseMultipart(byte[] body, String boundary) {
			// With a CRLF before the first boundary, every boundary reads "\r\n--" + boundary.
			byte[] data = new byte[body.length + 2];
			data[0] = '\r';
			data[1] = '\n';
			System.arraycopy(body, 0, data, 2, body.length);
			byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			for (int pos = indexOf(data, delimiter, 0); pos >= 0;) {
				int start = pos + delimiter.length;
				if (start + 1 >= data.length || (data[start] == '-' && data[start + 1] == '-')) {
					return;
				}
				start += 2;
				int end = indexOf(data, delimiter, start);
				int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				if (end < 0 || headerEnd < 0 || headerEnd > end) {
					return;
				}
				String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
				byte[] content = new byte[end - headerEnd - 4];
				System.arraycopy(data, headerEnd + 4, content, 0, content.length);
				String name = match(headers, "(?i)\\bname=\"([^\"]*)\"");
				String filename = match(headers, "(?i)filename=\"([^\"]*)\"");
				if (filename != null) {
					files.put(name, new Part(filename, content));
				} else if (name != null) {
					String charset = match(headers, "(?i)charset=([\\w-]+)");
					add(name, new String(content, charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset)));
				}
				pos = end;
			}
		}

		private static String match(String s, String regex) {
			Matcher m = Pattern.compile(regex).matcher(s);
			return m.find() ? m.group(1) : null;
		}

		private static int indexOf(byte[] data, byte[] pattern, int from) {
			outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
				for (int j = 0; j < pattern.length; j++) {
					if (data[i + j] != pattern[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}

		static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}
}
