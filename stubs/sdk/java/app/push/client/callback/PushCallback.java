package app.push.client.callback;

/**
 * Stand-in for a vendor push SDK's PushCallback (renamed package; not served by any registry):
 * the app's receiver of push events. No push service sends any here.
 */
public interface PushCallback {
}
