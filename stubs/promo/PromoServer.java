/*
 * Stand-in for the promo server behind AppHelper.home_static_url and top_app_url, which can't be
 * had: an HTTP server on 127.0.0.1 that answers with the files in this folder, and with apps.json
 * for a path it has no file for. "{base}" in a .json file becomes the server's own address.
 */
package promo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PromoServer {

	static final String folder = "stubs/promo";

	HttpServer server;
	public String base;

	public PromoServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (!file.isFile()) {
				file = new File(folder, "apps.json");
			}
			byte[] body = Files.readAllBytes(file.toPath());
			if (file.getName().endsWith(".json")) {
				body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
