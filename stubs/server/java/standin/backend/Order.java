package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An order placed at checkout (one super order holding one child order; nothing is split). Amounts
 * are yuan; created is the caller's time in milliseconds. toListJson, toChildJson and
 * toDetailJson give the shapes the order screens read (MYOrderInfos, MYOrder_child_infos,
 * MYRespOrderDetail).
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

    Order(String superOrderCode, String orderCode, long created, int orderType, String seckillId) {
        this.superOrderCode = superOrderCode;
        this.orderCode = orderCode;
        this.created = created;
        this.orderType = orderType;
        this.seckillId = seckillId;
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
                        "tax", 0));
            }
        }
        return list;
    }

    /** MYOrder_child_infos. */
    Map<String, Object> toChildJson(Catalogue catalogue) {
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
                "order_time", Catalogue.time(created),
                "sum_quantity", quantity(),
                "itemInfos", itemsJson(catalogue),
                "id_number", Crypto.encode(idNumber == null ? "" : idNumber),
                "tax", 0,
                "used_balance", usedBalance,
                "remark", remark,
                "order_type", orderType);
    }

    /** MYOrderInfos: the super order with its one child; unpaid orders can be cancelled and paid. */
    Map<String, Object> toListJson(Catalogue catalogue) {
        List<Map<String, Object>> children = new ArrayList<>();
        children.add(toChildJson(catalogue));
        return Json.obj(
                "order_item_total", quantity(),
                "order_time", Catalogue.time(created),
                "pay_all_price", payPrice,
                "order_lists", children,
                "is_cancel", status == UNPAID,
                "deletable", status == CANCELLED || status == COMPLETE,
                "is_again", status != UNPAID,
                "is_paid", isPaid() ? 1 : 0,
                "is_blueprint", 0,
                "is_seckill", seckillId != null,
                "superior_code", superOrderCode,
                "if_split", 0);
    }

    /** MYRespOrderDetail: the child order, no logistics yet, the invoice title if one was asked for. */
    Map<String, Object> toDetailJson(Catalogue catalogue) {
        return Json.obj(
                "order_info", toChildJson(catalogue),
                "have_express", status == SHIPPED || status == COMPLETE ? 1 : 0,
                "invoice_title", invoiceType == 0 ? null : invoiceTitle);
    }
}
