package standin.backend;

import java.util.HashMap;
import java.util.Map;

/** What a user chose for one cart besides its rows: the delivery area and the gift of each gift promotion. */
final class CartOptions {

    /** the address whose area the cart delivers to; null: the default address */
    String areaAddressId;
    /** promotion id -> sale_item_id of the chosen gift; a promotion not here gives its first gift */
    final Map<String, String> gifts = new HashMap<>();
}
