package standin.backend;

/** The user's carts (ShoppingRestApi, MeNewsRestApi). */
final class CartRoutes {

    private CartRoutes() {
    }

    static void register(Router router) {
        router.post("/cart/total/", CartRoutes::total);
        router.post("/cart/add/", CartRoutes::add);
    }

    /**
     * BaseDTO: adds quantity, a signed change, of the item (and its sku) to the normal cart; a line
     * that drops to 0 or below is removed. Unknown items are refused.
     */
    private static Object add(ApiRequest request) {
        User user = request.requireUser();
        String saleItemId = request.requireParam("sale_item_id");
        if (request.catalogue().product(saleItemId) == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "This product is no longer on sale");
        }
        String sku = request.param("sku");
        int quantity = request.intParam("quantity", 1);
        CartLine line = null;
        for (CartLine l : user.cart) {
            if (l.saleItemId.equals(saleItemId) && java.util.Objects.equals(l.sku, sku)) {
                line = l;
            }
        }
        if (line == null) {
            line = new CartLine(saleItemId, sku, request.intParam("is_spu", 0), 0);
            user.cart.add(line);
        }
        line.quantity += quantity;
        if (line.quantity <= 0) {
            user.cart.remove(line);
        }
        return null;
    }

    /** ShoppingCartCount: content = the quantities in both carts; 0 for a guest. */
    private static Object total(ApiRequest request) {
        User user = request.guestOrUser();
        return user == null ? 0 : user.cartCount();
    }
}
