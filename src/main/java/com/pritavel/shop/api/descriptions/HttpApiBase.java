/*
 * Declares a generic callback with hooks for finish, typed success, server error, network failure
 * and session failure.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;

public interface HttpApiBase {

    interface RequestCallback<T> {

        void onRequestFinish();

        void onRequestSuccess(T response);

        void onRequestError(BaseDTO errorBean);

        void onNetworkFailure(Throwable errorBean);
        
        void onSessionFailure();
    }


}
