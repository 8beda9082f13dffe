package app.push.client.config;

/**
 * Stand-in for a vendor push SDK's InitCallback (renamed package; not served by any registry):
 * told how push set-up went. No push service answers here.
 */
public interface InitCallback {
}
