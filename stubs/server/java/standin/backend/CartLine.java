package standin.backend;

/** One row of a user's cart: an item (with its sku unless it is an SPU) and a quantity. */
final class CartLine {

    final String saleItemId;
    final String sku;
    final int isSpu;
    int quantity;
    boolean checked = true;

    CartLine(String saleItemId, String sku, int isSpu, int quantity) {
        this.saleItemId = saleItemId;
        this.sku = sku;
        this.isSpu = isSpu;
        this.quantity = quantity;
    }
}
