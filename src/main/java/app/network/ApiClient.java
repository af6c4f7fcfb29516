package app.network;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.LorbeDor.Mp3LaguDaraAyu.application.MyApplication;
import com.google.gson.Gson;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String TAG = "d";
    // Base URL and access-token header value; the system properties point the app at another server
    public static String baseUrl = System.getProperty("api.baseUrl", "http://203.0.113.10:3005/");
    public static String accessToken = System.getProperty("api.accessToken", "");

    /**
     * Builds a new client on every call. maxAge is in seconds and is written into Cache-Control on
     * each network response.
     */
    public static ApiService createApi(int maxAge) {
        String baseUrl = ApiClient.baseUrl;
        // Throws IllegalArgumentException if the base URL does not end in "/"
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(baseUrl);
        // Callbacks run on the main thread, as Retrofit does by itself on a device
        retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Application _context = MyApplication.instance;
        // Fails fast with NullPointerException if the application instance has not been set yet.
        Objects.requireNonNull(_context);
        // Create and configure a new OkHttp cache
        File cacheDirectory = new File(_context.getCacheDir(), "com.LorbeDor.Mp3LaguDaraAyu");
        // 500 × 1024 × 1024 = 524,288,000 bytes.
        final long cacheSize = 500L * 1024 * 1024; // 500 MB
        builder.cache(new Cache(cacheDirectory, cacheSize));

        HttpLoggingInterceptor.Logger silentLogger = new SilentLogger();

        // Configure a new HTTP logging interceptor using the silent logger and log all request and response data
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(silentLogger);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Logging is added as an application interceptor. CacheInterceptor is a network
        // interceptor, so it rewrites only responses fetched from the server, never ones served
        // from the cache.
        builder.addInterceptor(httpLoggingInterceptor);
        // Add cache interceptor
        builder.addNetworkInterceptor(new CacheInterceptor(maxAge));
        builder.addInterceptor(new OfflineCacheInterceptor());
        long timeout = 60;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // 60 s applies to both connect and read; the write timeout stays at OkHttp's default.
        builder.readTimeout(timeout, timeUnit);
        builder.connectTimeout(timeout, timeUnit);

        OkHttpClient okHttpClient = builder.build();

        Gson gson = new Gson();
        Retrofit retrofit = retrofitBuilder
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(ApiService.class);
    }
}
