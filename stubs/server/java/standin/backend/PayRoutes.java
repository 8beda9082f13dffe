package standin.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Paying (ShoppingRestApi): the SMS code that lets the balance pay at checkout, and the merchant
 * signatures the app hands to Alipay and WeChat Pay for an order that is still to be paid. The
 * signatures are the stand-in's own (HMAC-SHA256 under a key of this server); no money moves here.
 */
final class PayRoutes {

    /** BalanceVerifyCodeBaseDto error codes the checkout screen shows in its code dialog */
    static final int BALANCE_LOCKED = 1700;
    static final int CODE_TOO_SOON = 1702;

    private static final byte[] MERCHANT_KEY = "stand-in merchant key".getBytes(StandardCharsets.UTF_8);
    private static final SecureRandom RANDOM = new SecureRandom();

    private PayRoutes() {
    }

    static void register(Router router) {
        router.post("/balance/getCode/", PayRoutes::sendCode);
        router.post("/balance/verifyCode/", PayRoutes::verifyCode);
        router.post("/placeorder/aliPaySign/", PayRoutes::aliPaySign);
        router.post("/placeorder/weixinPay/", PayRoutes::weChatPay);
    }

    /**
     * BalanceVerifyCodeBaseDto {status 1, desc}: texts a fresh 6-digit code to the user's mobile.
     * Code 1700 while balance payment is locked, 1702 within the resend wait of the last code.
     */
    private static Object sendCode(ApiRequest request) {
        User user = request.requireUser();
        JsonObject settings = request.catalogue().section("cart");
        BalanceCode state = user.balanceCode;
        if (state.locked) {
            throw new ApiError(BALANCE_LOCKED, "Balance payment is locked after too many wrong codes.");
        }
        long now = request.nowMillis();
        long wait = Json.integer(settings, "balance_code_resend_seconds", 60) * 1000L - (now - state.sentAt);
        if (state.code != null && wait > 0) {
            throw new ApiError(CODE_TOO_SOON, "A code was sent just now, please ask again in " + ((wait + 999) / 1000) + " seconds.");
        }
        state.code = String.format("%06d", RANDOM.nextInt(1000000));
        state.sentAt = now;
        state.wrongTries = 0;
        state.verified = false;
        request.state().sendSms(user.mobile, "Your code for paying with balance is " + state.code + ".");
        return Json.obj("status", 1, "desc", "A code was sent to " + masked(user.mobile) + ".");
    }

    /**
     * BalanceVerifyCodeBaseDto {status, desc} for verify_code: 1 right (the balance may pay the
     * next order), 2 wrong or expired (try again), 3 wrong too often (balance payment locked).
     */
    private static Object verifyCode(ApiRequest request) {
        User user = request.requireUser();
        JsonObject settings = request.catalogue().section("cart");
        BalanceCode state = user.balanceCode;
        if (state.locked) {
            throw new ApiError(BALANCE_LOCKED, "Balance payment is locked after too many wrong codes.");
        }
        String code = request.param("verify_code");
        long validFor = Json.integer(settings, "balance_code_valid_minutes", 10) * 60000L;
        if (state.code == null || request.nowMillis() - state.sentAt > validFor) {
            state.code = null;
            return Json.obj("status", 2, "desc", "The code has expired, please get a new one.");
        }
        if (state.code.equals(code)) {
            state.code = null;
            state.verified = true;
            return Json.obj("status", 1, "desc", "Verified");
        }
        state.wrongTries++;
        int left = Json.integer(settings, "balance_code_max_tries", 3) - state.wrongTries;
        if (left <= 0) {
            state.code = null;
            state.locked = true;
            return Json.obj("status", 3, "desc", "Wrong code " + state.wrongTries + " times: balance payment is locked.");
        }
        return Json.obj("status", 2, "desc", "Wrong code, " + left + (left == 1 ? " try" : " tries") + " left.");
    }

    private static String masked(String mobile) {
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * AliPayRequest: content = the signature of sign_data, the Alipay order string. Its out_trade_no
     * must be an order of the user's still to be paid and its total_fee what that order costs.
     */
    private static Object aliPaySign(ApiRequest request) {
        User user = request.requireUser();
        String data = request.requireParam("sign_data");
        Order order = user.orders.find(field(data, "out_trade_no"));
        String fee = field(data, "total_fee");
        if (order == null || order.status != Order.UNPAID || fee == null
                || Math.abs(parse(fee) - order.payPrice) > 0.005) {
            throw new ApiError(ApiError.PARAMS_ERROR, "This order can't be paid");
        }
        // Alipay's SDK checks an RSA signature made with the merchant's private key. The Base64
        // HMAC returned here is not one, so Alipay would not verify it.
        return sign(data);
    }

    /** A quoted field of the Alipay order string: key="value"; null when missing. */
    private static String field(String data, String key) {
        Matcher m = Pattern.compile("(?:^|&)" + key + "=\"([^\"]*)\"").matcher(data);
        return m.find() ? m.group(1) : null;
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * WeChatPayInfo {prepayid, package, sign, noncestr, timestamp} for super_order_code, an order of
     * the user's still to be paid.
     */
    private static Object weChatPay(ApiRequest request) {
        User user = request.requireUser();
        Order order = user.orders.find(request.requireParam("super_order_code"));
        if (order == null || order.status != Order.UNPAID) {
            throw new ApiError(ApiError.PARAMS_ERROR, "This order can't be paid");
        }
        byte[] nonce = new byte[8];
        RANDOM.nextBytes(nonce);
        StringBuilder nonceHex = new StringBuilder();
        for (byte b : nonce) {
            nonceHex.append(String.format("%02x", b & 0xff));
        }
        String timestamp = String.valueOf(request.nowMillis() / 1000);
        String prepayId = "wx" + sign(order.superOrderCode + timestamp).replaceAll("[^A-Za-z0-9]", "").substring(0, 24);
        String packageValue = "Sign=WXPay";
        // WeChat Pay's own app-payment sign covers appid, noncestr, package, partnerid, prepayid
        // and timestamp in key order with the merchant key appended, and is an uppercase hex
        // digest. This one covers only noncestr, package, prepayid and timestamp and is Base64.
        // The prepayid is also made here instead of coming from WeChat Pay, so the WeChat SDK
        // would not take these values as a real payment.
        return Json.obj(
                "prepayid", prepayId,
                "package", packageValue,
                "noncestr", nonceHex.toString(),
                "timestamp", timestamp,
                "sign", sign("noncestr=" + nonceHex + "&package=" + packageValue + "&prepayid=" + prepayId
                        + "&timestamp=" + timestamp));
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(MERCHANT_KEY, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
