// A plain stand-in for the app's own REST server, which can't be had: it listens on 127.0.0.1:3000, where the app's
// CUSTOM environment sends its /rest/ calls (RenvoriaEnvironment, UserPreferences.putCustomIp), and serves nothing:
// every request gets 404 with an empty JSON object, as a server that holds no data for this install would answer.
// It keeps the request lines, so that a run can show what the app asked. The tests and the start command start it.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInServer implements AutoCloseable {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 3000;

    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The request lines received so far, "GET /rest/..." each. */
    public List<String> getRequests() {
        return requests;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
