package com.pritavel.shop.bridge.web.api;

/**
 * A message a page sends to the app through the console bridge ("pritavel_js_callback_to_app->"
 * or "PRITAVEL_CALLBACK_SHARE_INFO" followed by JSON). The app parses it but reads none of its
 * fields.
 */
public class BridgeMessage {
}
