/*
 * Adds a toString that prints the class name with n() and o(), labelled responseCode and rtnCode_.
 */
package app.update.net;

import com.huawei.updatesdk.sdk.service.c.a.d_2;

public class BaseResponse extends d_2 {

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append(getClass().getName()).append(" {\n\tresponseCode: ").append(n())
                .append("\n\trtnCode_: ").append(o()).append("\n}");

        return str.toString();
    }
}
