// Stand-in for the outside logging helper's logging.screen.api.ScreenNameProvider (not served here).
package logging.screen.api

interface ScreenNameProvider {
    fun getScreenName(): String
}
