/*
 * Stand-in for the promoted-apps server behind ExitActivity.HOST_URL, which can't be had here.
 * getadexit.php answers the apps listed in apps.tsv (all but the asking app), icons/ serves their
 * icons, and updatecount.php counts each click that it is told of and prints it.
 * Start it from the project root: java stubs/server/adservice/AdService.java [port]
 */
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AdService {
	private final HttpServer server;
	private final Path dir;
	private final AtomicInteger exitRequests = new AtomicInteger();
	private final Map<String, Integer> clicks = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80, Paths.get("stubs/server/adservice"));
		System.out.println("ad service stand-in listening");
	}

	public static AdService start(int port, Path dir) throws IOException {
		return new AdService(port, dir);
	}

	private AdService(int port, Path dir) throws IOException {
		this.dir = dir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/ad_service/getadexit.php", this::getAdExit);
		server.createContext("/ad_service/updatecount.php", this::updateCount);
		server.createContext("/ad_service/icons/", this::icon);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** How many requests getadexit.php has had. */
	public int exitRequests() {
		return exitRequests.get();
	}

	/** How many clicks on a promoted app updatecount.php has been told of. */
	public int clicks(String packageName) {
		return clicks.getOrDefault(packageName, 0);
	}

	private void getAdExit(HttpExchange exchange) throws IOException {
		exitRequests.incrementAndGet();
		String asking = form(exchange).get("packagename");
		String iconUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/ad_service/icons/";
		StringBuilder data = new StringBuilder();
		for (String line : Files.readAllLines(dir.resolve("apps.tsv"), StandardCharsets.UTF_8)) {
			String[] app = line.split("\t");
			if (line.startsWith("#") || app.length < 4 || app[0].equals(asking)) {
				continue;
			}
			data.append(data.length() == 0 ? "" : ",").append("{\"package_name\":").append(quote(app[0]))
					.append(",\"app_name\":").append(quote(app[1])).append(",\"app_desc\":")
					.append(quote(app[2])).append(",\"app_icon\":").append(quote(iconUrl + app[3])).append('}');
		}
		send(exchange, "application/json", ("{\"success\":1,\"data\":[" + data + "]}").getBytes(StandardCharsets.UTF_8));
	}

	private void updateCount(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		String clicked = form.get("clickedpackagename");
		int count = clicks.merge(String.valueOf(clicked), 1, Integer::sum);
		System.out.println("click from " + form.get("frompackagename") + " on " + clicked + " (adtype "
				+ form.get("adtype") + "): " + count + " in all");
		send(exchange, "application/json", ("{\"success\":1,\"count\":" + count + "}").getBytes(StandardCharsets.UTF_8));
	}

	private void icon(HttpExchange exchange) throws IOException {
		Path icons = dir.resolve("icons");
		Path file = icons.resolve(exchange.getRequestURI().getPath().substring("/ad_service/icons/".length())).normalize();
		if (!file.startsWith(icons) || !Files.isRegularFile(file)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		send(exchange, "image/png", Files.readAllBytes(file));
	}

	private Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		return form;
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
