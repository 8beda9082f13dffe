package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * One checked API call: the envelope's form fields and the call's own params (the JSON object in
 * the "params" field, empty when the app sent none).
 */
final class ApiRequest {

    private final State state;
    private final Map<String, String> fields;
    private final JsonObject params;

    ApiRequest(State state, Map<String, String> fields) {
        this.state = state;
        this.fields = fields;
        String json = fields.get("params");
        JsonObject parsed = new JsonObject();
        if (json != null && !json.isEmpty()) {
            try {
                parsed = new JsonParser().parse(json).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                throw new ApiError(ApiError.PARAMS_ERROR, "params is not a JSON object");
            }
        }
        this.params = parsed;
    }

    State state() {
        return state;
    }

    Catalogue catalogue() {
        return state.catalogue();
    }

    /** An envelope field (session, version, auth_session, device_token, timestamp, ...). */
    String field(String name) {
        return fields.get(name);
    }

    /** A param as text whether the app sent it as a string or a number; null when absent. */
    String param(String name) {
        JsonElement e = params.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A param that must be present and non-empty. */
    String requireParam(String name) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Missing parameter " + name);
        }
        return value;
    }

    int intParam(String name, int fallback) {
        String value = param(name);
        try {
            return value == null ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Bad parameter " + name);
        }
    }

    /**
     * The caller's clock (the timestamp field, in seconds) in milliseconds, so times the app
     * compares with its own clock agree with it; the server's clock when the field is missing.
     */
    long nowMillis() {
        try {
            return Long.parseLong(fields.get("timestamp")) * 1000L;
        } catch (NumberFormatException e) {
            return System.currentTimeMillis();
        }
    }

    /** For public data: the user of a valid auth_session, else null (an unknown one counts as a guest). */
    User user() {
        return state.userBySession(fields.get("auth_session"));
    }

    /** For calls a guest may make: null without auth_session, code 1000 for an unknown one. */
    User guestOrUser() {
        String session = fields.get("auth_session");
        if (session == null || session.isEmpty()) {
            return null;
        }
        return requireUser();
    }

    /** For calls that need a login: code 1000 unless auth_session is a live session. */
    User requireUser() {
        User user = user();
        if (user == null) {
            throw ApiError.sessionExpired();
        }
        return user;
    }
}
