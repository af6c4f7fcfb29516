package com.LorbeDor.Mp3LaguDaraAyu.application

import android.app.Application
import ads.di.adsModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Keeps itself as the instance that the network code reads and starts Koin with the ad bindings.
 */
open class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before Koin starts, and null until this onCreate has run.
        instance = this
        startKoin {
            androidContext(this@MyApplication)
            // Koin can be started only once per process.
            modules(adsModule)
        }
    }

    companion object {
        @JvmField
        var instance: MyApplication? = null
    }
}
