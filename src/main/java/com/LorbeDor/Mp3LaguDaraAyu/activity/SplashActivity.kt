/*
 * Sends the ads request and stays on the splash until splashDone turns true. It then opens the
 * home screen and finishes itself. The request's callback loads any settings returned into
 * AppConfig. In both of its outcomes it launches the splash delay on the main dispatcher. Any
 * settings load before home starts, and the app moves on even without them.
 */
package com.LorbeDor.Mp3LaguDaraAyu.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.ads.AppConfig
import app.network.ApiClient
import app.player.ui.SplashDelayCoroutine
import com.LorbeDor.Mp3LaguDaraAyu.R
import com.LorbeDor.Mp3LaguDaraAyu.models.setting.Setting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the ad settings, holds the splash for a moment and then hands over to the home screen.
 */
class SplashActivity : AppCompatActivity() {

    /**
     * The LiveData is made lazily on first access, and onCreate is the first place that reads it.
     */
    val splashDone = lazy { MutableLiveData<Boolean>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Observing with this activity as owner delivers values only while the activity is
        // started. Finishing after startActivity keeps back from returning to the splash.
        splashDone.value.observe(this) { done ->
            if (done) {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }
        }
        ApiClient.createApi(1).getAds(ApiClient.accessToken, packageName).enqueue(SettingObserver(this))
    }

    /**
     * Puts the server's ad settings into AppConfig; a failed or empty answer keeps the defaults.
     */
    class SettingObserver(val owner: SplashActivity) : Callback<Setting> {
        /**
         * The delay helper is built once for each callback, with this callback as its argument.
         */
        private val delay = SplashDelayCoroutine(this)

        override fun onResponse(call: Call<Setting>, response: Response<Setting>) {
            // A null body, from an HTTP error, skips AppConfig.load, so its defaults stay.
            response.body()?.let { AppConfig.load(it) }
            finishSplash()
        }

        override fun onFailure(call: Call<Setting>, t: Throwable) {
            finishSplash()
        }

        private fun finishSplash() {
            // Both onResponse and onFailure end here, so the splash is never left waiting on a
            // failed request.
            GlobalScope.launch(Dispatchers.Main) { delay.execute() }
        }
    }
}
