package standin.backend;

/**
 * One row of a user's cart: an item (with its sku unless it is an SPU), a quantity, whether it is
 * checked for checkout and the promotion chosen for it (null: the first one that applies).
 */
final class CartLine {

    final String saleItemId;
    final String sku;
    final int isSpu;
    int quantity;
    boolean checked = true;
    String promotionId;

    CartLine(String saleItemId, String sku, int isSpu, int quantity) {
        this.saleItemId = saleItemId;
        this.sku = sku;
        this.isSpu = isSpu;
        this.quantity = quantity;
    }

    /** The cart_row_id the app sends back: item and sku, unique within a cart. */
    String rowId() {
        return saleItemId + "-" + (sku == null ? "spu" : sku);
    }
}
