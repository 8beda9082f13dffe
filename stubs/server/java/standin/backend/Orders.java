package standin.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's orders, newest first, and what the last seckill checkout asked for (/seckill/doorder/
 * does not send the quantity again).
 */
final class Orders {

    /** The seckill item a user checked out: its session, item, sku and quantity. */
    static final class SeckillCheckout {
        final String seckillId;
        final String saleItemId;
        final String sku;
        final int isSpu;
        final int qty;

        SeckillCheckout(String seckillId, String saleItemId, String sku, int isSpu, int qty) {
            this.seckillId = seckillId;
            this.saleItemId = saleItemId;
            this.sku = sku;
            this.isSpu = isSpu;
            this.qty = qty;
        }
    }

    final List<Order> list = new ArrayList<>();
    SeckillCheckout seckill;

    /** The order with this super order code (or child order code), or null. */
    Order find(String code) {
        for (Order order : list) {
            if (order.superOrderCode.equals(code) || order.orderCode.equals(code)) {
                return order;
            }
        }
        return null;
    }

    /** A new super order code for the user: "S" + user id + the first running number not in use. */
    String nextCode(User user) {
        int number = 1;
        while (find("S" + user.userId + String.format("%04d", number)) != null) {
            number++;
        }
        return "S" + user.userId + String.format("%04d", number);
    }
}
