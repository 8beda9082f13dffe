/*
 * Reads only the resultStatus field out of a semicolon-separated Alipay result string. The static
 * map lets callers turn a non-paying status code into a message for the user.
 */
package base.framework.app.common.pay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The result string of an Alipay payment, "resultStatus={9000};memo={...};result={...}", with its
 * status read out.
 */
public class AliPayResult {

    /**
     * Messages for the result codes that end a payment without paying, other than 6001 (cancelled
     * by the user), which the pay screen handles on its own.
     */
    public static final Map<String, String> resultMessages = new HashMap<String, String>();

    static {
        resultMessages.put("4000", "The payment failed.");
        resultMessages.put("5000", "This order is already being paid.");
        resultMessages.put("6002", "The network connection failed.");
        resultMessages.put("6004", "The payment result is unknown; please check the order.");
        resultMessages.put("8000", "The payment is being processed.");
    }

    private String resultStatus;

    public AliPayResult(String rawResult) {
        // Null or empty input leaves resultStatus null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                // The last resultStatus part wins; "resultStatus={9000}" yields "9000", and a
                // malformed part yields null.
                resultStatus = valueOf(part, "resultStatus");
            }
        }
    }

    /**
     * The text between the braces that follow "key=".
     */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        // A part without braces, such as "resultStatus=9000", gives null.
        if (!part.startsWith(prefix) || !part.endsWith("}")) {
            return null;
        }
        // "resultStatus={" is 14 characters, so "resultStatus={6001}" loses those and the closing
        // brace, leaving "6001".
        return part.substring(prefix.length(), part.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
