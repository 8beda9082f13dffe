/*
 * Intent rule for Service targets, where invoking an unregistered path throws
 * ServiceNotRouteException whose message is that path.
 */
package com.pritavel.shop.modules.supetsrouter.Rule;

import android.app.Service;

import com.pritavel.shop.modules.supetsrouter.Rule.exception.ServiceNotRouteException;

public class ServiceRule extends BaseIntentRule<Service> {

    public static final String SERVICE_SCHEME = "service://";

    @Override
    public void throwException(String error) {
        throw new ServiceNotRouteException(error);
    }

}
