/*
 * A BaseResponse whose constructor passes 1 to the inherited m.
 */
package app.update.net.impl;

import app.update.net.BaseResponse;

public class TypedNetRequest extends BaseResponse {

    public TypedNetRequest() {
        m(1);
    }
}
