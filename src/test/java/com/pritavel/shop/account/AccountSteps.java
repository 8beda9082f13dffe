/*
 * smsCode reads the last text message the backend server holds for a mobile number and extracts
 * the code with a regular expression. The test fails with a message when either the message or the
 * code is missing.
 */
package com.pritavel.shop.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.BackendServer;

/** Steps of the account tests beyond the screens' (host.Ui): the texts the phone received. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** The code in the last text message the number received. */
    static String smsCode(String mobile) {
        String sms = BackendServer.get().lastSms(mobile);
        assertNotNull("a text message to " + mobile, sms);
        // find takes the first run of four digits anywhere in the message, e.g. "Your code 4821,
        // valid 5 min" gives "4821". A longer run of digits yields its first four.
        Matcher code = Pattern.compile("\\d{4}").matcher(sms);
        assertTrue("a code in " + sms, code.find());
        return code.group();
    }
}
