package android.arch.lifecycle;

/**
 * Stand-in for an obfuscated helper that a networking SDK repackaged under android.arch.lifecycle
 * (it is not an Architecture Components class, and no registry serves it). app.strategy.StrategyList
 * calls l(host) to give a host config source -1, the first place; here l tells whether the host
 * is an IP address literal (IPv4 dotted or IPv6), which needs no name lookup.
 */
public class w {

    public static boolean l(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        if (host.indexOf(':') >= 0) {
            for (int i = 0; i < host.length(); i++) {
                char c = host.charAt(i);
                if (!isHexDigit(c) && c != ':' && c != '.') {
                    return false;
                }
            }
            return true;
        }
        String[] parts = host.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (part.charAt(i) < '0' || part.charAt(i) > '9') {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    private static boolean isHexDigit(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }
}
