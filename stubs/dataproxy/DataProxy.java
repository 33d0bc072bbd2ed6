package dataproxy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the data proxy, the server in front of the remote databases. On loopback, at the
 * port given as the argument (0: any free one), it prints its URL, then a line for each request.
 * Under /api/v1/apps/default/ a request without an Authorization header gets a 401 with a Bearer
 * challenge; PUT /db creates a database (201, 412 when it exists); POST /_set_permissions with
 * {identity, database, access} records the access of a user to a database (200; 404 for an
 * unknown database, 400 for an access other than admins or members).
 */
public class DataProxy implements HttpHandler {

    static final String PREFIX = "/api/v1/apps/default/";

    private final Set<String> databases = ConcurrentHashMap.newKeySet();
    // access group by "database identity"
    private final Map<String, String> permissions = new ConcurrentHashMap<String, String>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, new DataProxy());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(PREFIX.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String note = "";
        int status;
        if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Bearer scope=\"cloudant\"");
            status = 401;
        } else if (method.equals("POST") && name.equals("_set_permissions")) {
            String identity = field(body, "identity");
            String database = field(body, "database");
            String access = field(body, "access");
            note = " identity=" + identity + " database=" + database + " access=" + access;
            if (database == null || !databases.contains(database)) {
                status = 404;
            } else if (!"admins".equals(access) && !"members".equals(access)) {
                status = 400;
            } else {
                permissions.put(database + " " + identity, access);
                status = 200;
            }
        } else if (method.equals("PUT") && !name.isEmpty() && !name.contains("/")) {
            status = databases.add(name) ? 201 : 412;
        } else {
            status = 404;
        }
        System.out.println(method + " " + path + " " + status + note);
        byte[] answer = ("{\"ok\":" + (status < 300) + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    /**
     * The string value of a field of a flat JSON object, or null.
     */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
    }
}
