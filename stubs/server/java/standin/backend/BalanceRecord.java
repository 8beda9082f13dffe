package standin.backend;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A change of the user's balance (MYBalance): amount in or out, why, and the order it belongs to.
 * created is milliseconds after the state's clock start.
 */
final class BalanceRecord {

    final double amount;
    /** "in" or "out" */
    final String type;
    final String desc;
    /** null when not from an order */
    final String orderCode;
    /** "order" or "rechage" (MYBalance.BalanceSourceType) */
    final String sourceType;
    final long created;

    BalanceRecord(double amount, String type, String desc, String orderCode, String sourceType, long created) {
        this.amount = amount;
        this.type = type;
        this.desc = desc;
        this.orderCode = orderCode;
        this.sourceType = sourceType;
        this.created = created;
    }

    static BalanceRecord fromData(JsonObject o) {
        return new BalanceRecord(Json.number(o, "balance"), Json.str(o, "type"), Json.str(o, "desc"),
                Json.str(o, "order_code"), Json.str(o, "source_type"),
                Json.integer(o, "created_offset_hours", 0) * 3600000L);
    }

    Map<String, Object> toJson(long clockStart) {
        return Json.obj(
                "balance", amount,
                "type", type,
                "created", Catalogue.time(clockStart + created),
                "desc", desc,
                "order_code", orderCode,
                "source_type", sourceType);
    }
}
