package ads.mopub

import com.mopub.common.SdkInitializationListener

/**
 * Only logs when initialization finishes; the owner serves as the log tag.
 */
class MopubInitListener(private val owner: MopubManager): SdkInitializationListener {
    override fun onInitializationFinished() {
        g.e.b.d.a.S(owner, "onInitializationFinished", null, 2)
    }
}
