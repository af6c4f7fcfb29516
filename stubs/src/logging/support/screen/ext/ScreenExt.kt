// Stand-in for the outside logging helper's logging.support.screen.ext extensions (not served here).
package logging.support.screen.ext

import android.util.Log
import logging.screen.api.ScreenNameProvider

fun ScreenNameProvider.defaultScreenName(): String = this::class.java.simpleName

fun ScreenNameProvider.logMessage(message: String) {
    Log.d(getScreenName(), message)
}
