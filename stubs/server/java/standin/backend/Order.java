package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An order placed at checkout or listed in the data file (one super order holding one child order;
 * nothing is split). Amounts are yuan; created is milliseconds after the state's clock start.
 * toListJson, toChildJson and toDetailJson give the shapes the order screens read (MYOrderInfos,
 * MYOrder_child_infos, MYRespOrderDetail).
 */
final class Order {

    /** MYOrder_child_infos.status */
    static final int UNPAID = 1;
    static final int TO_SHIP = 2;
    static final int SHIPPED = 3;
    static final int COMPLETE = 4;
    static final int CANCELLED = 5;

    /** MYOrder_child_infos.order_type: the cart the order came from */
    static final int TYPE_NORMAL = 1;
    static final int TYPE_REPLACE = 2;

    /** One product of the order; gifts cost nothing. */
    static final class Item {
        final String saleItemId;
        final String sku;
        final String name;
        /** image name in the data file */
        final String image;
        final double price;
        final int quantity;
        final boolean gift;
        final int isSpu;
        /** the comment written on the product (see /sale_item/addComment/), else null; its time and photos */
        String commentId;
        long commented;
        final List<String> commentImages = new ArrayList<>();

        Item(String saleItemId, String sku, String name, String image, double price, int quantity, boolean gift, int isSpu) {
            this.saleItemId = saleItemId;
            this.sku = sku;
            this.name = name;
            this.image = image;
            this.price = price;
            this.quantity = quantity;
            this.gift = gift;
            this.isSpu = isSpu;
        }
    }

    final String superOrderCode;
    final String orderCode;
    final long created;
    final int orderType;
    /** the seckill session for a seckill order, else null */
    final String seckillId;
    final List<Item> items = new ArrayList<>();
    int status = UNPAID;

    /** goods at their prices, promotion reductions, coupons, freight, balance used, left to pay */
    double goods;
    double reduce;
    double coupon;
    double freight;
    double usedBalance;
    double payPrice;
    final List<String> couponCodes = new ArrayList<>();
    String remark;
    /** 0 none, 1 company, 2 personal */
    int invoiceType;
    String invoiceTitle;

    /** the delivery address as it was at checkout; mobile and ID number in plain text */
    String consignee;
    String mobile;
    String idNumber;
    String address;

    /** how the goods travel, once shipped; null before */
    Logistics logistics;

    Order(String superOrderCode, String orderCode, long created, int orderType, String seckillId) {
        this.superOrderCode = superOrderCode;
        this.orderCode = orderCode;
        this.created = created;
        this.orderType = orderType;
        this.seckillId = seckillId;
    }

    /**
     * An order of the data file, sent to the user's address address_id: its products at their
     * prices, freight by the cart's rule, the logistics once shipped.
     */
    static Order fromData(JsonObject o, Catalogue catalogue, User user) {
        String code = Json.str(o, "code");
        Order order = new Order(code, code + "-1", Json.integer(o, "created_offset_hours", 0) * 3600000L, TYPE_NORMAL, null);
        order.status = Json.integer(o, "status", UNPAID);
        for (JsonElement e : Json.array(o, "items")) {
            JsonObject product = catalogue.product(Json.str(e.getAsJsonObject(), "sale_item_id"));
            int quantity = Json.integer(e.getAsJsonObject(), "quantity", 1);
            double price = Json.number(product, "sale_price");
            order.items.add(CheckoutRoutes.item(product, Json.str(product, "sku_id"), price, quantity, false));
            order.goods = Carts.round(order.goods + price * quantity);
        }
        JsonObject cart = catalogue.section("cart");
        order.freight = order.goods >= Json.number(cart, "free_freight_over") ? 0 : Json.number(cart, "freight");
        order.payPrice = Carts.round(order.goods + order.freight);
        for (Address address : user.addresses) {
            if (address.id.equals(Json.str(o, "address_id"))) {
                order.consignee = address.name;
                order.mobile = address.mobile;
                order.idNumber = address.idNumber;
                order.address = CheckoutRoutes.addressText(catalogue, address);
            }
        }
        if (o.has("logistics")) {
            order.logistics = Logistics.fromData(Json.object(o, "logistics"));
        }
        return order;
    }

    boolean isPaid() {
        return status != UNPAID && status != CANCELLED;
    }

    String statusName() {
        switch (status) {
            case UNPAID:
                return "To be paid";
            case TO_SHIP:
                return "To be shipped";
            case SHIPPED:
                return "Shipped";
            case COMPLETE:
                return "Completed";
            default:
                return "Cancelled";
        }
    }

    /** The quantity of the products bought (gifts not counted). */
    int quantity() {
        int count = 0;
        for (Item item : items) {
            if (!item.gift) {
                count += item.quantity;
            }
        }
        return count;
    }

    /** MYOrderProductInfo of each product, gifts after the products. */
    List<Map<String, Object>> itemsJson(Catalogue catalogue) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            for (Item item : items) {
                if (item.gift != (pass == 1)) {
                    continue;
                }
                list.add(Json.obj(
                        "sale_item_id", item.saleItemId,
                        "item_sku_id", item.sku,
                        "order_code", orderCode,
                        "pic", catalogue.image(item.image),
                        "name", item.name,
                        "sale_price", item.price,
                        "quantity", item.quantity,
                        "is_gift", item.gift ? 1 : 0,
                        "is_spu", item.isSpu,
                        "freight", 0,
                        "tax", 0,
                        "is_comment", item.gift || status != COMPLETE ? 0 : item.commentId == null ? 1 : 2,
                        "comment_id", item.commentId));
            }
        }
        return list;
    }

    /** MYOrder_child_infos. */
    Map<String, Object> toChildJson(Catalogue catalogue, long clockStart) {
        return Json.obj(
                "order_code", orderCode,
                "status", status,
                "status_name", statusName(),
                "pay_price", payPrice,
                "dst_address", address,
                "dst_consignee", consignee,
                "dst_mobile", Crypto.encode(mobile),
                "sale_price", goods,
                "coupon_price", coupon,
                "freight_price", freight,
                "reduce_price", reduce,
                "order_time", Catalogue.time(clockStart + created),
                "sum_quantity", quantity(),
                "itemInfos", itemsJson(catalogue),
                "id_number", Crypto.encode(idNumber == null ? "" : idNumber),
                "tax", 0,
                "used_balance", usedBalance,
                "remark", remark,
                "order_type", orderType);
    }

    /** MYOrderInfos: the super order with its one child; unpaid orders can be cancelled and paid. */
    Map<String, Object> toListJson(Catalogue catalogue, long clockStart) {
        List<Map<String, Object>> children = new ArrayList<>();
        children.add(toChildJson(catalogue, clockStart));
        return Json.obj(
                "order_item_total", quantity(),
                "order_time", Catalogue.time(clockStart + created),
                "pay_all_price", payPrice,
                "order_lists", children,
                "is_cancel", status == UNPAID,
                "deletable", status == CANCELLED || status == COMPLETE,
                "is_again", status != UNPAID,
                "is_paid", isPaid() ? 1 : 0,
                "is_blueprint", toComment() ? 1 : 0,
                "is_seckill", seckillId != null,
                "superior_code", superOrderCode,
                "if_split", 0);
    }

    /** Completed with a product not yet commented on. */
    boolean toComment() {
        for (Item item : items) {
            if (status == COMPLETE && !item.gift && item.commentId == null) {
                return true;
            }
        }
        return false;
    }

    /** MYRespOrderDetail: the child order, whether it has logistics, the invoice title if one was asked for. */
    Map<String, Object> toDetailJson(Catalogue catalogue, long clockStart) {
        return Json.obj(
                "order_info", toChildJson(catalogue, clockStart),
                "have_express", logistics != null ? 1 : 0,
                "invoice_title", invoiceType == 0 ? null : invoiceTitle);
    }
}
