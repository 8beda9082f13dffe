package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Browsing the catalogue (ProductRestApi): the three category levels and their product lists,
 * brands, search with hot words, and special (topic) pages. Read-only; prices and "passed" follow
 * the caller's session.
 */
final class CategoryRoutes {

    private CategoryRoutes() {
    }

    static void register(Router router) {
        router.post("/category/getFirstMenuCategorys/", CategoryRoutes::firstMenu);
        router.post("/category/getSecondMenuCategorys/", CategoryRoutes::secondMenu);
        router.post("/category/getThirdMenuCategorys/", CategoryRoutes::thirdMenu);
        router.post("/category/getItems/", CategoryRoutes::items);
        router.post("/brand/getItems/", CategoryRoutes::brandItems);
        router.post("/find/hotWord/", CategoryRoutes::hotWords);
        router.post("/find/search/", CategoryRoutes::search);
        router.post("/special/info/", CategoryRoutes::special);
    }

    /** CategorysDTO: {menu_categorys} of the first level. */
    private static Object firstMenu(ApiRequest request) {
        List<Map<String, Object>> menu = new ArrayList<>();
        for (JsonElement e : request.catalogue().list("categories")) {
            menu.add(menuInfo(request.catalogue(), e.getAsJsonObject()));
        }
        return Json.obj("menu_categorys", menu);
    }

    /** CategorysDTO: {banner_list, menu_categorys, brands} of one first-level category. */
    private static Object secondMenu(ApiRequest request) {
        Catalogue catalogue = request.catalogue();
        JsonObject first = category(catalogue, request.requireParam("first_menu_id"), 1);
        List<Map<String, Object>> banners = new ArrayList<>();
        for (JsonElement e : Json.array(first, "banners")) {
            banners.add(CatalogueRoutes.banner(catalogue, e.getAsJsonObject()));
        }
        List<Map<String, Object>> menu = new ArrayList<>();
        for (JsonElement e : Json.array(first, "children")) {
            menu.add(menuInfo(catalogue, e.getAsJsonObject()));
        }
        List<Map<String, Object>> brands = new ArrayList<>();
        for (JsonElement e : Json.array(first, "brands")) {
            JsonObject brand = catalogue.brand(e.getAsString());
            if (brand != null) {
                brands.add(catalogue.brandInfo(brand));
            }
        }
        return Json.obj("banner_list", banners, "menu_categorys", menu, "brands", brands);
    }

    /** CategorysDTO: {category_title, menu_categorys} = the second-level name and its third level. */
    private static Object thirdMenu(ApiRequest request) {
        Catalogue catalogue = request.catalogue();
        JsonObject second = category(catalogue, request.requireParam("second_menu_id"), 2);
        List<Map<String, Object>> menu = new ArrayList<>();
        for (JsonElement e : Json.array(second, "children")) {
            menu.add(menuInfo(catalogue, e.getAsJsonObject()));
        }
        return Json.obj("category_title", Json.str(second, "show_name"), "menu_categorys", menu);
    }

    /**
     * ProductItemDTO: {total, sale_items, passed}: the products of a third-level category, or of
     * the whole second-level category when no third level is named, sorted and paged.
     */
    private static Object items(ApiRequest request) {
        Catalogue catalogue = request.catalogue();
        String thirdId = request.param("third_menu_id");
        JsonObject node = thirdId != null && !thirdId.isEmpty()
                ? category(catalogue, thirdId, 3)
                : category(catalogue, request.requireParam("second_menu_id"), 2);
        List<JsonObject> products = Products.byIds(catalogue, productIds(node));
        return productPage(request, products, Json.obj());
    }

    /**
     * ProductItemDTO: {brand_title, tips, total, sale_items, passed}: a brand's products, within
     * the first-level category first_menu_id when it names one (the home page sends the brand's
     * name there, which names none).
     */
    private static Object brandItems(ApiRequest request) {
        Catalogue catalogue = request.catalogue();
        String brandId = request.requireParam("brand_id");
        JsonObject brand = catalogue.brand(brandId);
        if (brand == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "This brand is not on sale here");
        }
        List<JsonElement> scope = null;
        String firstMenuId = request.param("first_menu_id");
        for (JsonElement e : catalogue.list("categories")) {
            if (Json.str(e.getAsJsonObject(), "id").equals(firstMenuId)) {
                scope = productIds(e.getAsJsonObject());
            }
        }
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject p : catalogue.products()) {
            if (brandId.equals(Json.str(p, "brand_id"))
                    && (scope == null || scope.contains(p.get("sale_item_id")))) {
                products.add(p);
            }
        }
        return productPage(request, products, Json.obj("brand_title", Json.str(brand, "brand_name"),
                "tips", Json.str(catalogue.section("brand_tips"), brandId)));
    }

    /** HotWordsDTO: {recommend_words [MYHotWordInfo {name}]}. */
    private static Object hotWords(ApiRequest request) {
        List<Map<String, Object>> words = new ArrayList<>();
        for (JsonElement e : request.catalogue().list("hot_words")) {
            words.add(Json.obj("name", e.getAsString()));
        }
        return Json.obj("recommend_words", words);
    }

    /**
     * SearchDTO: {total, search_more_sale_item, passed}: the products whose name, addition,
     * description or brand hold every word of the keyword (case ignored), sorted and paged.
     */
    private static Object search(ApiRequest request) {
        Catalogue catalogue = request.catalogue();
        String[] words = request.requireParam("word").trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : catalogue.products()) {
            JsonObject brand = catalogue.brand(Json.str(p, "brand_id"));
            String text = (Json.str(p, "name") + " " + Json.str(p, "name_added") + " " + Json.str(p, "desc_text")
                    + " " + (brand == null ? "" : Json.str(brand, "brand_name"))).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(p);
            }
        }
        int page = request.intParam("page", 1);
        int count = request.intParam("count", 20);
        List<JsonObject> sorted = Products.sort(catalogue, found, request.intParam("sort", 0));
        return Json.obj("total", sorted.size(),
                "search_more_sale_item", Products.listItems(request, Products.page(sorted, page, count)),
                "passed", Products.passed(request.user()));
    }

    /**
     * SpecialInfoDTO: {title, start_timer, stop_timer, banner_list, special_list, passed}; each
     * section of the page is a MYSpecialInfo {title, contents [MYSaleItemInfo], templateList
     * MYContainer}. An unknown id answers code 1300 (the page shows its alert).
     */
    private static Object special(ApiRequest request) {
        Catalogue catalogue = request.catalogue();
        String id = request.requireParam("special_id");
        JsonObject special = null;
        for (JsonElement e : catalogue.list("specials")) {
            if (Json.str(e.getAsJsonObject(), "id").equals(id)) {
                special = e.getAsJsonObject();
            }
        }
        if (special == null) {
            throw new ApiError(1300, "This topic is no longer available");
        }
        long clockStart = request.state().clockStart(request.nowMillis());
        List<Map<String, Object>> banners = new ArrayList<>();
        for (JsonElement e : Json.array(special, "banners")) {
            banners.add(CatalogueRoutes.banner(catalogue, e.getAsJsonObject()));
        }
        List<Map<String, Object>> sections = new ArrayList<>();
        for (JsonElement e : Json.array(special, "sections")) {
            JsonObject section = e.getAsJsonObject();
            List<Map<String, Object>> modules = CatalogueRoutes.modules(catalogue, section);
            sections.add(Json.obj("title", Json.str(section, "title"),
                    "contents", Products.listItems(request, Products.byIds(catalogue, Json.array(section, "items"))),
                    "templateList", modules.isEmpty() ? null : Json.obj("title", "", "modules", modules)));
        }
        return Json.obj("title", Json.str(special, "title"),
                "start_timer", Catalogue.time(clockStart + Json.integer(special, "start_offset_hours", 0) * 3600000L),
                "stop_timer", Catalogue.time(clockStart + Json.integer(special, "end_offset_hours", 0) * 3600000L),
                "banner_list", banners,
                "special_list", sections,
                "passed", Products.passed(request.user()));
    }

    /** {total, sale_items, passed} plus the given fields, for a list sorted and paged as asked. */
    private static Map<String, Object> productPage(ApiRequest request, List<JsonObject> products, Map<String, Object> answer) {
        List<JsonObject> sorted = Products.sort(request.catalogue(), products, request.intParam("sort", 0));
        answer.put("total", sorted.size());
        answer.put("sale_items", Products.listItems(request,
                Products.page(sorted, request.intParam("page", 1), request.intParam("count", 20))));
        answer.put("passed", Products.passed(request.user()));
        return answer;
    }

    /** MYMenuCategoryInfo {id, show_name, image, url, type}. */
    private static Map<String, Object> menuInfo(Catalogue catalogue, JsonObject node) {
        String image = Json.str(node, "image");
        return Json.obj("id", Json.str(node, "id"),
                "show_name", Json.str(node, "show_name"),
                "image", image == null ? null : catalogue.image(image),
                "url", catalogue.absolute(Json.str(node, "url")),
                "type", node.has("type") ? Json.str(node, "type") : "category");
    }

    /** The category of that id at that level (1 to 3); a params error for an unknown one. */
    private static JsonObject category(Catalogue catalogue, String id, int level) {
        List<JsonObject> nodes = new ArrayList<>();
        for (JsonElement e : catalogue.list("categories")) {
            nodes.add(e.getAsJsonObject());
        }
        for (int depth = 1; depth <= level; depth++) {
            List<JsonObject> children = new ArrayList<>();
            for (JsonObject node : nodes) {
                if (depth == level && id.equals(Json.str(node, "id"))) {
                    return node;
                }
                for (JsonElement e : Json.array(node, "children")) {
                    children.add(e.getAsJsonObject());
                }
            }
            nodes = children;
        }
        throw new ApiError(ApiError.PARAMS_ERROR, "This category is no longer available");
    }

    /** The product ids of a category and of every category under it, in order. */
    private static List<JsonElement> productIds(JsonObject node) {
        List<JsonElement> ids = new ArrayList<>();
        for (JsonElement id : Json.array(node, "items")) {
            ids.add(id);
        }
        for (JsonElement child : Json.array(node, "children")) {
            ids.addAll(productIds(child.getAsJsonObject()));
        }
        return ids;
    }
}
