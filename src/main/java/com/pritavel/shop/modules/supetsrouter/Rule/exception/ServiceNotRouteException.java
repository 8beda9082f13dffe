/*
 * Unchecked exception carrying the unrouted path as its message, so callers need not declare or
 * catch it.
 */
package com.pritavel.shop.modules.supetsrouter.Rule.exception;

/**
 * Thrown by ServiceRule for a path no service is routed to; the message is that path.
 */
public class ServiceNotRouteException extends RuntimeException {

    public ServiceNotRouteException(String path) {
        super(path);
    }
}
