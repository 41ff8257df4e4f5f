import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server, which can't be had here: answers the app's one call,
 * PUT /users/{id}, by keeping the user that it is sent and answering with the stored user.
 * Run it with: java stubs/UserServer.java [port] (8089, as R.string.api_base_url says).
 */
public class UserServer {
    public static void main(String[] args) throws Exception {
        Map<String, byte[]> users = new ConcurrentHashMap<>();
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/users/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/users/".length());
            if (!"PUT".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            users.put(id, exchange.getRequestBody().readAllBytes());
            byte[] user = users.get(id);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, user.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(user);
            }
        });
        server.start();
        System.out.println("Serving users on http://127.0.0.1:" + port + "/");
    }
}
