/*
 * Rewrites requests made while the device has no network so that OkHttp may serve cached responses
 * up to 1000 days stale. Connectivity is checked on every call through the application's
 * ConnectivityManager. Online requests pass through unchanged.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.LorbeDor.Mp3LaguDaraAyu.application.MyApplication
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

internal class OfflineCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        Log.d(ApiClient.TAG, "offline interceptor: called.")
        var request = chain.request()
        // 1000 days is 86,400,000 seconds, which fits in an Int.
        val cacheControl = CacheControl.Builder()
            .maxStale(
                TimeUnit.DAYS.toSeconds(1000.toLong()).toInt(),
                TimeUnit.SECONDS
            )
            .build()

        // Throws if the application instance has not been set yet.
        val cm = MyApplication.instance!!
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // Counts a network that is still connecting as connected, so those requests are not
        // rewritten.
        val isConnected =
            activeNetwork != null && activeNetwork.isConnectedOrConnecting


        if (!isConnected ){
            val builder = request.newBuilder()
            // Drops any cache directives the caller set, so only the max-stale header below
            // applies.
            builder.removeHeader("Pragma")
            builder.removeHeader("Cache-Control")
            val cacheControl2 = cacheControl.toString()
            if (cacheControl2.isEmpty()) {
                builder.removeHeader("Cache-Control")
            } else {
                builder.header("Cache-Control", cacheControl2)
            }
            request =  builder.build()
        }
        return chain.proceed(request)
    }
}
