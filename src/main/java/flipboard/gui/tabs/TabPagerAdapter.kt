/*
 * Fragment pager adapter that also supplies each page's icon resource for the tab strip.
 */
package flipboard.gui.tabs

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

abstract class TabPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    abstract fun getPageIconResId(position: Int): Int
}
