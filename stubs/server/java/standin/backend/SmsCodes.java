package standin.backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The account verification codes (register, reset password, bind a new account): one live
 * 4-digit code per mobile number, sent through the State's SMS gateway. Wrong entries count
 * against the number; after MAX_FAILURES the number is locked (code 403) until the next reset.
 */
final class SmsCodes {

    /** AccountDialogs.showOutDialog: too many failed attempts for the number */
    static final int TOO_MANY_FAILURES = 403;
    static final int MAX_FAILURES = 5;

    private final SecureRandom random = new SecureRandom();
    /** mobile -> the code last sent */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Set<String> locked = new HashSet<>();

    void clear() {
        codes.clear();
        failures.clear();
        locked.clear();
    }

    /** Sends a fresh code to the mobile number, replacing the one sent before. */
    void send(State state, String mobile) {
        checkNotLocked(mobile);
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        state.sendSms(mobile, "Your verification code is " + code + ".");
    }

    /**
     * Checks the code sent to the number; a wrong one counts a failure and the last allowed
     * failure locks the number. The code stays valid for the next step (register).
     */
    void check(String mobile, String code) {
        checkNotLocked(mobile);
        String sent = codes.get(mobile);
        if (sent == null) {
            throw new ApiError(ApiError.PARAMS_ERROR, "Please get a verification code first");
        }
        if (!sent.equals(code)) {
            int count = failures.getOrDefault(mobile, 0) + 1;
            failures.put(mobile, count);
            if (count >= MAX_FAILURES) {
                locked.add(mobile);
                codes.remove(mobile);
                throw new ApiError(TOO_MANY_FAILURES, "Too many wrong codes for this number, please try again later");
            }
            throw new ApiError(ApiError.PARAMS_ERROR, "Wrong verification code");
        }
    }

    /** Checks the code as check() does, then uses it up. */
    void use(String mobile, String code) {
        check(mobile, code);
        codes.remove(mobile);
        failures.remove(mobile);
    }

    private void checkNotLocked(String mobile) {
        if (locked.contains(mobile)) {
            throw new ApiError(TOO_MANY_FAILURES, "Too many wrong codes for this number, please try again later");
        }
    }
}
