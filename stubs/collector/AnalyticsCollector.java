/*
 * Stand-in for the analytics server, which can't be had here: a small collector on this machine.
 * It takes each POSTed JSON body, prints it, keeps it for whoever started it in-process, and answers
 * {"code":0}. Start it with: java -cp target/classes collector.AnalyticsCollector [port]
 * (the port defaults to the one in the manifest's NORTALOR_URL; 0 takes a free one).
 */
package collector;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AnalyticsCollector {
    public static final int DEFAULT_PORT = 18766;

    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public AnalyticsCollector(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                received.add(body);
                System.out.println("collector received: " + body);
                byte[] bytes = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new AnalyticsCollector(port);
        System.out.println("collector listening on http://localhost:" + port + "/");
    }
}
