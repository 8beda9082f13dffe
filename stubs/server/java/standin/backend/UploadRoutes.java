package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The picture upload host (UpLoadPhotoApi): a multipart POST to /app_upload.php with the parts
 * "sign", "params" ({"timestemp": seconds, "type": img_user_icon / img_comment / img_licence}) and
 * "Filedata" (the picture). It answers UpLoadFileDto, the envelope with content {origin, small}:
 * URLs under /upload/ that serve the stored bytes (the stand-in makes no thumbnail, so small serves
 * the same picture). Not the form envelope: no session, its own sign.
 */
final class UploadRoutes {

    /** UpLoadPhotoApi's key: the sign is MD5 (upper-case hex) of "timestemp=..&type=.." + key. */
    private static final String SIGN_KEY = "UPLOAD_SIGN_KEY_PLACEHOLDER";
    private static final List<String> TYPES = Arrays.asList("img_user_icon", "img_comment", "img_licence");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private UploadRoutes() {
    }

    static void register(Router router) {
        State state = router.state();
        router.raw("POST", "/app_upload.php", (exchange, rest) -> Router.sendJson(exchange, upload(state, exchange)));
        router.raw("GET", "/upload/", (exchange, rest) -> {
            String name = rest.startsWith("small/") ? rest.substring("small/".length()) : rest;
            byte[] bytes;
            synchronized (state) {
                bytes = state.uploads.get(name);
            }
            if (bytes == null) {
                Router.sendText(exchange, 404, "no upload " + rest);
            } else {
                Router.send(exchange, 200, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", bytes);
            }
        });
    }

    private static Map<String, Object> upload(State state, HttpExchange exchange) throws IOException {
        try {
            Map<String, Part> parts = parse(exchange);
            Part sign = parts.get("sign");
            Part params = parts.get("params");
            Part file = parts.get("Filedata");
            if (sign == null || params == null || file == null || file.data.length == 0) {
                throw new ApiError(ApiError.PARAMS_ERROR, "Missing upload parts");
            }
            JsonObject fields;
            try {
                fields = new JsonParser().parse(params.text()).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                throw new ApiError(ApiError.PARAMS_ERROR, "params is not a JSON object");
            }
            if (!sign.text().equalsIgnoreCase(sign(fields))) {
                throw new ApiError(ApiError.PARAMS_ERROR, "Invalid upload signature");
            }
            String type = Json.str(fields, "type");
            if (!TYPES.contains(type) || Json.str(fields, "timestemp") == null) {
                throw new ApiError(ApiError.PARAMS_ERROR, "Bad upload type");
            }
            String filename = file.filename == null || file.filename.isEmpty() ? "picture.jpg"
                    : file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            String name;
            synchronized (state) {
                name = (state.uploads.size() + 1) + "_" + type + "_" + filename;
                state.uploads.put(name, file.data);
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/upload/";
            return Router.envelope(200, "", "", Json.obj("origin", base + name, "small", base + "small/" + name));
        } catch (ApiError e) {
            return Router.envelope(e.code, e.getMessage(), e.getMessage(), null);
        }
    }

    /** What UpLoadPhotoApi signs: the params sorted by key as key=value joined by "&", then the key. */
    private static String sign(JsonObject fields) {
        StringBuilder joined = new StringBuilder();
        Map<String, JsonElement> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            sorted.put(field.getKey(), field.getValue());
        }
        for (Map.Entry<String, JsonElement> field : sorted.entrySet()) {
            if (field.getValue() == null || field.getValue().isJsonNull()) {
                continue;
            }
            joined.append(joined.length() > 0 ? "&" : "").append(field.getKey()).append('=')
                    .append(field.getValue().getAsString());
        }
        joined.append(SIGN_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8).trim();
        }
    }

    /** The parts of the multipart body, by name. */
    private static Map<String, Part> parse(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundaryMatch = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (boundaryMatch == null || !boundaryMatch.find()) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Not a multipart upload");
        }
        byte[] body = Router.readAll(exchange.getRequestBody());
        byte[] delimiter = ("--" + boundaryMatch.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 2 <= body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break;
            }
            headersStart += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Part part = new Part();
            int dataEnd = next - 2; // CRLF before the next delimiter
            part.data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, dataEnd));
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Matcher filename = FILENAME.matcher(headers);
                part.filename = filename.find() ? filename.group(1) : null;
                parts.put(name.group(1), part);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
