package standin.backend;

/** A non-200 envelope: code, with the message as both msg and alert (the app toasts alert). */
final class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** MYErrorCode.ParamsError */
    static final int PARAMS_ERROR = 500;
    /** MYErrorCode.ReLogin: the app drops the stored user and opens the login screen. */
    static final int RE_LOGIN = 1000;

    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    static ApiError sessionExpired() {
        return new ApiError(RE_LOGIN, "Your session has expired, please log in again");
    }
}
