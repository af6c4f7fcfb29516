package ads.context

import android.content.Context
import k.b.a.d_2

/**
 * Wraps the Context as a singleton that AdsManager receives through Koin.
 */
class ContextHolder(val context: Context) : d_2 {
    override fun l(): String = g.e.b.d.a.M(this)
}
