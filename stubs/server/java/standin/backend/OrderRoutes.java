package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The user's orders (OrderRestApi): the list by status and the keyword search, the detail and the
 * logistics of one order, and what the order screens do with an order: cancel it (unpaid only;
 * its coupons and balance come back), delete it (cancelled or completed only), buy its products
 * again (back into the cart they came from), change its delivery address (before it ships) and
 * comment on a product of a completed order.
 */
final class OrderRoutes {

    /** What the app answers with a dialog before refreshing: the order can't be deleted (PayResultDelegate). */
    static final int NOT_DELETABLE = 1550;
    /** Some products were not put back into the cart; the cart still opens (CancelOrderDelegate). */
    static final int PARTLY_AGAIN = 2002;

    private OrderRoutes() {
    }

    static void register(Router router) {
        router.post("/order/lists/", OrderRoutes::list);
        router.post("/order/searchLists/", OrderRoutes::search);
        router.post("/order/detail/", OrderRoutes::detail);
        router.post("/order/logisticsInformation/", OrderRoutes::logistics);
        router.post("/order/cancelOrderOperation/", OrderRoutes::cancel);
        router.post("/order/delOrderOperation/", OrderRoutes::delete);
        router.post("/order/againOrder/", OrderRoutes::again);
        router.post("/order/modifyOrderAddress/", OrderRoutes::modifyAddress);
        router.post("/sale_item/addComment/", OrderRoutes::addComment);
    }

    /**
     * MYRespOrderList {order_amount, order_infos} of one page. status is the tab's
     * OrderListTypeStatus ordinal: 1 all, 2 to pay, 3 to ship, 4 shipped, 5 completed (cancelled
     * orders are under all only).
     */
    private static Object list(ApiRequest request) {
        User user = request.requireUser();
        int status = request.intParam("status", 1);
        List<Order> found = new ArrayList<>();
        for (Order order : user.orders.list) {
            if (status <= 1 || order.status == status - 1) {
                found.add(order);
            }
        }
        return page(request, found);
    }

    /** The same page for the orders whose code or product names contain word (any case). */
    private static Object search(ApiRequest request) {
        User user = request.requireUser();
        String word = request.requireParam("word").toLowerCase(Locale.ROOT);
        List<Order> found = new ArrayList<>();
        for (Order order : user.orders.list) {
            boolean match = order.superOrderCode.toLowerCase(Locale.ROOT).contains(word)
                    || order.orderCode.toLowerCase(Locale.ROOT).contains(word);
            for (Order.Item item : order.items) {
                match |= item.name.toLowerCase(Locale.ROOT).contains(word);
            }
            if (match) {
                found.add(order);
            }
        }
        return page(request, found);
    }

    private static Map<String, Object> page(ApiRequest request, List<Order> orders) {
        long clockStart = request.state().clockStart(request.nowMillis());
        List<Map<String, Object>> infos = new ArrayList<>();
        for (Order order : Products.page(orders, request.intParam("page", 1), request.intParam("count", 10))) {
            infos.add(order.toListJson(request.catalogue(), clockStart));
        }
        return Json.obj("order_amount", orders.size(), "order_infos", infos);
    }

    /** MYRespOrderDetail of order_code (the child order's code or the super order's). */
    private static Object detail(ApiRequest request) {
        User user = request.requireUser();
        Order order = find(user, request.requireParam("order_code"));
        return order.toDetailJson(request.catalogue(), request.state().clockStart(request.nowMillis()));
    }

    /** MYExpress_info of a shipped order. */
    private static Object logistics(ApiRequest request) {
        User user = request.requireUser();
        Order order = find(user, request.requireParam("order_code"));
        if (order.logistics == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "This order has not been shipped yet");
        }
        return order.logistics.toJson(order, request.state().clockStart(request.nowMillis()));
    }

    /** Cancels an unpaid order: its coupons can be used again and the balance it used is refunded. */
    private static Object cancel(ApiRequest request) {
        User user = request.requireUser();
        Order order = find(user, request.requireParam("superior_order_code"));
        if (order.status != Order.UNPAID) {
            throw new ApiError(ApiError.PARAMS_ERROR, "This order can no longer be cancelled");
        }
        order.status = Order.CANCELLED;
        for (Coupon coupon : user.coupons) {
            if (order.couponCodes.contains(coupon.code)) {
                coupon.used = false;
            }
        }
        if (order.usedBalance > 0) {
            user.balance = Carts.round(user.balance + order.usedBalance);
            long now = request.nowMillis();
            user.balanceRecords.add(0, new BalanceRecord(order.usedBalance, "in", "Refund for a cancelled order",
                    order.superOrderCode, "order", now - request.state().clockStart(now)));
        }
        return null;
    }

    /** Removes a cancelled or completed order; code 1550 for any other and for one already gone. */
    private static Object delete(ApiRequest request) {
        User user = request.requireUser();
        Order order = user.orders.find(request.requireParam("superior_order_code"));
        if (order == null) {
            throw new ApiError(NOT_DELETABLE, "This order has already been deleted");
        }
        if (order.status != Order.CANCELLED && order.status != Order.COMPLETE) {
            throw new ApiError(NOT_DELETABLE, "Only cancelled or completed orders can be deleted");
        }
        user.orders.list.remove(order);
        return null;
    }

    /**
     * Puts the order's products (not its gifts) back into the cart of its kind, as many as were
     * bought; code 2002 names the ones that are off sale or short of stock, which stay out.
     */
    private static Object again(ApiRequest request) {
        User user = request.requireUser();
        Order order = find(user, request.requireParam("superior_order_code"));
        Carts carts = new Carts(request, user, order.orderType == Order.TYPE_REPLACE);
        List<String> left = new ArrayList<>();
        for (Order.Item item : order.items) {
            if (item.gift) {
                continue;
            }
            JsonObject product = request.catalogue().product(item.saleItemId);
            CartLine line = null;
            for (CartLine l : carts.lines()) {
                if (l.saleItemId.equals(item.saleItemId) && Objects.equals(l.sku, item.sku)) {
                    line = l;
                }
            }
            int inCart = line == null ? 0 : line.quantity;
            if (!carts.available(product) || inCart + item.quantity > Json.integer(product, "stock", 0)) {
                left.add(item.name);
                continue;
            }
            if (line == null) {
                line = new CartLine(item.saleItemId, item.sku, item.isSpu, 0);
                carts.lines().add(line);
            }
            line.quantity += item.quantity;
            line.checked = true;
        }
        if (!left.isEmpty()) {
            throw new ApiError(PARTLY_AGAIN, String.join(", ", left) + (left.size() == 1 ? " is" : " are")
                    + " no longer available and stayed out of your cart");
        }
        return null;
    }

    /** Sends an order that has not shipped yet to another address (region names, mobile as typed or encoded). */
    private static Object modifyAddress(ApiRequest request) {
        User user = request.requireUser();
        Order order = find(user, request.requireParam("superior_order_code"));
        if (order.status != Order.UNPAID && order.status != Order.TO_SHIP) {
            throw new ApiError(ApiError.PARAMS_ERROR, "This order has shipped: its address can't be changed");
        }
        StringBuilder text = new StringBuilder();
        for (String key : new String[] {"prov", "city", "area", "town", "address"}) {
            String part = request.param(key);
            if (part != null && !part.isEmpty()) {
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        order.consignee = request.requireParam("name");
        order.mobile = plain(request.requireParam("mobile"));
        order.idNumber = plain(request.param("id_number"));
        order.address = text.toString();
        return null;
    }

    /** A value the app may send encoded (CryptoUtil) or as typed. */
    private static String plain(String value) {
        String decoded = Crypto.decode(value);
        return decoded != null ? decoded : value;
    }

    /**
     * Comments on a product of a completed order with the photos uploaded for it (image_lists,
     * [{origin, small}], at least one); a product takes one comment.
     */
    private static Object addComment(ApiRequest request) {
        User user = request.requireUser();
        Order order = find(user, request.requireParam("order_code"));
        String saleItemId = request.requireParam("sale_item_id");
        String sku = request.param("item_sku_id");
        Order.Item item = null;
        for (Order.Item i : order.items) {
            if (!i.gift && i.saleItemId.equals(saleItemId) && (i.sku == null || i.sku.equals(sku))) {
                item = i;
            }
        }
        if (item == null || order.status != Order.COMPLETE) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Only products of completed orders can be commented on");
        }
        if (item.commentId != null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "You have already commented on this product");
        }
        List<String> images = new ArrayList<>();
        try {
            String json = request.param("image_lists");
            if (json != null) {
                for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
                    String origin = Json.str(e.getAsJsonObject(), "origin");
                    if (origin == null || origin.isEmpty()) {
                        throw new ApiError(ApiError.PARAMS_ERROR, "A photo was not uploaded");
                    }
                    images.add(origin);
                }
            }
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Bad parameter image_lists");
        }
        if (images.isEmpty()) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Please add at least one photo");
        }
        item.commentId = order.orderCode + "-c" + (order.items.indexOf(item) + 1);
        item.commented = request.nowMillis();
        item.commentImages.addAll(images);
        return null;
    }

    /**
     * MYSaleItemCommentInfo of a comment written on an order's product (by any user), or null:
     * ProductRoutes answers /sale_item/commentDetail/ with it for an id the data file doesn't have.
     */
    static Map<String, Object> writtenComment(ApiRequest request, String id) {
        for (User user : request.state().users()) {
            for (Order order : user.orders.list) {
                for (Order.Item item : order.items) {
                    if (id.equals(item.commentId)) {
                        List<Map<String, Object>> images = new ArrayList<>();
                        for (String url : item.commentImages) {
                            images.add(Json.obj("origin", Json.obj("image_url", url), "small", Json.obj("image_url", url)));
                        }
                        return Json.obj("id", id,
                                "created", Catalogue.time(item.commented),
                                "comment_user", Json.obj("nickname", user.nickname, "level", user.level),
                                "image_total", images.size(),
                                "image_lists", images,
                                "status", 0);
                    }
                }
            }
        }
        return null;
    }

    /** The user's order with this super or child order code. */
    private static Order find(User user, String code) {
        Order order = user.orders.find(code);
        if (order == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "This order no longer exists");
        }
        return order;
    }
}
