/*
 * Pairs one extra host name with the RequestConfig used only for that host.
 */
package app.strategy;

import java.io.Serializable;

/**
 * A host with a request config of its own.
 */
class HostConfig implements Serializable {
    String host;
    RequestConfig request;
}
