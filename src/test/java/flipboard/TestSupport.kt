/*
 * Robolectric helpers that start the main activity against a server, wait for its pages, find its
 * section fragment and collect the visible texts.
 */
package flipboard

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import flipboard.activities.MainActivity
import flipboard.app.R
import flipboard.gui.section.SectionFragment
import flipboard.service.FlipboardManager
import flipboard.util.Callback
import flipboard.util.FlipboardUtil
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

fun waitFor(condition: () -> Boolean) {
    // 300 rounds of 10 ms wait about three seconds; idling the main looper delivers callbacks
    // posted by background fetches.
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail()
}

/** Starts the launcher against [server] and waits for its pages. */
fun startMain(server: String = File("src/test/resources/flap").toURI().toString()): MainActivity {
    // The URL is read when a fetch starts, so it must be stored before the activity is built. The
    // default is a file URL into the test resources.
    FlipboardManager.prefs.edit().putString("server_url", server).commit()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    waitFor { sectionOf(activity).groupedItems.isNotEmpty() }
    return activity
}

fun sectionOf(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as SectionFragment

fun shownTexts(group: ViewGroup) = ArrayList<String>().also { texts ->
    FlipboardUtil.forEachView(group, object : Callback {
        override fun accept(view: Any) {
            // Only shown text views count, in tree order.
            if (view is TextView && view.isShown) texts += view.text.toString()
        }
    })
}
