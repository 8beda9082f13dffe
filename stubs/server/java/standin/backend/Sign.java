package standin.backend;

import java.nio.charset.StandardCharsets;

/**
 * The request sign, the same as the native signer stand-in (stubs/native/pritavel_core.c): the
 * lowercase 16-digit hex of the 64-bit FNV-1a hash of the UTF-8 bytes.
 */
final class Sign {

    private Sign() {
    }

    static String of(String value) {
        long hash = 0xcbf29ce484222325L;
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            hash ^= b & 0xff;
            hash *= 0x100000001b3L;
        }
        String hex = Long.toHexString(hash);
        StringBuilder padded = new StringBuilder();
        for (int i = hex.length(); i < 16; i++) {
            padded.append('0');
        }
        return padded.append(hex).toString();
    }
}
