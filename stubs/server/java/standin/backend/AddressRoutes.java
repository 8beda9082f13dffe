package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The user's delivery addresses (AddressRestApi): list, add, modify, delete, the form's tips. */
final class AddressRoutes {

    private AddressRoutes() {
    }

    static void register(Router router) {
        router.post("/address/lists/", AddressRoutes::list);
        router.post("/address/add/", AddressRoutes::add);
        router.post("/address/modify/", AddressRoutes::modify);
        router.post("/address/delete/", AddressRoutes::delete);
        router.post("/address/addAddressTips/", AddressRoutes::tips);
    }

    /** MYAddressList {address_max_count, address_list}. */
    private static Object list(ApiRequest request) {
        User user = request.requireUser();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Address a : user.addresses) {
            list.add(a.toJson(request.catalogue()));
        }
        return Json.obj("address_max_count", maxCount(request), "address_list", list);
    }

    /** content = the new address's id. The first address, or one sent with is_default 1, becomes the default. */
    private static Object add(ApiRequest request) {
        User user = request.requireUser();
        if (user.addresses.size() >= maxCount(request)) {
            throw new ApiError(ApiError.PARAMS_ERROR, "You can keep at most " + maxCount(request) + " addresses");
        }
        List<String> ids = new ArrayList<>();
        for (Address a : user.addresses) {
            ids.add(a.id);
        }
        Address address = new Address(Pages.nextId(ids));
        fill(request, address);
        user.addresses.add(address);
        if (address.isDefault || user.addresses.size() == 1) {
            makeDefault(user, address);
        }
        return address.id;
    }

    /** content = the address's id; is_default 1 makes it the default, 2 takes the flag off. */
    private static Object modify(ApiRequest request) {
        User user = request.requireUser();
        Address address = find(user, request.requireParam("id"));
        boolean wasDefault = address.isDefault;
        fill(request, address);
        if (address.isDefault) {
            makeDefault(user, address);
        } else if (wasDefault && "0".equals(request.param("is_default"))) {
            address.isDefault = true;
        }
        return address.id;
    }

    /** BaseDTO; when the default goes, the first remaining address becomes the default. */
    private static Object delete(ApiRequest request) {
        User user = request.requireUser();
        Address address = find(user, request.requireParam("id"));
        user.addresses.remove(address);
        if (address.isDefault && !user.addresses.isEmpty()) {
            makeDefault(user, user.addresses.get(0));
        }
        return null;
    }

    /** UseIdCardDescDto: a flat map of the data file's tips. */
    private static Object tips(ApiRequest request) {
        request.requireUser();
        return request.catalogue().section("address_tips");
    }

    /** Checks and copies the form's fields; mobile and id_number arrive encoded. */
    private static void fill(ApiRequest request, Address address) {
        String name = request.param("name");
        String mobile = Crypto.decode(request.param("mobile"));
        String idNumber = Crypto.decode(request.param("id_number"));
        String text = request.param("address");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Please enter the consignee's name");
        }
        if (mobile == null || !mobile.matches("\\d{11}")) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Please enter an 11-digit mobile number");
        }
        if (text == null || text.trim().isEmpty()) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Please enter the street address");
        }
        Integer prov = region(request, "prov_id");
        Integer city = region(request, "city_id");
        Integer area = region(request, "area_id");
        Integer town = region(request, "town_id");
        address.name = name.trim();
        address.mobile = mobile;
        address.idNumber = idNumber == null ? "" : idNumber;
        address.wechat = request.param("wechat_number");
        address.address = text.trim();
        address.provId = prov;
        address.cityId = city;
        address.areaId = area;
        address.townId = town;
        address.isDefault = "1".equals(request.param("is_default"));
    }

    private static Integer region(ApiRequest request, String key) {
        String value = request.param(key);
        try {
            Integer id = Integer.valueOf(value);
            if (Address.regionName(request.catalogue(), id) != null) {
                return id;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiError(ApiError.PARAMS_ERROR, "Please choose the province, city, district and town");
    }

    private static Address find(User user, String id) {
        for (Address a : user.addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new ApiError(ApiError.PARAMS_ERROR, "This address no longer exists");
    }

    private static void makeDefault(User user, Address address) {
        for (Address a : user.addresses) {
            a.isDefault = a == address;
        }
    }

    private static int maxCount(ApiRequest request) {
        return Json.integer(request.catalogue().section("limits"), "address_max_count", 20);
    }
}
