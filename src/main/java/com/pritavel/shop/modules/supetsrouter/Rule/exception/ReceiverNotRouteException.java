/*
 * Unchecked exception whose message is the unrouted path, so callers need not declare or catch it.
 */
package com.pritavel.shop.modules.supetsrouter.Rule.exception;

/**
 * Thrown by ReceiverRule for a path no receiver is routed to; the message is that path.
 */
public class ReceiverNotRouteException extends RuntimeException {

    public ReceiverNotRouteException(String path) {
        super(path);
    }
}
