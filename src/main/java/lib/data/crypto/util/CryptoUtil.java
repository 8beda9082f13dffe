/*
 * encode and decrypt share one transformation constant and one key constant. encode turns UTF-8
 * text into AES cipher bytes and then into Base64, and decrypt undoes these two steps in reverse
 * order. Each call creates and initialises its own Cipher. encrypt and encryptBase64 only forward
 * to these two methods.
 */
package lib.data.crypto.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of the private fields the app sends and receives (mobile numbers,
 * passwords, ID-card numbers): AES/ECB/PKCS5Padding under a fixed 16-byte key, carried as Base64
 * without line breaks. The server uses the same key. A null input gives null.
 */
public class CryptoUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Values stored or sent under this key can only be read back with the same bytes. If the key
     * changes, decrypt returns such values unchanged instead of decrypting them.
     */
    private static final SecretKeySpec KEY = new SecretKeySpec("PritavelShopKey1".getBytes(Charset.forName("US-ASCII")), "AES");

    /**
     * Encrypts text; the empty string also gives a (one-block) cipher text.
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            // PKCS5 padding adds 1 to 16 bytes, so n bytes of UTF-8 become 16 * (n / 16 + 1)
            // cipher bytes, e.g. 11 bytes give 16 and 16 bytes give 32. Base64 then writes 4
            // characters for every 3 bytes, rounded up, so 16 bytes become 24 characters.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // AES with PKCS5 padding is present on every Android version, so this is not reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same as encode.
     */
    public static String encrypt(String text) {
        return encode(text);
    }

    /**
     * The readable form of a value the server keeps encrypted (MYAddress shows the mobile and ID
     * number through it and puts them into the address form, which wants the plain digits): same
     * as decrypt.
     */
    public static String encryptBase64(String text) {
        return decrypt(text);
    }

    /**
     * The inverse of encode. Text that is not Base64 or not encrypted under the key (for example a
     * value the server sent in plain) is returned unchanged.
     */
    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            // Base64.decode throws IllegalArgumentException on input that is not Base64, and
            // doFinal throws on a wrong length or bad padding; both are caught below.
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF_8);
        } catch (Exception e) {
            // Any failure returns the input as it is; this is how values that were never encrypted
            // pass through.
            return text;
        }
    }
}
