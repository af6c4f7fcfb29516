/*
 * Discards every log message, so logging interceptors built with it print nothing.
 */
package app.network;

import okhttp3.logging.HttpLoggingInterceptor;

public final class SilentLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message)
    { // Silent
    }
}
