package standin.backend;

/**
 * The SMS code that lets a user pay with balance at checkout: the code last sent and when, the
 * wrong tries on it, whether a code was verified (good for the next order) and whether too many
 * wrong tries locked balance payment.
 */
final class BalanceCode {

    String code;
    long sentAt;
    int wrongTries;
    boolean verified;
    boolean locked;
}
