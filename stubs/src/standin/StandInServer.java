// Stand-in for the app's game server: loopback HTTP, answers each path with the reply set for it (else plain success) and records every request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.gamehelper.global.GlobalConfig;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
    public static final String OK = "{\"result\":0,\"returnCode\":0,\"returnMsg\":\"\",\"data\":{}}";
    private static final int MAX_REQUESTS = 1000;
    private static HttpServer server;
    private static final Map<String, Object[]> replies = new HashMap<>();
    private static final List<Request> requests = new ArrayList<>();

    /** One request as the server saw it; header names are lower case, form holds the decoded body (POST) or query (GET) fields. */
    public static class Request {
        public String method, path, query, body;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** Starts the server once, forgets earlier replies and requests, points the app's server_url setting at it and returns its url. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", StandInServer::answer);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        synchronized (requests) {
            requests.clear();
            replies.clear();
        }
        GlobalConfig.getInstance().putString("server_url", url());
        return url();
    }

    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void setReply(String path, String json) {
        setReply(path, 200, json);
    }

    public static void setReply(String path, int status, String body) {
        synchronized (requests) {
            replies.put(path, new Object[]{status, body});
        }
    }

    /** Each file <folder>/<path>.json answers <path>, e.g. user/logout.json answers /user/logout. */
    public static void loadReplies(File folder) throws IOException {
        String root = folder.getCanonicalPath();
        for (File file : Files.walk(folder.toPath()).map(p -> p.toFile()).toArray(File[]::new)) {
            String name = file.getCanonicalPath();
            if (file.isFile() && name.endsWith(".json")) {
                setReply(name.substring(root.length(), name.length() - 5).replace(File.separatorChar, '/'),
                        new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
    }

    public static List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The latest request to path, waiting up to 5 s for one; null if none came. */
    public static Request request(String path) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<Request> all = requests();
            for (int j = all.size() - 1; j >= 0; j--) {
                if (all.get(j).path.equals(path)) {
                    return all.get(j);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.query = exchange.getRequestURI().getRawQuery();
        request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        String form = "GET".equals(request.method) ? request.query : request.body;
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            request.form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        Object[] reply;
        synchronized (requests) {
            if (requests.size() >= MAX_REQUESTS) {
                requests.remove(0);
            }
            requests.add(request);
            reply = replies.containsKey(request.path) ? replies.get(request.path) : new Object[]{200, OK};
        }
        byte[] bytes = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders((Integer) reply[0], bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return text;
        }
    }
}
