package standin.backend;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A user's amount coupon (MYCouPonInfo). Times are milliseconds after the state's clock start (the
 * first request after a reset), as the data file's offsets are.
 */
final class Coupon {

    static final long DAY = 24L * 3600 * 1000;

    final String id;
    final String code;
    /** the score exchange batch it came from; null for others */
    final String batchCode;
    final String useRang;
    final double value;
    final double minPrice;
    final long start;
    final long expire;
    boolean used;

    Coupon(String id, String code, String batchCode, String useRang, double value, double minPrice, long start, long expire) {
        this.id = id;
        this.code = code;
        this.batchCode = batchCode;
        this.useRang = useRang;
        this.value = value;
        this.minPrice = minPrice;
        this.start = start;
        this.expire = expire;
    }

    static Coupon fromData(JsonObject o) {
        Coupon c = new Coupon(Json.str(o, "id"), Json.str(o, "code"), Json.str(o, "batch_code"),
                Json.str(o, "use_rang"), Json.number(o, "value"), Json.number(o, "min_price"),
                Json.integer(o, "start_offset_days", 0) * DAY, Json.integer(o, "expire_offset_days", 0) * DAY);
        c.used = Json.integer(o, "used", 0) == 1;
        return c;
    }

    /** CouponApi.CouponType name at the time (after clock start): used, expired or unused. */
    String type(long at) {
        if (used) {
            return "used";
        }
        return at >= expire ? "expired" : "unused";
    }

    /** Unused, started and not expired at the time (after clock start). */
    boolean usable(long at) {
        return !used && at >= start && at < expire;
    }

    Map<String, Object> toJson(long clockStart, long at) {
        boolean usable = usable(at);
        return Json.obj(
                "id", id,
                "code", code,
                "start_time", Catalogue.time(clockStart + start),
                "expire_time", Catalogue.time(clockStart + expire),
                "use_rang", useRang,
                "value", value,
                "min_price", minPrice,
                "if_usable", usable ? 1 : 0,
                "unuseable_msg", usable ? null : used ? "Used" : at >= expire ? "Expired" : "Not started yet");
    }
}
