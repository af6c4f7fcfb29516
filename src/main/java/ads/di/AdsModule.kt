/*
 * Declares a Koin module that registers each ads component as a single instance, with each manager
 * receiving its Context from the Koin graph and AdsManager combining five injected ad providers.
 */
package ads.di

import app.ads.AdsManager
import ads.admob.AdMobInterstitialManager
import ads.context.ContextHolder
import ads.facebook.FacebookInterstitialManager
import ads.mopub.MopubManager
import ads.provider.ContextAdProvider
import org.koin.dsl.module

val adsModule = module {
    single { AdMobInterstitialManager(context = get()) }
    single { ContextAdProvider(context = get()) }
    single { FacebookInterstitialManager(context = get()) }
    single { MopubManager(context = get()) }
    single { ContextHolder(context = get()) }

    // Each get() resolves by parameter type, so every provider type needs a definition in a loaded
    // module, or creating AdsManager fails.
    single {
        AdsManager(
            admobAds = get(),
            unityAds = get(),
            fanAds = get(),
            mopubAds = get(),
            startAppAds = get()
        )
    }
}
