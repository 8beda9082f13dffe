package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checkout (ShoppingRestApi): confirming what is bought, the coupons that can go with it and
 * placing the order, for the normal cart (/placeorder/), the replace cart (/replaceorder/) and a
 * seckill item (/seckill/). Placing an order takes the bought rows out of the cart, uses up the
 * coupons and the balance it pays with, and adds the order to the user's orders.
 */
final class CheckoutRoutes {

    private CheckoutRoutes() {
    }

    /** normal, replace or seckill: where the goods come from */
    enum Kind {
        NORMAL, REPLACE, SECKILL
    }

    static void register(Router router) {
        String[] prefixes = {"/placeorder/", "/replaceorder/", "/seckill/"};
        for (int i = 0; i < prefixes.length; i++) {
            final Kind kind = Kind.values()[i];
            router.post(prefixes[i] + "checkout/", request -> checkout(request, kind));
            router.post(prefixes[i] + "useablecoupons/", request -> usableCoupons(request, kind));
            router.post(prefixes[i] + "useCoupon/", request -> useCoupon(request, kind));
            router.post(prefixes[i] + "doorder/", request -> placeOrder(request, kind));
        }
        router.post("/placeorder/tobePay/", CheckoutRoutes::toBePaid);
    }

    /** What a checkout buys: its products (gifts included), their amounts and where they go by default. */
    static final class Purchase {
        final List<Order.Item> items = new ArrayList<>();
        double goods;
        double reduce;
        Address address;
        boolean enough = true;
        int orderType = Order.TYPE_NORMAL;
        String seckillId;
        /** the cart rows bought; empty for a seckill */
        final List<CartLine> lines = new ArrayList<>();
        List<CartLine> cart;

        /** After reductions, before freight and coupons. */
        double amount() {
            return Carts.round(goods - reduce);
        }
    }

    /** The checked rows of the cart that can be bought, with the gifts of its valid gift promotions. */
    static Purchase cartPurchase(ApiRequest request, User user, boolean replace) {
        Carts carts = new Carts(request, user, replace);
        Purchase purchase = new Purchase();
        purchase.lines.addAll(carts.selected());
        if (purchase.lines.isEmpty()) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Please check the products you want to buy");
        }
        for (CartLine line : purchase.lines) {
            JsonObject product = request.catalogue().product(line.saleItemId);
            int stock = Json.integer(product, "stock", 0);
            if (line.quantity > stock) {
                throw new ApiError(ApiError.PARAMS_ERROR, Json.str(product, "name") + ": only " + stock + " left in stock");
            }
            purchase.items.add(item(product, line.sku, carts.price(product), line.quantity, false));
        }
        for (JsonObject promotion : carts.validPromotions()) {
            JsonObject gift = Carts.isGift(promotion) ? carts.chosenGift(promotion) : null;
            if (gift != null) {
                purchase.items.add(item(gift, Json.str(gift, "sku_id"), 0, 1, true));
            }
        }
        purchase.goods = carts.goods();
        purchase.reduce = carts.reduce();
        purchase.address = carts.area();
        purchase.enough = carts.enoughAmount();
        purchase.orderType = replace ? Order.TYPE_REPLACE : Order.TYPE_NORMAL;
        purchase.cart = carts.lines();
        return purchase;
    }

    /** The seckill item at its seckill price, while the session runs and has enough left. */
    static Purchase seckillPurchase(ApiRequest request, User user, Orders.SeckillCheckout wanted) {
        long now = request.nowMillis();
        Catalogue catalogue = request.catalogue();
        for (Catalogue.Seckill session : catalogue.seckills(request.state().clockStart(now))) {
            if (!session.id().equals(wanted.seckillId)) {
                continue;
            }
            int status = session.status(now);
            if (status == 1) {
                throw new ApiError(ApiError.PARAMS_ERROR, "This seckill hasn't started yet");
            }
            if (status != 2) {
                throw new ApiError(ApiError.PARAMS_ERROR, status == 3 ? "This seckill is over" : "This seckill is sold out");
            }
            for (JsonElement e : session.items()) {
                JsonObject entry = e.getAsJsonObject();
                if (!Json.str(entry, "sale_item_id").equals(wanted.saleItemId)) {
                    continue;
                }
                int left = Json.integer(entry, "stock", 0) - sold(request.state(), wanted.seckillId, wanted.saleItemId);
                if (wanted.qty < 1) {
                    throw new ApiError(ApiError.PARAMS_ERROR, "Please choose how many to buy");
                }
                if (wanted.qty > left) {
                    throw new ApiError(ApiError.PARAMS_ERROR, "Only " + Math.max(left, 0) + " left at the seckill price");
                }
                JsonObject product = catalogue.product(wanted.saleItemId);
                Purchase purchase = new Purchase();
                String sku = wanted.isSpu == 1 ? null : wanted.sku != null ? wanted.sku : Json.str(product, "sku_id");
                purchase.items.add(item(product, sku, Json.number(entry, "seckill_price"), wanted.qty, false));
                purchase.goods = Carts.round(Json.number(entry, "seckill_price") * wanted.qty);
                purchase.address = defaultAddress(user);
                purchase.seckillId = wanted.seckillId;
                return purchase;
            }
        }
        throw new ApiError(ApiError.PARAMS_ERROR, "This product is not in the seckill");
    }

    /** How many of the item the seckill session has sold (orders not cancelled, all users). */
    private static int sold(State state, String seckillId, String saleItemId) {
        int count = 0;
        for (User u : state.users()) {
            for (Order order : u.orders.list) {
                if (seckillId.equals(order.seckillId) && order.status != Order.CANCELLED) {
                    for (Order.Item item : order.items) {
                        if (item.saleItemId.equals(saleItemId)) {
                            count += item.quantity;
                        }
                    }
                }
            }
        }
        return count;
    }

    static Address defaultAddress(User user) {
        Address fallback = null;
        for (Address address : user.addresses) {
            if (fallback == null || (address.isDefault && !fallback.isDefault)) {
                fallback = address;
            }
        }
        return fallback;
    }

    static Order.Item item(JsonObject product, String sku, double price, int quantity, boolean gift) {
        int isSpu = Json.integer(product, "is_spu", 0);
        return new Order.Item(Json.str(product, "sale_item_id"), isSpu == 1 ? null : sku, Json.str(product, "name"),
                Json.array(product, "images").get(0).getAsString(), price, quantity, gift, isSpu);
    }

    /** The goods of the kind of checkout; a seckill takes the item of the request or of the last seckill checkout. */
    private static Purchase purchase(ApiRequest request, User user, Kind kind, boolean fromRequest) {
        if (kind != Kind.SECKILL) {
            return cartPurchase(request, user, kind == Kind.REPLACE);
        }
        Orders.SeckillCheckout last = user.orders.seckill;
        String seckillId = request.requireParam("seckill_id");
        String saleItemId = request.requireParam("sale_item_id");
        if (fromRequest) {
            user.orders.seckill = new Orders.SeckillCheckout(seckillId, saleItemId, request.param("sku"),
                    request.intParam("is_spu", 0), request.intParam("qty", 1));
        } else if (last == null || !last.seckillId.equals(seckillId) || !last.saleItemId.equals(saleItemId)) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Please buy the seckill item again");
        }
        return seckillPurchase(request, user, user.orders.seckill);
    }

    /** OrderCheckoutInfo: the address, the products and the totals; coupons named in coupon_code_list must apply. */
    private static Object checkout(ApiRequest request, Kind kind) {
        User user = request.requireUser();
        Purchase purchase = purchase(request, user, kind, true);
        String problem = couponProblem(request, user, codes(request, "coupon_code_list"), purchase.amount());
        if (problem != null) {
            throw new ApiError(ApiError.PARAMS_ERROR, problem);
        }
        Catalogue catalogue = request.catalogue();
        JsonObject settings = catalogue.section("cart");
        List<Map<String, Object>> products = new ArrayList<>();
        int count = 0;
        for (Order.Item item : purchase.items) {
            if (item.gift) {
                continue;
            }
            JsonObject product = catalogue.product(item.saleItemId);
            products.add(Json.obj(
                    "sale_item_id", item.saleItemId,
                    "quantity", item.quantity,
                    "item_name", item.name,
                    "item_img", catalogue.image(item.image).get("image_url"),
                    "item_sku_id", item.sku,
                    "sale_price", item.price,
                    "market_price", Json.number(product, "market_price"),
                    "tax", 0,
                    "freight", 0));
            count += item.quantity;
        }
        double freight = new Carts(request, user, kind == Kind.REPLACE).freight(purchase.amount());
        int usableCoupons = 0;
        for (Coupon coupon : usableCoupons(request, user)) {
            if (coupon.minPrice <= purchase.amount()) {
                usableCoupons++;
            }
        }
        return Json.obj(
                "address_info", purchase.address == null ? null : purchase.address.toJson(catalogue),
                "list_item_info", products,
                "checkout_total", Json.obj(
                        "total_price", purchase.goods,
                        "pay_price", Carts.round(purchase.amount() + freight),
                        "totalTax", 0,
                        "payTax", 0,
                        "freight_price", freight,
                        "reduce_price", purchase.reduce,
                        "usable_coupon_num", usableCoupons,
                        "freight_coupon_num", 0,
                        "total_item_nums", count,
                        "have_cross_order", 0,
                        "usable_balance", user.balanceCode.locked ? 0 : user.balance,
                        "balance_locked", user.balanceCode.locked ? 1 : 0),
                "tax_desc", Json.str(settings, "tax_desc"),
                "ship_desc", Json.str(settings, "ship_desc"),
                "balance_desc", Json.str(catalogue.section("balance"), "desc"),
                "is_enough_amount", purchase.enough ? 1 : 0);
    }

    /** The user's coupons that are unused and within their dates now. */
    private static List<Coupon> usableCoupons(ApiRequest request, User user) {
        long at = request.nowMillis() - request.state().clockStart(request.nowMillis());
        List<Coupon> list = new ArrayList<>();
        for (Coupon coupon : user.coupons) {
            if (coupon.usable(at)) {
                list.add(coupon);
            }
        }
        return list;
    }

    /**
     * CheckoutCouponListDto {coupon_list [MYCheckoutCouPonInfo], instructions}: the coupons within
     * their dates, is_useable once the goods reach their minimum.
     */
    private static Object usableCoupons(ApiRequest request, Kind kind) {
        User user = request.requireUser();
        Purchase purchase = purchase(request, user, kind, false);
        long clockStart = request.state().clockStart(request.nowMillis());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon coupon : usableCoupons(request, user)) {
            list.add(Json.obj(
                    "id", coupon.id,
                    "code", coupon.code,
                    "value_price", coupon.value,
                    "start_time", Catalogue.time(clockStart + coupon.start),
                    "expire_time", Catalogue.time(clockStart + coupon.expire),
                    "use_rang", coupon.useRang,
                    "min_price", coupon.minPrice,
                    "is_unbridled", 0,
                    "is_useable", coupon.minPrice <= purchase.amount() ? 1 : 0,
                    "batch_code", coupon.batchCode == null ? "" : coupon.batchCode));
        }
        return Json.obj("coupon_list", list,
                "instructions", Json.str(request.catalogue().section("cart"), "coupon_instructions"));
    }

    /**
     * UseCouponDto {is_useable, coupon_price, desc} for the coupons of list_coupon_code: 1 and
     * their value when they can go with the goods, else 0 and why not.
     */
    private static Object useCoupon(ApiRequest request, Kind kind) {
        User user = request.requireUser();
        Purchase purchase = purchase(request, user, kind, false);
        List<String> codes = codes(request, "list_coupon_code");
        String problem = codes.isEmpty() ? "Please choose a coupon" : couponProblem(request, user, codes, purchase.amount());
        if (problem != null) {
            return Json.obj("is_useable", 0, "coupon_price", 0, "desc", problem);
        }
        return Json.obj("is_useable", 1, "coupon_price", couponValue(user, codes), "desc", "The coupon applies to this order");
    }

    /** Why the coupons can't go with goods of this amount, or null when they can (none can always go). */
    private static String couponProblem(ApiRequest request, User user, List<String> codes, double amount) {
        if (codes.size() > 1) {
            return "Only one coupon can be used per order";
        }
        List<Coupon> usable = usableCoupons(request, user);
        for (String code : codes) {
            Coupon coupon = coupon(user, code);
            if (coupon == null || !usable.contains(coupon)) {
                return "This coupon can't be used any more";
            }
            if (coupon.minPrice > amount) {
                return "This coupon needs goods of " + Carts.yuan(coupon.minPrice) + " yuan or more";
            }
        }
        return null;
    }

    private static Coupon coupon(User user, String code) {
        for (Coupon coupon : user.coupons) {
            if (coupon.code.equals(code)) {
                return coupon;
            }
        }
        return null;
    }

    private static double couponValue(User user, List<String> codes) {
        double sum = 0;
        for (String code : codes) {
            sum += coupon(user, code).value;
        }
        return Carts.round(sum);
    }

    /** A list param the app sends as a JSON array of strings; empty when absent. */
    static List<String> codes(ApiRequest request, String name) {
        List<String> list = new ArrayList<>();
        String json = request.param(name);
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            JsonElement parsed = new JsonParser().parse(json);
            JsonArray array = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
            if (!parsed.isJsonArray()) {
                array.add(parsed);
            }
            for (JsonElement e : array) {
                list.add(e.getAsString());
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Bad parameter " + name);
        }
        return list;
    }

    /**
     * OrderCreateInfo: places the order to address_id with the coupons, invoice and remark, paying
     * balance when used_balance (after the SMS code was verified). What is left to pay is the
     * order's deal_price; with nothing left the order is paid at once.
     */
    private static Object placeOrder(ApiRequest request, Kind kind) {
        User user = request.requireUser();
        Purchase purchase = purchase(request, user, kind, false);
        Address address = null;
        for (Address a : user.addresses) {
            if (a.id.equals(request.param("address_id"))) {
                address = a;
            }
        }
        if (address == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Please choose a delivery address");
        }
        if (!purchase.enough) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Orders start from "
                    + Carts.yuan(Json.number(request.catalogue().section("cart"), "min_order_amount")) + " yuan");
        }
        List<String> codes = codes(request, "coupon_code_list");
        String problem = couponProblem(request, user, codes, purchase.amount());
        if (problem != null) {
            throw new ApiError(ApiError.PARAMS_ERROR, problem);
        }
        if ("true".equals(request.param("used_freight_coupon"))) {
            throw new ApiError(ApiError.PARAMS_ERROR, "You have no free-delivery coupon");
        }
        double coupon = couponValue(user, codes);
        double freight = new Carts(request, user, kind == Kind.REPLACE).freight(purchase.amount());
        double payable = Carts.round(purchase.amount() + freight - coupon);
        double balance = 0;
        if ("true".equals(request.param("used_balance"))) {
            balance = balanceToUse(request, user, payable);
        }

        long now = request.nowMillis();
        String code = user.orders.nextCode(user);
        Order order = new Order(code, code + "-1", now - request.state().clockStart(now), purchase.orderType,
                purchase.seckillId);
        order.items.addAll(purchase.items);
        order.goods = purchase.goods;
        order.reduce = purchase.reduce;
        order.coupon = coupon;
        order.freight = freight;
        order.usedBalance = balance;
        order.payPrice = Carts.round(Math.max(payable - balance, 0));
        order.couponCodes.addAll(codes);
        order.remark = request.param("remark");
        order.invoiceType = request.intParam("invoice_type", 0);
        order.invoiceTitle = request.param("invoice_title");
        order.consignee = address.name;
        order.mobile = address.mobile;
        order.idNumber = address.idNumber;
        order.address = addressText(request.catalogue(), address);
        order.status = order.payPrice > 0 ? Order.UNPAID : Order.TO_SHIP;
        user.orders.list.add(0, order);

        for (String c : codes) {
            coupon(user, c).used = true;
        }
        if (balance > 0) {
            user.balance = Carts.round(user.balance - balance);
            user.balanceCode.verified = false;
            long at = now - request.state().clockStart(now);
            user.balanceRecords.add(0, new BalanceRecord(balance, "out", "Paid for an order", code, "order", at));
        }
        if (purchase.cart != null) {
            purchase.cart.removeAll(purchase.lines);
        }
        if (kind == Kind.SECKILL) {
            user.orders.seckill = null;
        }
        return result(request, order);
    }

    /** The balance the order pays with: verified by SMS code, not locked, within the balance and what is to pay. */
    private static double balanceToUse(ApiRequest request, User user, double payable) {
        double amount;
        try {
            amount = Carts.round(Double.parseDouble(request.requireParam("balance")));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Bad parameter balance");
        }
        if (user.balanceCode.locked) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Balance payment is locked");
        }
        if (!user.balanceCode.verified) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Please confirm the SMS code to pay with your balance");
        }
        if (amount < 0 || amount > user.balance || amount > payable) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Your balance can't pay " + Carts.yuan(amount) + " yuan");
        }
        return amount;
    }

    /** The region names and the street address, as the order shows it. */
    static String addressText(Catalogue catalogue, Address address) {
        StringBuilder text = new StringBuilder();
        for (Integer id : new Integer[] {address.provId, address.cityId, address.areaId, address.townId}) {
            String name = Address.regionName(catalogue, id);
            if (name != null) {
                text.append(name).append(' ');
            }
        }
        return text.append(address.address == null ? "" : address.address).toString().trim();
    }

    /** CheckOutResult {list_pay_plat, order_success_tips, have_cross_order, deal_price, super_order_code}. */
    static Map<String, Object> result(ApiRequest request, Order order) {
        JsonObject settings = request.catalogue().section("cart");
        List<Map<String, Object>> plats = new ArrayList<>();
        for (JsonElement e : Json.array(settings, "pay_plats")) {
            JsonObject plat = e.getAsJsonObject();
            plats.add(Json.obj("name", Json.str(plat, "name"),
                    "is_defalut", Json.integer(plat, "is_default", 0),
                    "type", Json.str(plat, "type")));
        }
        return Json.obj(
                "list_pay_plat", plats,
                "order_success_tips", Json.str(settings, "order_success_tips"),
                "have_cross_order", 0,
                "deal_price", order.payPrice,
                "super_order_code", order.superOrderCode);
    }

    /** OrderCreateInfo of an order of the user's that is still to be paid; code 1810 for any other. */
    private static Object toBePaid(ApiRequest request) {
        User user = request.requireUser();
        Order order = user.orders.find(request.requireParam("super_order_code"));
        if (order == null || order.status != Order.UNPAID) {
            throw new ApiError(1810, "This order can't be paid any more");
        }
        return result(request, order);
    }
}
