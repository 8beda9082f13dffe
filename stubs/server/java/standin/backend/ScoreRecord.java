package standin.backend;

import com.google.gson.JsonObject;

import java.util.Map;

/** A change of the user's score (MYScoreList); created is milliseconds after the state's clock start. */
final class ScoreRecord {

    final String desc;
    final int score;
    /** "score_in" or "score_out" */
    final String type;
    final boolean locked;
    final long created;

    ScoreRecord(String desc, int score, String type, boolean locked, long created) {
        this.desc = desc;
        this.score = score;
        this.type = type;
        this.locked = locked;
        this.created = created;
    }

    static ScoreRecord fromData(JsonObject o) {
        return new ScoreRecord(Json.str(o, "desc"), Json.integer(o, "score", 0), Json.str(o, "type"),
                Json.integer(o, "is_locked", 0) == 1, Json.integer(o, "created_offset_hours", 0) * 3600000L);
    }

    Map<String, Object> toJson(long clockStart) {
        return Json.obj(
                "desc", desc,
                "score", String.valueOf(score),
                "created", Catalogue.time(clockStart + created),
                "is_locked", locked ? 1 : 0,
                "type", type);
    }
}
