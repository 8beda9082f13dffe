/*
 * Sends the shop-verification and invitation requests: each method packs its arguments into a map,
 * converts it with ApiBase.buildMap, and passes the AuthenRestApi observable and the delegate to
 * ApiBase.sendRequest. Modify and post differ only in endpoint, and both send the whole MYShopInfo
 * under "content".
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYShopInfo;
import com.pritavel.shop.api.dto.DescDTO;
import com.pritavel.shop.api.dto.authen.AuthenDetailDTO;
import com.pritavel.shop.api.dto.authen.AuthenPostSuccessDTO;
import com.pritavel.shop.api.dto.authen.InviteDTO;
import com.pritavel.shop.api.dto.authen.InviteUserListDTO;

import lib.base.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AuthenApi extends ApiBase {

    private static AuthenRestApi apiService = RetrofitManager.getRetrofit().create(AuthenRestApi.class);

    public static void requestAuthenDetail(ApiBaseDelegate<AuthenDetailDTO> callback) {
        Map<String, String> map = buildMap();
        sendRequest(apiService.requestAuthenDetail(map), callback);
    }

    public static void requestAuthenModify(MYShopInfo myShopInfo, ApiBaseDelegate<AuthenPostSuccessDTO> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // The shop info goes in as a single value, so buildMap serialises it as nested JSON within
        // the request rather than as separate form fields.
        map.put("content", myShopInfo);
        sendRequest(apiService.requestAuthenModify(buildMap(map)), callback);
    }

    public static void requestAuthenPost(MYShopInfo myShopInfo, ApiBaseDelegate<AuthenPostSuccessDTO> delegate) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", myShopInfo);
        sendRequest(apiService.requestAuthenPost(buildMap(map)), delegate);
    }


    public static void requestCheckInviteCode(String inviteCode, ApiBaseDelegate<BaseDTO> callback) {
        // A raw HashMap from StringUtils.singleEntryMap that holds only the invite code.
        HashMap map = StringUtils.singleEntryMap("invite_code", inviteCode);
        sendRequest(apiService.requestCheckInviteCode(buildMap(map)), callback);
    }

    public static void requestDesc(int type, ApiBaseDelegate<DescDTO> delegate) {
        HashMap<String, Object> map = new HashMap<>();
        // The int type is sent unchanged as the only parameter.
        map.put("type", type);
        sendRequest(apiService.requestDesc(buildMap(map)), delegate);
    }

    public static void requestInvite(ApiBaseDelegate<InviteDTO> callback) {
        Map<String, String> map = buildMap();
        sendRequest(apiService.requestInvite(map), callback);
    }

    public static void requestInviteUsersList(int page, ApiBaseDelegate<InviteUserListDTO> delegate) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // The page size is fixed at 20, so callers only advance page.
        map.put("count", 20);
        sendRequest(apiService.requestInviteUsersList(buildMap(map)), delegate);
    }
}
