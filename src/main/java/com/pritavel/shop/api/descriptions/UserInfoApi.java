/*
 * Sends user-centre requests: logout, password change, profile edits, dealer info saving and the
 * favourites list with collect and uncollect. Each method fills a field map, passes it through
 * buildMap and sends the UserInfoRestApi Observable with the caller's delegate. requestCollect and
 * delectCollect share the collectProduct endpoint and differ only in the status value, 1 or 0.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYUser;
import com.pritavel.shop.api.dto.account.CollectListDTO;

import lib.data.crypto.util.CryptoUtil;

import java.util.HashMap;

import rx.Observable;

/**
 * 用户中心请求 个人信息保存修改等
 */

public class UserInfoApi extends ApiBase {

    /**
     * One shared proxy, created at class load, serves every request here.
     */
    private static UserInfoRestApi apiService = RetrofitManager.getRetrofit().create(UserInfoRestApi.class);

    /**
     * 退出登录接口
     */
    public static void requestLoginOut(ApiBaseDelegate<BaseDTO> listener) {
        // This request has no fields of its own; only what buildMap() adds is sent.
        Observable<BaseDTO> observable = apiService.requestLoginOut(buildMap());
        sendRequest(observable, listener);
    }

    /**
     * 修改密码接口
     *
     * @param listener ApiBaseDelegate<BaseDTO>
     */
    public static void requestModifyPassword(String oldPassWord, String newPassWord, ApiBaseDelegate<BaseDTO> listener) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // Both the old and the new password are encoded before sending.
        params.put("password", CryptoUtil.encode(oldPassWord));
        params.put("new_password", CryptoUtil.encode(newPassWord));
        Observable<BaseDTO> observable = apiService.requestModifyPassword(buildMap(params));
        sendRequest(observable, listener);
    }


    /**
     * 	保存经销商信息
     */
    public static class UpdateUserInfoParam {
        /**
         * Boxed Integers let region ids stay null when unset instead of defaulting to 0.
         */
        public MYUser.MYHeadImageIcon icon;
        // 商店
        public String shop;
        // 主营
        public String master;
        // 省份
        public Integer prov_id;
        // 市
        public Integer city_id;
        // 区
        public Integer area_id;
        // 乡镇
        public Integer town_id;
        // 详细街道
        public String address;
    }

    /**
     * 修改 MYUser 的信息
     *
     * @param head     MYHeadImage
     * @param nickName String
     * @param gender   int
     * @param listener ApiBaseDelegate<BaseDTO>
     */
    public static void requestChangeUserInfo(MYUser.MYHeadImage head, String nickName, int gender, ApiBaseDelegate<BaseDTO> listener) {
        final HashMap<String, Object> params = new HashMap<>();
        // The head image goes in as an object, not a string; its wire form depends on buildMap.
        params.put("icon", head);
        params.put("nickname", nickName);
        params.put("gender", gender);
        Observable<BaseDTO> observable = apiService.requestChangeUserInfo(buildMap(params));
        sendRequest(observable, listener);
    }

    /**
     * 保存经销商信息
     *
     * @param param    UpdateUserInfoParam
     * @param listener ApiBaseDelegate<BaseDTO>
     */
    public static void requestSaveUserInfo(UpdateUserInfoParam param, ApiBaseDelegate<BaseDTO> listener) {
        final HashMap<String, Object> params = new HashMap<>();
        // The icon field is sent under the key "licence", not "icon".
        params.put("licence", param.icon);
        params.put("shop", param.shop);
        params.put("master", param.master);
        params.put("prov_id", param.prov_id);
        params.put("city_id", param.city_id);
        params.put("area_id", param.area_id);
        params.put("town_id", param.town_id);
        params.put("address", param.address);
        Observable<BaseDTO> observable = apiService.requestSaveUserInfo(buildMap(params));
        sendRequest(observable, listener);
    }

    /**
     * 获取收藏列表
     *
     * @param page
     * @param listener
     */
    public static void requestcCollectLists(int page, ApiBaseDelegate<CollectListDTO> listener) {
        final HashMap<String, Object> params = new HashMap<>();
        // The page size is fixed at 20 items, and page is passed as given.
        params.put("page", page);
        params.put("count", 20);
        Observable<CollectListDTO> observable = apiService.requestcCollectLists(buildMap(params));
        sendRequest(observable, listener);
    }

    /**
     * 商品收藏
     */
    public static void requestCollect(String saleItemId, ApiBaseDelegate<BaseDTO> listener) {
        // Status 1 marks the item as collected, using the KeyValue varargs form of buildMap.
        Observable<BaseDTO> observable = apiService.collectProduct(buildMap(new KeyValue("sale_item_id", saleItemId), new KeyValue("status", 1)));
        sendRequest(observable, listener);
    }

    /**
     * 商品取消收藏
     */
    public static void delectCollect(String saleItemId, ApiBaseDelegate<BaseDTO> listener) {
        // The same endpoint with status 0 removes the item from the collection.
        Observable<BaseDTO> observable = apiService.collectProduct(buildMap(new KeyValue("sale_item_id", saleItemId), new KeyValue("status", 0)));
        sendRequest(observable, listener);
    }
}
