/*
 * Publishes itself as the static instance at startup and treats a smallest width under 600 dp as a
 * phone.
 */
package flipboard.app

import android.app.Application

class FlipboardApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun isPhone() = resources.configuration.smallestScreenWidthDp < 600

    companion object {
        lateinit var instance: FlipboardApplication
    }
}
