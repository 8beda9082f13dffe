package standin.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's backend (the API host of RetrofitManager and the upload host of
 * UpLoadPhotoApi): a small HTTP server on 127.0.0.1 that answers the app's form POSTs with the
 * {code, msg, alert, content} envelope, computed from its in-memory State. One server runs per JVM;
 * tests and the start command point the app's base URL and upload URL at it and call reset()
 * between tests.
 */
public final class BackendServer {

    private static BackendServer instance;

    private final HttpServer server;
    final State state;
    private final String baseUrl;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        state = new State(baseUrl);
        state.reset();

        Router router = new Router(state);
        PlatformRoutes.register(router);
        CatalogueRoutes.register(router);
        AccountRoutes.register(router);
        CartRoutes.register(router);
        AddressRoutes.register(router);
        CouponRoutes.register(router);
        CollectListRoutes.register(router);
        AuthenRoutes.register(router);
        NewsRoutes.register(router);
        CheckoutRoutes.register(router);
        PayRoutes.register(router);
        CategoryRoutes.register(router);
        ProductRoutes.register(router);
        SeckillRoutes.register(router);
        GrassRoutes.register(router);
        MinatoRoutes.register(router);
        UploadRoutes.register(router);
        OrderRoutes.register(router);
        // Further areas (orders, addresses, coupons, upload, ...) register here the same way.

        server.createContext("/", router);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts the server on first use (an ephemeral port) and returns the same one afterwards.
     */
    public static synchronized BackendServer get() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    /** e.g. "http://127.0.0.1:41234", no trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    /** Where UpLoadPhotoApi posts its multipart uploads. */
    public String uploadUrl() {
        return baseUrl + "/app_upload.php";
    }

    /** Releases a newer app version: /home/checkversion/ offers it until the next reset(). */
    public void releaseVersion(String versionName) {
        state.releaseVersion(versionName);
    }

    /**
     * The last text message the stand-in sent to the mobile number (e.g. a verification code), or
     * null: what the phone with that number would have received.
     */
    public String lastSms(String mobile) {
        return state.lastSms(mobile);
    }

    /** Drops users' changes, sessions, carts and activations and reloads the data file. */
    public void reset() {
        state.reset();
    }
}
