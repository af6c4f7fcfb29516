/*
 * Waits 4000 ms without blocking, then posts true to splashDone via postValue, which can be called
 * off the main thread.
 */
package app.player.ui

import com.LorbeDor.Mp3LaguDaraAyu.activity.SplashActivity.SettingObserver
import kotlinx.coroutines.delay

class SplashDelayCoroutine(private val splashHolder: SettingObserver) {
    suspend fun execute() {
        delay(4000L)
        splashHolder.owner.splashDone.value.postValue(true)
    }
}
