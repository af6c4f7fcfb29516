/*
 * Logs through the owning MopubManager when MoPub SDK initialization finishes and triggers nothing
 * else.
 */
package ads.mopub

import com.mopub.common.SdkInitializationListener
import org.jetbrains.anko.info

class MopubInitListener(private val owner: MopubManager): SdkInitializationListener {
    override fun onInitializationFinished() {
        owner.info("onInitializationFinished")
    }
}
