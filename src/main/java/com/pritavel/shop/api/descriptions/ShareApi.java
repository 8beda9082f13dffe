/*
 * Reports the outcome of each user share to the server, whether it succeeded or not, and chooses
 * the activity or group endpoint by ShareType. The response is not used: both delegates ignore
 * success and finish, and both return false from needShowError.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ShareApi extends ApiBase {
    private static ShareRestApi apiService = RetrofitManager.getRetrofit().create(ShareRestApi.class);

    public enum ShareType {subject, active}

    public static final String SHARE_SUCCESS = "1", SHARE_FAIL = "0";

    public static class ShareParam {
        public String id;
        public String platform;
        public String status;//1：分享成功。0：分享失败
    }

    /*用户分享 统一上行接口,未分享成功也需上行*/
    public static void postShare(boolean issuccess, ShareType type, String id, String platform) {
        Map<String, Object> objparms = new HashMap<>();
        objparms.put("id", id);
        objparms.put("platform", platform);
        // The outcome travels as status "1" for success or "0" for failure.
        objparms.put("status", issuccess ? SHARE_SUCCESS : SHARE_FAIL);
        // Ob and delegate are assigned together in the branch below and sent once at the end, so
        // each branch must set both.
        Observable<BaseDTO> Ob;
        ApiBaseDelegate delegate;
        // Only ShareType.active picks /active/share/; subject and a null type both go to
        // /group/share/.
        if (ShareType.active == type) {
            Ob = apiService.postShareActivie(buildMap(objparms));
            delegate = new ApiBaseDelegate<BaseDTO>() {
                @Override
                public void onRequestSuccess(BaseDTO dto) {
                }

                @Override
                public void onRequestFinish() {
                }

                @Override
                protected boolean needShowError() {
                    return false;
                }
            };
        } else {
            Ob = apiService.postShareSubject(buildMap(objparms));
            delegate = new ApiBaseDelegate<BaseDTO>() {
                @Override
                public void onRequestSuccess(BaseDTO dto) {
                }

                @Override
                public void onRequestFinish() {
                }

                @Override
                protected boolean needShowError() {
                    return false;
                }
            };
        }
        sendRequest(Ob, delegate);
    }

}
