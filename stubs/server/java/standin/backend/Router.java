package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Sends each request to the route registered for its path. API routes are form POSTs: the router
 * checks the envelope (sign, device_token), runs the handler under the state's lock and writes
 * {code, msg, alert, content}. Raw routes (images, later the upload) get the exchange itself.
 * Paths match with or without their trailing slash.
 */
final class Router implements HttpHandler {

    /** Returns the envelope's content (null leaves it out) or throws ApiError. */
    interface ApiHandler {
        Object handle(ApiRequest request);
    }

    /** Answers the exchange itself; rest is the path after the registered prefix. */
    interface RawHandler {
        void handle(HttpExchange exchange, String rest) throws IOException;
    }

    private final State state;
    private final Map<String, ApiHandler> apiRoutes = new HashMap<>();
    private final Map<String, RawHandler> rawRoutes = new LinkedHashMap<>();

    Router(State state) {
        this.state = state;
    }

    State state() {
        return state;
    }

    void post(String path, ApiHandler handler) {
        apiRoutes.put(trimSlash(path), handler);
    }

    /** method is "GET" or "POST"; prefix is matched against the start of the path. */
    void raw(String method, String prefix, RawHandler handler) {
        rawRoutes.put(method + " " + prefix, handler);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            for (Map.Entry<String, RawHandler> entry : rawRoutes.entrySet()) {
                String key = entry.getKey();
                String prefix = key.substring(key.indexOf(' ') + 1);
                if (key.startsWith(method + " ") && path.startsWith(prefix)) {
                    entry.getValue().handle(exchange, path.substring(prefix.length()));
                    return;
                }
            }
            ApiHandler handler = apiRoutes.get(trimSlash(path));
            if (handler == null) {
                sendText(exchange, 404, "no route for " + path);
                return;
            }
            if (!"POST".equals(method)) {
                sendText(exchange, 405, "POST only");
                return;
            }
            Map<String, String> fields = parseForm(readBody(exchange.getRequestBody()));
            sendJson(exchange, answer(handler, fields));
        } catch (Exception e) {
            e.printStackTrace();
            sendText(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> answer(ApiHandler handler, Map<String, String> fields) {
        try {
            checkEnvelope(fields);
            ApiRequest request = new ApiRequest(state, fields);
            Object content;
            synchronized (state) {
                content = handler.handle(request);
            }
            return envelope(200, "ok", "", content);
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), e.getMessage(), null);
        }
    }

    /** The sign GsonRequest adds: Sign over every field but sign itself; device_token must be set. */
    private static void checkEnvelope(Map<String, String> fields) {
        String sign = fields.get("sign");
        TreeSet<String> sorted = new TreeSet<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!"sign".equals(field.getKey())) {
                sorted.add(field.getKey() + field.getValue());
            }
        }
        StringBuilder joined = new StringBuilder();
        for (String s : sorted) {
            joined.append(s);
        }
        if (sign == null || !sign.equals(Sign.of(joined.toString()))) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Invalid request signature");
        }
        String deviceToken = fields.get("device_token");
        if (deviceToken == null || deviceToken.isEmpty()) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Missing device token");
        }
    }

    static Map<String, Object> envelope(int code, String msg, String alert, Object content) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("alert", alert);
        body.put("content", content);
        return body;
    }

    static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (body.isEmpty()) {
            return fields;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    static String readBody(InputStream in) throws IOException {
        return new String(readAll(in), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void sendJson(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8",
                Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String trimSlash(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
