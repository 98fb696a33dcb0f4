// Stand-in for the software vendor's web servers: the upgrade version file, the installer
// and SWT downloads, the licence activation server (which always refuses) and the time page.
// Usage: java stubs/VendorServer.java WORKDIR
// Makes WORKDIR/server.p12 (its key) and WORKDIR/truststore.p12 (for the clients, password
// changeit), then serves HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, files from WORKDIR/www.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VendorServer {
	static Path www;

	public static void main(String[] args) throws Exception {
		Path work = Paths.get(args[0]).toAbsolutePath().normalize();
		www = work.resolve("www");
		Files.createDirectories(work);
		// bind first, so that a second copy fails before it replaces the running one's keys
		HttpServer http;
		HttpsServer https;
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		} catch (BindException e) {
			System.err.println("VendorServer: port 80 or 443 already in use (another stubs/run?): " + e.getMessage());
			System.exit(1);
			return;
		}
		// the hosts file next to this source file
		Path hosts = Paths.get(System.getProperty("jdk.launcher.sourcefile")).toAbsolutePath().resolveSibling("hosts");
		makeKeys(work, hosts);

		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(work.resolve("server.p12").toFile())) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] { https, http }) { // HTTP last: stubs/run waits for its answer
			server.createContext("/", VendorServer::handle);
			server.start();
		}
		System.out.println("VendorServer: listening on 127.0.0.1:80 and 127.0.0.1:443, files from " + www);
	}

	// Self-signed key pair for every host name of the hosts file, and a trust store holding its certificate.
	static void makeKeys(Path work, Path hosts) throws Exception {
		List<String> names = new ArrayList<>();
		for (String line : Files.readAllLines(hosts)) {
			line = line.replaceAll("#.*", "").trim();
			if (!line.isEmpty()) {
				String[] words = line.split("\\s+");
				for (int i = 1; i < words.length; i++) names.add("dns:" + words[i]);
			}
		}
		Path server = work.resolve("server.p12"), trust = work.resolve("truststore.p12"), cert = work.resolve("server.cer");
		Files.deleteIfExists(server);
		Files.deleteIfExists(trust);
		Files.deleteIfExists(cert);
		keytool("-genkeypair", "-keystore", server.toString(), "-storetype", "PKCS12", "-storepass", "changeit",
				"-alias", "vendor", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=Vendor server stand-in", "-ext", "SAN=" + String.join(",", names));
		keytool("-exportcert", "-keystore", server.toString(), "-storepass", "changeit", "-alias", "vendor", "-file", cert.toString());
		keytool("-importcert", "-noprompt", "-keystore", trust.toString(), "-storetype", "PKCS12", "-storepass", "changeit",
				"-alias", "vendor", "-file", cert.toString());
		Files.delete(cert);
	}

	static void keytool(String... args) throws Exception {
		List<String> command = new ArrayList<>();
		command.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
		command.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (p.waitFor() != 0) throw new IOException("keytool failed: " + output);
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try (exchange) {
			if (path.equalsIgnoreCase("/install.aspx")) {
				reply(exchange, 200, "REFUSED\n".getBytes(StandardCharsets.UTF_8));
			} else if (path.equalsIgnoreCase("/time.aspx")) {
				String date = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
				reply(exchange, 200, ("DDD" + date + "DDD").getBytes(StandardCharsets.UTF_8));
			} else {
				Path file = www.resolve(path.replaceFirst("^/+", "")).normalize();
				if (file.startsWith(www) && Files.isRegularFile(file)) {
					reply(exchange, 200, Files.readAllBytes(file));
				} else {
					reply(exchange, 404, "Not found\n".getBytes(StandardCharsets.UTF_8));
				}
			}
		}
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "text/plain");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
