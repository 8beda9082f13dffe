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
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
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
    /** third-party logins bound to accounts: "type:open_id" -> user_id */
    private final Map<String, String> thirdPartyLogins = new HashMap<>();
    /** the verification codes sent by SMS and not yet used */
    final SmsCodes smsCodes = new SmsCodes();
    /** pictures posted to the upload host, by the name in their URL */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** device tokens that reported their first open */
    private final Set<String> activatedDevices = new HashSet<>();
    /** text messages "sent" by the stand-in's SMS gateway: mobile -> the last text */
    private final Map<String, String> sentSms = new HashMap<>();
    /** the caller's time of the first call after a reset; data-file time offsets count from it */
    private Long clockStart;
    /** a version name released after the data file's, or null */
    private String releasedVersion;

    State(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    synchronized void reset() {
        JsonObject data = load();
        catalogue = new Catalogue(data, baseUrl);
        users.clear();
        thirdPartyLogins.clear();
        for (JsonElement e : Json.array(data, "users")) {
            User user = User.fromData(e.getAsJsonObject(), catalogue);
            users.put(user.userId, user);
            for (Map.Entry<String, JsonElement> login : Json.object(e.getAsJsonObject(), "third_party").entrySet()) {
                bindThirdParty(login.getKey(), login.getValue().getAsString(), user);
            }
        }
        sessions.clear();
        smsCodes.clear();
        uploads.clear();
        activatedDevices.clear();
        sentSms.clear();
        clockStart = null;
        releasedVersion = null;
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

    /** Every user, in the data file's order. */
    Collection<User> users() {
        return users.values();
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

    /** Adds a new account under the next free numeric user_id, 10001 at the least. */
    User addUser(String mobile, String password) {
        List<String> ids = new ArrayList<>(users.keySet());
        ids.add("10000");
        User user = User.register(Pages.nextId(ids), mobile, password);
        users.put(user.userId, user);
        return user;
    }

    /** Ends the session (log out); an unknown token is ignored. */
    void closeSession(String authSession) {
        sessions.remove(authSession);
    }

    /** Ends every session of the user (after a password change). */
    void closeSessions(User user) {
        sessions.values().removeIf(user.userId::equals);
    }

    /** The account a third-party login (type qq / weixin / weibo) is bound to, or null. */
    User userByThirdParty(String type, String openId) {
        String userId = thirdPartyLogins.get(type + ":" + openId);
        return userId == null ? null : users.get(userId);
    }

    void bindThirdParty(String type, String openId, User user) {
        thirdPartyLogins.put(type + ":" + openId, user.userId);
    }

    /** Sends a text message to the mobile number (kept as the number's last message). */
    void sendSms(String mobile, String text) {
        sentSms.put(mobile, text);
    }

    synchronized String lastSms(String mobile) {
        return sentSms.get(mobile);
    }

    /** Records the device's first open; true once recorded. */
    boolean activate(String deviceToken) {
        activatedDevices.add(deviceToken);
        return activatedDevices.contains(deviceToken);
    }

    synchronized void releaseVersion(String versionName) {
        releasedVersion = versionName;
    }

    /** The newest released version name: one released since the reset, else the data file's. */
    String latestVersion() {
        return releasedVersion != null ? releasedVersion : Json.str(catalogue.section("version"), "version_name");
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
