package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in knows: the catalogue (read-only, from the data file) and what the app
 * changes (users, sessions, carts, activations). reset() restores it from the data file. Route
 * handlers run under this object's lock (see Router).
 */
final class State {

    private static final String DATA_FILE = "standin/catalogue.json";

    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();

    private volatile Catalogue catalogue;
    /** by user_id */
    private final Map<String, User> users = new LinkedHashMap<>();
    /** auth_session -> user_id */
    private final Map<String, String> sessions = new HashMap<>();
    /** device tokens that reported their first open */
    private final Set<String> activatedDevices = new HashSet<>();
    /** the caller's time of the first call after a reset; data-file time offsets count from it */
    private Long clockStart;

    State(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    synchronized void reset() {
        JsonObject data = load();
        catalogue = new Catalogue(data, baseUrl);
        users.clear();
        for (JsonElement e : Json.array(data, "users")) {
            User user = User.fromData(e.getAsJsonObject(), catalogue);
            users.put(user.userId, user);
        }
        sessions.clear();
        activatedDevices.clear();
        clockStart = null;
    }

    Catalogue catalogue() {
        return catalogue;
    }

    /** The user of a live session; null for a missing, empty or unknown token. */
    User userBySession(String authSession) {
        if (authSession == null || authSession.isEmpty()) {
            return null;
        }
        String userId = sessions.get(authSession);
        return userId == null ? null : users.get(userId);
    }

    User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** A fresh random auth_session for the user. */
    String openSession(User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        sessions.put(token.toString(), user.userId);
        return token.toString();
    }

    /** Records the device's first open; true once recorded. */
    boolean activate(String deviceToken) {
        activatedDevices.add(deviceToken);
        return activatedDevices.contains(deviceToken);
    }

    /** The time the data file's offsets count from: the first caller time seen after a reset. */
    long clockStart(long nowMillis) {
        if (clockStart == null) {
            clockStart = nowMillis;
        }
        return clockStart;
    }

    private static JsonObject load() {
        InputStream in = State.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException(DATA_FILE + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
