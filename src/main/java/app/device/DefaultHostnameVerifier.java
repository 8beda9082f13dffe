/*
 * A shared, stateless hostname verifier that hands each check to whatever HttpsURLConnection's
 * default verifier is at call time, so it follows any later change to that default.
 */
package app.device;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DefaultHostnameVerifier implements HostnameVerifier {
    public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();
    private DefaultHostnameVerifier() {
    }


    @Override
    public final boolean verify(final String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
