package standin.backend;

import com.google.gson.JsonObject;

import java.util.Map;

/** A message to the user (MYNewsInfo); created is milliseconds after the state's clock start. */
final class News {

    final String id;
    final String title;
    final String content;
    final String actionUrl;
    final long created;
    boolean read;

    News(String id, String title, String content, String actionUrl, long created) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.actionUrl = actionUrl;
        this.created = created;
    }

    static News fromData(JsonObject o) {
        News n = new News(Json.str(o, "id"), Json.str(o, "title"), Json.str(o, "content"),
                Json.str(o, "action_url"), Json.integer(o, "created_offset_hours", 0) * 3600000L);
        n.read = Json.integer(o, "is_read", 0) == 1;
        return n;
    }

    Map<String, Object> toJson(long clockStart) {
        return Json.obj(
                "id", id,
                "title", title,
                "content", content,
                "created", Catalogue.time(clockStart + created),
                "is_read", read ? 1 : 0,
                "action_url", actionUrl);
    }
}
