package app.push.client.config;

/**
 * Stand-in for a vendor push SDK's InitConfig (renamed package; not served by any registry): the
 * settings push set-up is started with.
 */
public class InitConfig {

    public InitConfig() {
    }
}
