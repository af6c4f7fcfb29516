package app.network;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * CacheInterceptor implements the Interceptor interface.
 * The purpose of the Interceptor is to modify the HTTP response headers to allow for caching of the response for a certain period of time.
 * The specified time period is set during instantiation of the CacheInterceptor object.
 * The intercept method takes in an Interceptor.Chain parameter,
 * which represents the chain of interceptors leading up to the final HTTP request.
 * It first logs a debug message to indicate that the network interceptor is being called. Then,
 * it proceeds the original response by calling proceed on the Interceptor.Chain object
 * with the chain's own request.
 * Next, the Cache-Control header is modified to allow for caching for the time period specified during instantiation.
 * The Pragma header is removed.
 * Finally, a new Response object is returned, modified with the updated headers. */

public final class CacheInterceptor implements Interceptor {
    /**
     * In seconds. For example, 60 yields "Cache-Control: max-age=60", replacing whatever the
     * server sent.
     */
    public final int maxAge;

    /**
     * Must be zero or more; CacheControl.Builder throws IllegalArgumentException for negatives
     * when intercept runs.
     */
    public CacheInterceptor(int maxAge) {
        this.maxAge = maxAge;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Log that the network interceptor has been called
        Log.d(ApiClient.TAG, "network interceptor: called.");

        // Get the original response from the chain
        Response originalResponse = chain.proceed(chain.request());

        // Build the cache control header with the specified max age
        CacheControl cacheControl = new CacheControl.Builder()
                .maxAge(this.maxAge, TimeUnit.SECONDS)
                .build();


        // Return a new response with the updated cache control header
        return originalResponse.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control")
                .header("Cache-Control", cacheControl.toString())
                .build();
    }
}
