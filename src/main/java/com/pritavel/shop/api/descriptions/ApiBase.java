/*
 * Shared plumbing for the API classes: buildMap turns request parameters into the final string
 * form-field map through GsonRequest, and sendRequest subscribes a delegate to a Retrofit
 * observable. Each API subclass calls buildMap first, passes the result to a Retrofit method, and
 * then hands the returned observable to sendRequest.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.util.json.JsonUtils;

import java.util.IdentityHashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

class ApiBase {

    /**
     * Serialises the whole map to JSON with JsonUtils.toJson2 and adds it to a fresh GsonRequest.
     * For a null or empty map nothing is added, so the result holds only what GsonRequest supplies
     * on its own.
     */
    public static Map<String, String> buildMap(Map<String, Object> params) {
        GsonRequest mGsonRequest = new GsonRequest();
        if (params != null && !params.isEmpty()) {
            mGsonRequest.addParams(JsonUtils.toJson2(params));
        }
        return mGsonRequest.getParams();
    }

    // Calls updateData on every emitted DTO before it reaches the delegate, which receives it on the main thread.
    public static <T extends BaseDTO> void sendRequest(Observable<T> observable, Subscriber<T> delegate) {
        // The observer built here acts only on onNext; errors and completion pass through
        // untouched to the delegate.
        Action1<BaseDTO> updateData = BaseDTO::updateData;
        Action1<Throwable> onError = Actions.empty();
        Action0 onCompleted = Actions.empty();
        rx.Observer<BaseDTO> updateObserver = rx.observers.Observers.create(updateData, onError, onCompleted);
        // Subscription and unsubscription both run on the io scheduler, so the network call leaves
        // the caller's thread.
        observable.doOnEach(updateObserver)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(delegate);
    }

    /**
     * Pairs whose key or value is null are dropped, so buildMap(new KeyValue("page", null)) yields
     * the same map as buildMap(). Called with no arguments, this overload serves the no-argument
     * buildMap() calls in the subclasses.
     */
    public static Map<String, String> buildMap(KeyValue... params) {
        IdentityHashMap<String, Object> map = new IdentityHashMap<>();
        for (KeyValue param : params) {
            if (param.key == null || param.value == null) {
                continue;
            }
            map.put(param.key, param.value);
        }
        return buildMap(map);
    }

    protected static class KeyValue {
        public final String key;
        public final Object value;

        KeyValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
