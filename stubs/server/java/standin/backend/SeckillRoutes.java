package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The seckill list pages (ProductRestApi /seckill/lists): the session running now and the next one. */
final class SeckillRoutes {

    private SeckillRoutes() {
    }

    static void register(Router router) {
        router.post("/seckill/lists", SeckillRoutes::lists);
    }

    /**
     * SecKillListDTO content {banner, seckill_info, sale_items, passed}: type 1 is the first
     * session that has started and is not over, type 2 the first that has not started; without
     * such a session only the banners come back. passed is an int there (0 for a guest).
     */
    private static Object lists(ApiRequest request) {
        Catalogue catalogue = request.catalogue();
        boolean now = request.intParam("type", 1) == 1;
        long time = request.nowMillis();
        Catalogue.Seckill session = null;
        for (Catalogue.Seckill s : catalogue.seckills(request.state().clockStart(time))) {
            int status = s.status(time);
            if (session == null && (now ? status == 2 || status == 4 : status == 1)) {
                session = s;
            }
        }
        List<Map<String, Object>> banners = new ArrayList<>();
        for (JsonElement e : catalogue.list("seckill_banners")) {
            JsonObject banner = e.getAsJsonObject();
            banners.add(Json.obj("pic", catalogue.image(Json.str(banner, "image")),
                    "url", catalogue.absolute(Json.str(banner, "url"))));
        }
        User user = request.user();
        return Json.obj("banner", banners,
                "seckill_info", session == null ? null : session.info(time),
                "sale_items", session == null ? new ArrayList<>() : session.saleItems(time, user),
                "passed", user == null ? 0 : user.verifyStatus());
    }
}
