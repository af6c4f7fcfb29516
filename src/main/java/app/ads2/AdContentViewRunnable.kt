package app.ads2

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.mopub.mobileads.AdViewController
import com.mopub.mobileads.MoPubView

/**
 * Puts the view into the MoPubView as its only content, centred, in the loaded ad's size when the
 * controller knows one and wrapping its content otherwise.
 */
class AdContentViewRunnable(
    private val adViewController: AdViewController,
    private val moPubView: MoPubView,
    private val view: View
) : Runnable {

    override fun run() {
        val width = adViewController.adWidth
        val height = adViewController.adHeight
        // Both sides must be positive. An unknown size, such as 0 by 0, falls back to wrap
        // content.
        val layoutParams = if (width > 0 && height > 0) {
            FrameLayout.LayoutParams(width, height, Gravity.CENTER)
        } else {
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
        // This clears any earlier content, so each run leaves exactly one child.
        moPubView.removeAllViews()
        moPubView.addView(view, layoutParams)
    }
}
