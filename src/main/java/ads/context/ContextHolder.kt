/*
 * Wraps an Android Context and adds Anko logging, holding no other state.
 */
package ads.context

import android.content.Context
import org.jetbrains.anko.AnkoLogger

class ContextHolder(val context: Context) : AnkoLogger {
}
