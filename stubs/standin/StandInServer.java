// A plain stand-in for the app's own REST server, which can't be had: it listens on 127.0.0.1:3000, where the app's
// CUSTOM environment sends its /rest/ calls (RenvoriaEnvironment, UserPreferences.putCustomIp), and answers from the
// documents that the run hands it, nothing from its own code. A run gives it folders of files named by path:
// GET /rest/emotes is served from <folder>/rest/emotes.json (or <folder>/rest/emotes, for a file that is no JSON), and
// another method's answer, where the run gives one, from <folder>/rest/emotes.POST.json. What the app writes (a POST,
// PUT or PATCH body) is kept under its path and served to a later GET; a write that the run gave no answer for gets its
// body back. DELETE removes what is kept. A write to <document>/<list>[/<id>] also changes that list of the JSON object
// that it holds for <document>, as a server's collection changes: a POST adds its answer, a PUT or PATCH sets its
// fields in the item with that "id", a DELETE removes that item. What it holds nothing for gets 404 with an empty JSON object. The query and a
// trailing slash are not part of a path. It keeps the request lines with their status, so that a run can show what the app asked and
// what was served. The tests and the start command start it.
// It also listens for HTTPS on 127.0.0.1:443 and answers there from the same documents: the calls that the custom
// environment sends to the stage domain (HeaderInterceptor) reach it through the test JVM's hosts file
// (jdk.net.hosts.file), with the certificate of the JVM's key store (javax.net.ssl.keyStore, which its trust store
// trusts too; build/android.py makes it). Its request lines name the host: "GET https://<host>/path 200".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.net.ssl.SSLContext;

public final class StandInServer implements AutoCloseable {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 3000;
    public static final int HTTPS_PORT = 443;

    private static final Pattern METHOD_FILE = Pattern.compile("(.*)\\.(POST|PUT|PATCH|DELETE)\\.json");

    private final HttpServer server;
    private final HttpsServer httpsServer;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** The documents by "METHOD /path". */
    private final Map<String, byte[]> documents = new ConcurrentHashMap<>();

    /** Serves the documents of each folder (a later folder's document stands over an earlier one's). */
    public StandInServer(File... folders) throws IOException {
        for (File folder : folders) {
            Path root = folder.toPath();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    documents.put(keyOf(root.relativize(file).toString().replace(File.separatorChar, '/')),
                            Files.readAllBytes(file));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
        server.createContext("/", this::answer);
        server.start();
        httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), HTTPS_PORT), 0);
        try {
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (GeneralSecurityException e) {
            server.stop(0);
            throw new IOException(e);
        }
        httpsServer.createContext("/", this::answer);
        httpsServer.start();
    }

    private static String keyOf(String relativePath) {
        Matcher method = METHOD_FILE.matcher(relativePath);
        if (method.matches()) {
            return method.group(2) + " /" + method.group(1);
        }
        return "GET /" + (relativePath.endsWith(".json")
                ? relativePath.substring(0, relativePath.length() - ".json".length()) : relativePath);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("(.)/+$", "$1");
        byte[] request = exchange.getRequestBody().readAllBytes();
        byte[] body = documents.get(method + " " + path);
        int status = 200;
        if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH")) {
            documents.put("GET " + path, request);
            if (body == null) {
                body = request;
            }
            updateList(method, path, method.equals("POST") ? body : request);
        } else if (method.equals("DELETE")) {
            boolean held = documents.remove("GET " + path) != null;
            updateList(method, path, null);
            if (body == null) {
                body = new byte[0];
                status = held ? 204 : 404;
            }
        } else if (body == null) {
            body = "{}".getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        String host = exchange instanceof HttpsExchange ? "https://" + exchange.getRequestHeaders().getFirst("Host") : "";
        requests.add(method + " " + host + exchange.getRequestURI() + " " + status);
        exchange.getResponseHeaders().set("Content-Type",
                path.contains(".") && !path.endsWith(".json") ? "application/octet-stream" : "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void updateList(String method, String path, byte[] item) {
        String[] parts = path.split("/");
        int listAt = parts.length - (method.equals("POST") ? 1 : 2);
        String document = String.join("/", Arrays.copyOf(parts, Math.max(listAt, 0)));
        byte[] held = documents.get("GET " + document);
        if (listAt < 1 || held == null) {
            return;
        }
        try {
            JsonObject whole = JsonParser.parseString(new String(held, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray list = whole.getAsJsonArray(parts[listAt]);
            JsonObject fields = item == null ? null
                    : JsonParser.parseString(new String(item, StandardCharsets.UTF_8)).getAsJsonObject();
            if (method.equals("POST")) {
                list.add(fields);
            }
            for (int i = 0; i < list.size() && !method.equals("POST"); i++) {
                JsonObject listed = list.get(i).getAsJsonObject();
                JsonElement id = listed.get("id");
                if (id != null && id.getAsString().equals(parts[listAt + 1])) {
                    if (fields == null) {
                        list.remove(i);
                    } else {
                        fields.entrySet().forEach(field -> listed.add(field.getKey(), field.getValue()));
                    }
                    break;
                }
            }
            documents.put("GET " + document, whole.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException notAList) {
            // The document holds no JSON object with that list, or the item is no JSON object: only the path changes.
        }
    }

    /**
     * The request lines received so far, "GET /rest/... 200" each (the method, the path with its query, the status),
     * with "https://<host>" before the path for those of the HTTPS listener.
     */
    public List<String> getRequests() {
        return requests;
    }

    @Override
    public void close() {
        server.stop(0);
        httpsServer.stop(0);
    }
}
