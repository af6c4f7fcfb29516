/*
 * Checks the default methods of the MoPubAd interface under Robolectric. The first test uses an
 * implementation with no AdViewController. The second uses a MoPubView whose controller receives
 * the calls. A third test runs VideoPreparedRunnable against a VastVideoViewController, once with
 * a null disk media URL and once with a file URL.
 */
package app.ads2

import android.app.Application
import android.graphics.Point
import android.os.Looper
import android.view.View
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.mobileads.AdViewController
import com.mopub.mobileads.MoPubAd
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import com.mopub.mobileads.VastVideoConfig
import com.mopub.mobileads.VastVideoViewController
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdDefaultsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun withoutAControllerTheDefaultsHold() {
        // With a null controller, every setter has no effect and each getter falls back: 0 for
        // sizes, null for the id, empty extras, and false from loadFailUrl.
        val ad = object : MoPubAd {
            override fun getAdViewController(): AdViewController? = null
            override fun resolveAdSize() = Point(320, 50)
        }
        ad.setAdUnitId("unit")
        ad.setLocalExtras(mapOf("a" to 1))
        ad.loadAd()
        assertEquals(0, ad.adWidth)
        assertEquals(0, ad.adHeight)
        assertNull(ad.adUnitId)
        assertTrue(ad.localExtras.isEmpty())
        assertFalse(ad.loadFailUrl(MoPubErrorCode.NO_FILL))
    }

    @Test
    fun withAControllerValuesGoThroughIt() {
        MoPub.initializeSdk(context, SdkConfiguration.Builder("unit").build(), null)
        val view = MoPubView(context).apply { adSize = MoPubView.MoPubAdSize.HEIGHT_50 }
        val ad: MoPubAd = view
        val controller = view.adViewController
        ad.setAdUnitId("unit")
        ad.setUserDataKeywords("age:30")
        val extras = mutableMapOf<String, Any?>("b" to 2, "a" to 1)
        ad.setLocalExtras(extras)
        // Added after setLocalExtras, yet the assertion below expects only a and b. The getter
        // therefore keeps what was set at that moment, and lists the keys as a then b although
        // they were inserted b then a.
        extras["c"] = 3
        assertEquals("unit", controller.adUnitId)
        assertEquals("age:30", ad.userDataKeywords)
        assertEquals(listOf("a", "b"), ad.localExtras.keys.toList())
        ad.loadAd()
        // After loadAd, the stored width and height equal the size resolveAdSize reports.
        assertEquals(ad.resolveAdSize(), Point(ad.adWidth, ad.adHeight))
        ad.pauseAutoRefresh()
        assertFalse(controller.currentAutoRefreshStatus)
        ad.resumeAutoRefresh()
        assertTrue(controller.currentAutoRefreshStatus)
        val content = View(context)
        ad.setAdContentView(content)
        // Drains the main looper so work posted there runs before the child is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(content, view.getChildAt(0))
    }

    @Test
    fun videoPreparedCalibratesTheWidgetsAndBlursTheLastFrameOnlyOfADiskFile() {
        // Both the null URL and the file URL must finish calibration. Only the file URL becomes
        // the blurred frame source; the null URL leaves it null.
        for (url in listOf(null, "file:///cache/video.mp4")) {
            val controller = VastVideoViewController(context, VastVideoConfig().apply { diskMediaFileUrl = url })
            // The lambda runs each task at once, so all prepared work is done when run returns.
            VideoPreparedRunnable(controller.mediaPlayer, controller) { it.run() }.run()
            assertEquals(controller.mediaPlayer.duration, controller.externalViewabilitySessionManager.videoDuration)
            assertEquals(View.VISIBLE, controller.progressBarWidget.visibility)
            assertEquals(controller.mediaPlayer.duration.toInt(), controller.progressBarWidget.duration)
            assertEquals(controller.showCloseButtonDelay, controller.radialCountdownWidget.initialCountdownMilliseconds)
            assertEquals(url, controller.blurredFrameSource)
            assertTrue(controller.calibrationDone)
        }
    }
}
