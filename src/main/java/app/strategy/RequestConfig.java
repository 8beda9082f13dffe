/*
 * Serializable bag of settings with package-private fields set directly; the numeric fields are 0
 * until assigned.
 */
package app.strategy;

import java.io.Serializable;

/**
 * How to connect for one protocol: scheme and path (read by Protocol.from), port, timeout, retry
 * count, keep-alive and time to live.
 */
class RequestConfig implements Serializable {
    String scheme;
    String path;
    int port;
    int timeout;
    int retry;
    int keepAlive;
    int ttl;
}
