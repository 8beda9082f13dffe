/*
 * Unchecked exception that carries the unrouted path as its message, so callers need not declare
 * or catch it.
 */
package com.pritavel.shop.modules.supetsrouter.Rule.exception;

/**
 * Thrown by ActivityRule for a path no activity is routed to; the message is that path.
 */
public class ActivityNotRouteException extends RuntimeException {

    public ActivityNotRouteException(String path) {
        super(path);
    }
}
