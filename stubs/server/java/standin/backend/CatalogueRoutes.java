package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Catalogue pages (ProductRestApi): the home page for now. */
final class CatalogueRoutes {

    private CatalogueRoutes() {
    }

    static void register(Router router) {
        router.post("/index/index/", CatalogueRoutes::index);
    }

    /**
     * ProductIndexDTO: {banner_list [MYBannerData], icon_list [MYIconInfo], seckill_show,
     * seckill_info MYSecKillInfo, seckill_item_show, seckill_items [MYSaleItemInfo],
     * brands [MYBrandIndex], template_list [MYContainer], passed}. The seckill strip shows the first
     * session not yet over; passed is the user's verify_status (left out for a guest).
     */
    private static Object index(ApiRequest request) {
        Catalogue catalogue = request.catalogue();
        User user = request.user();
        long now = request.nowMillis();
        JsonObject home = catalogue.section("home");

        List<Map<String, Object>> banners = new ArrayList<>();
        for (JsonElement e : Json.array(home, "banners")) {
            banners.add(banner(catalogue, e.getAsJsonObject()));
        }

        List<Map<String, Object>> icons = new ArrayList<>();
        for (JsonElement e : Json.array(home, "icons")) {
            JsonObject icon = e.getAsJsonObject();
            icons.add(Json.obj("icon", catalogue.image(Json.str(icon, "image")),
                    "url", link(catalogue, icon),
                    "show_name", Json.str(icon, "show_name")));
        }

        Catalogue.Seckill seckill = null;
        for (Catalogue.Seckill s : catalogue.seckills(request.state().clockStart(now))) {
            if (s.status(now) != 3) {
                seckill = s;
                break;
            }
        }
        List<Map<String, Object>> seckillItems = seckill == null
                ? new ArrayList<Map<String, Object>>() : seckill.saleItems(now, user);

        List<Map<String, Object>> brands = new ArrayList<>();
        for (JsonElement e : Json.array(home, "brands")) {
            JsonObject brand = catalogue.brand(e.getAsString());
            if (brand != null) {
                brands.add(Json.obj("brand_info", catalogue.brandInfo(brand),
                        "show_exchange_coupon", Json.integer(brand, "show_exchange_coupon", 0)));
            }
        }

        List<Map<String, Object>> templates = new ArrayList<>();
        for (JsonElement e : Json.array(home, "templates")) {
            JsonObject template = e.getAsJsonObject();
            templates.add(Json.obj("title", Json.str(template, "title"), "modules", modules(catalogue, template)));
        }

        return Json.obj(
                "banner_list", banners,
                "icon_list", icons,
                "seckill_show", seckill == null ? 0 : 1,
                "seckill_info", seckill == null ? null : seckill.info(now),
                "seckill_item_show", seckillItems.isEmpty() ? 0 : 1,
                "seckill_items", seckillItems,
                "brands", brands,
                "template_list", templates,
                "passed", Products.passed(user));
    }

    /** MYBannerData {pic, url}: a picture and its link, or the detail page of the product it names. */
    static Map<String, Object> banner(Catalogue catalogue, JsonObject entry) {
        return Json.obj("pic", catalogue.image(Json.str(entry, "image")), "url", link(catalogue, entry));
    }

    /** The modules [{type, have_gap, data [MYContext]}] of a template or a page section. */
    static List<Map<String, Object>> modules(Catalogue catalogue, JsonObject container) {
        List<Map<String, Object>> modules = new ArrayList<>();
        for (JsonElement m : Json.array(container, "modules")) {
            JsonObject module = m.getAsJsonObject();
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonElement d : Json.array(module, "data")) {
                data.add(context(catalogue, d.getAsJsonObject()));
            }
            modules.add(Json.obj("type", Json.str(module, "type"),
                    "have_gap", Json.integer(module, "have_gap", 1),
                    "data", data));
        }
        return modules;
    }

    /**
     * MYContext {url, title, pic, price, price_strick} of a module entry: a picture with a link, or
     * a product (its link, name, prices and, unless the entry names one, its first picture).
     */
    static Map<String, Object> context(Catalogue catalogue, JsonObject entry) {
        JsonObject product = catalogue.product(Json.str(entry, "product"));
        String image = Json.str(entry, "image");
        if (image == null && product != null) {
            image = Json.array(product, "images").get(0).getAsString();
        }
        return Json.obj(
                "url", link(catalogue, entry),
                "title", product == null ? Json.str(entry, "title") : Json.str(product, "name"),
                "pic", image == null ? null : catalogue.image(image),
                "price", product == null ? 0 : Json.number(product, "sale_price"),
                "price_strick", product == null ? 0 : Json.number(product, "market_price"));
    }

    /** An entry's link: its url, or the detail page of the product it names. */
    private static String link(Catalogue catalogue, JsonObject entry) {
        JsonObject product = catalogue.product(Json.str(entry, "product"));
        return product != null ? catalogue.productLink(product) : catalogue.absolute(Json.str(entry, "url"));
    }
}
