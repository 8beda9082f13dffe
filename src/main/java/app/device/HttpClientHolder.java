/*
 * Builds one shared OkHttpClient when the class loads, with 10-second connect, read and write
 * timeouts. TLS uses the platform's default trust store, and hostnames are checked through
 * DefaultHostnameVerifier. getClient() only returns that instance; if any setup step throws, the
 * exception is printed and the client stays null.
 */
package app.device;

import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public static final int DEFAULT_MODE = 0;

    public static OkHttpClient getClient() {
        return client;
    }

    private static OkHttpClient client;

    static {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);

        // Use the platform's default trust managers
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            final TrustManager[] trustManagers = factory.getTrustManagers();
            // OkHttp needs the X509TrustManager itself alongside the socket factory, so setup
            // stops unless exactly one such manager is present.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new Exception("Internal error");
            }

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            builder.hostnameVerifier(DefaultHostnameVerifier.INSTANCE);
            final X509TrustManager x509TrustManager = (X509TrustManager) trustManagers[0];
            builder.sslSocketFactory(sslSocketFactory, x509TrustManager);

            client = builder.build();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
