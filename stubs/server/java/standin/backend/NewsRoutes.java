package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The user's messages (MeNewsRestApi): the list and the unread count. */
final class NewsRoutes {

    private NewsRoutes() {
    }

    static void register(Router router) {
        router.post("/news/lists", NewsRoutes::list);
        router.post("/news/noReadCounts/", NewsRoutes::unread);
    }

    /** NewsList {total, lists}, newest first; the messages sent count as read from then on. */
    private static Object list(ApiRequest request) {
        User user = request.requireUser();
        long clockStart = request.state().clockStart(request.nowMillis());
        List<Map<String, Object>> list = new ArrayList<>();
        for (News n : Pages.of(user.news, request.intParam("page", 1), request.intParam("count", 20))) {
            list.add(n.toJson(clockStart));
            n.read = true;
        }
        return Json.obj("total", user.news.size(), "lists", list);
    }

    /** NewsCount {count} of unread messages; 0 for a guest. */
    private static Object unread(ApiRequest request) {
        User user = request.guestOrUser();
        int count = 0;
        if (user != null) {
            for (News n : user.news) {
                if (!n.read) {
                    count++;
                }
            }
        }
        return Json.obj("count", count);
    }
}
