package standin.backend;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A delivery address of a user (MYAddress). The mobile and ID number are kept in plain text: they
 * arrive through CryptoUtil.encode and go out encoded again. Region names come from the data
 * file's regions by id.
 */
final class Address {

    final String id;
    Integer provId;
    Integer cityId;
    Integer areaId;
    Integer townId;
    String address;
    String name;
    /** plain text */
    String mobile;
    /** plain text, may be empty */
    String idNumber;
    String wechat;
    boolean isDefault;

    Address(String id) {
        this.id = id;
    }

    static Address fromData(JsonObject o) {
        Address a = new Address(Json.str(o, "id"));
        a.provId = Json.integer(o, "prov_id", 0);
        a.cityId = Json.integer(o, "city_id", 0);
        a.areaId = Json.integer(o, "area_id", 0);
        a.townId = Json.integer(o, "town_id", 0);
        a.address = Json.str(o, "address");
        a.name = Json.str(o, "name");
        a.mobile = Json.str(o, "mobile");
        a.idNumber = Json.str(o, "id_number");
        a.wechat = Json.str(o, "wechat_number");
        a.isDefault = Json.integer(o, "is_default", 0) == 1;
        return a;
    }

    /** MYAddress: region names and ids, mobile and id_number encoded. */
    Map<String, Object> toJson(Catalogue catalogue) {
        return Json.obj(
                "id", id,
                "prov", regionName(catalogue, provId),
                "prov_id", provId,
                "city", regionName(catalogue, cityId),
                "city_id", cityId,
                "area", regionName(catalogue, areaId),
                "area_id", areaId,
                "town", regionName(catalogue, townId),
                "town_id", townId,
                "address", address,
                "name", name,
                "mobile", Crypto.encode(mobile),
                "id_number", Crypto.encode(idNumber == null ? "" : idNumber),
                "wechat_number", wechat,
                "is_default", isDefault ? 1 : 0);
    }

    /** The name of a province, city, district or town (ids are unique across the levels); null if unknown. */
    static String regionName(Catalogue catalogue, Integer id) {
        return id == null ? null : Json.str(catalogue.section("regions"), String.valueOf(id));
    }
}
