package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * How a shipped order travels (MYExpress_info): the carrier, its waybill number and the steps the
 * parcel went through, newest first. Times are milliseconds after the state's clock start.
 */
final class Logistics {

    /** One step of the parcel (MYExpress_item). */
    static final class Step {
        final String remark;
        final long at;
        final int status;

        Step(String remark, long at, int status) {
            this.remark = remark;
            this.at = at;
            this.status = status;
        }
    }

    final String company;
    final String sheetCode;
    final List<Step> steps = new ArrayList<>();

    Logistics(String company, String sheetCode) {
        this.company = company;
        this.sheetCode = sheetCode;
    }

    static Logistics fromData(JsonObject o) {
        Logistics logistics = new Logistics(Json.str(o, "express_company"), Json.str(o, "sheet_code"));
        for (JsonElement e : Json.array(o, "steps")) {
            JsonObject step = e.getAsJsonObject();
            logistics.steps.add(new Step(Json.str(step, "remark"), Json.integer(step, "offset_hours", 0) * 3600000L,
                    Json.integer(step, "status", 0)));
        }
        return logistics;
    }

    /** MYExpress_info of the order's one package (no package list), mobile encoded. */
    Map<String, Object> toJson(Order order, long clockStart) {
        List<Map<String, Object>> changes = new ArrayList<>();
        for (Step step : steps) {
            changes.add(Json.obj(
                    "change_time", Catalogue.time(clockStart + step.at),
                    "change_remark", step.remark,
                    "change_status", step.status,
                    "change_timestamp", (clockStart + step.at) / 1000));
        }
        return Json.obj(
                "sheet_code", sheetCode,
                "express_company", company,
                "express_change_list", changes,
                "dst_address", order.address,
                "dst_mobile", Crypto.encode(order.mobile),
                "dst_consignee", order.consignee);
    }
}
