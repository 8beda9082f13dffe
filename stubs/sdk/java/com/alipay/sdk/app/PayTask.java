package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (billing; no registry serves the version the app was
 * built for, and the real one needs the Alipay app and Alipay's servers). pay() never takes
 * money: it answers in Alipay's result form "resultStatus={...};memo={...};result={...}" with
 * status 6001 (the user left the payment), so an order paid this way stays unpaid.
 * Only a test may make it answer otherwise, through setResultStatusForTest (e.g. "9000" to
 * act out a completed payment); setResultStatusForTest(null) goes back to 6001.
 */
public class PayTask {

    private static final String USER_CANCELLED = "6001";

    private static volatile String testResultStatus;

    /**
     * The activity would host Alipay's own payment page; none is shown here.
     */
    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the status the next pay() calls answer, or null for 6001.
     */
    public static void setResultStatusForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /**
     * Runs on a worker thread, as with the real SDK. payInfo is the signed order string.
     */
    public String pay(String payInfo, boolean showLoading) {
        // payInfo and showLoading are ignored; the real PayTask runs Alipay's payment flow and
        // answers with the status that payment actually ended in.
        String status = testResultStatus;
        if (status == null) {
            status = USER_CANCELLED;
        }
        String memo = USER_CANCELLED.equals(status) ? "User cancelled the payment" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
