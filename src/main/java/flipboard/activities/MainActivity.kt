/*
 * Hosts the section screens: a bottom sheet layout wraps a frame that fragments are placed into.
 * On first creation the frame gets a section fragment for the intent's section id (else home) and
 * nav-from value (else launcher). The single options item swaps in the suggested users screen for
 * the current user and puts it on the back stack. Once onSheetShown has been called, back goes to
 * the sheet layout for as long as it holds more than the frame.
 */
package flipboard.activities

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import com.flipboard.bottomsheet.BottomSheetLayout
import flipboard.app.R
import flipboard.gui.section.SectionFragmentFactory
import flipboard.gui.section.SectionViewKeys
import flipboard.gui.section.SuggestedUsersFragment
import flipboard.service.FlipboardManager

class MainActivity : FragmentActivity() {
    lateinit var bottomSheetLayout: BottomSheetLayout
    private var sheetShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomSheetLayout = BottomSheetLayout(this)
        bottomSheetLayout.addView(FrameLayout(this).apply { id = R.id.content_frame })
        setContentView(bottomSheetLayout)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            val sid = intent.getStringExtra(SectionViewKeys.sectionIdKey) ?: "home"
            val navFrom = intent.getStringExtra(SectionViewKeys.navFromKey) ?: "launcher"
            supportFragmentManager.beginTransaction().add(R.id.content_frame, SectionFragmentFactory.newInstance(sid, navFrom)).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add("Find friends")
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, SuggestedUsersFragment.newInstance(FlipboardManager.userId, "section"))
            .addToBackStack(null).commit()
        return true
    }

    /** From now on the back key first dismisses the shown sheet. */
    fun onSheetShown() {
        sheetShown = true
    }

    override fun onBackPressed() {
        if (sheetShown && bottomSheetLayout.childCount > 1) bottomSheetLayout.c() else super.onBackPressed()
    }
}
