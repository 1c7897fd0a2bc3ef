package flipboard

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Not a test: starts the launcher against the server at the default setting and prints what its screen shows. */
@RunWith(RobolectricTestRunner::class)
class ShowLauncher {
    @Test
    fun show() = shownTexts(startMain("http://127.0.0.1:8000/").bottomSheetLayout).forEach(::println)
}
