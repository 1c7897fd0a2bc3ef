/*
 * Robolectric tests open the suggested-users screen through the main activity's "Find friends"
 * menu item. They check which sources it offers, the usage events it logs, its tab strip and
 * pager, and back navigation. JUnit builds a new instance for each test, so each test gets its own
 * activity. Every findFriends call pushes another fragment onto the back stack.
 */
package flipboard.gui.section

import android.support.v4.view.ViewPager
import android.view.ViewGroup
import android.widget.ImageView
import flipboard.app.R
import flipboard.service.FlipboardManager
import flipboard.shownTexts
import flipboard.startMain
import flipboard.waitFor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SuggestedUsersFragmentTest {
    private val activity = startMain()
    private val fragments = activity.supportFragmentManager

    /**
     * Follows the user's path through the options menu. executePendingTransactions applies the
     * fragment transaction at once, so findFragmentById returns the new fragment. The cast fails
     * if content_frame holds any other fragment.
     */
    private fun findFriends(): SuggestedUsersFragment {
        val menu = RoboMenu(activity)
        activity.onCreateOptionsMenu(menu)
        assertEquals("Find friends", menu.getItem(0).title)
        activity.onOptionsItemSelected(menu.getItem(0))
        fragments.executePendingTransactions()
        return fragments.findFragmentById(R.id.content_frame) as SuggestedUsersFragment
    }

    @Test
    fun oneTabPerSourceOneEventPerInstanceAndBack() {
        findFriends().onCreateView(activity.layoutInflater, null, null)
        assertEquals(listOf("flipboard", "facebook", "twitter", "SUGGESTED_FOLLOWERS_FROM_EMAIL", "googleplus"), findFriends().sources)
        assertEquals(2, ShadowLog.getLogsForTag("usage").count { it.msg == "social show_find_friends {nav_from=section}" })
        // Two presses pop the two fragments pushed above.
        activity.onBackPressed()
        activity.onBackPressed()
        assertTrue(fragments.findFragmentById(R.id.content_frame) is SectionFragment)
        FlipboardManager.isChinaBuild = true
        assertEquals(listOf("flipboard", "weibo", "SUGGESTED_FOLLOWERS_FROM_EMAIL"), findFriends().sources)
        // With no requested permissions, the contacts source must disappear from the list.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).requestedPermissions = arrayOf()
        assertEquals(listOf("flipboard", "weibo"), findFriends().sources)
        // The flag is static, so it is reset here. Permissions stay empty, so email remains
        // absent.
        FlipboardManager.isChinaBuild = false
        assertEquals(listOf("flipboard", "facebook", "twitter", "googleplus"), findFriends().sources)
    }

    @Test
    fun tabsPagesAndTheUsersOfEachList() {
        val view = findFriends().view!!
        val pager = view.findViewById<ViewPager>(R.id.suggested_users_pager)!!
        val adapter = pager.adapter as SuggestedUsersPagerAdapter
        val strip = view.findViewById<ViewGroup>(R.id.suggested_users_tab_strip)!!
        // The tab icons must follow the same order as sources.
        assertEquals(listOf(R.drawable.find_friends_flipboard, R.drawable.find_friends_fb, R.drawable.find_friends_twitter,
            R.drawable.find_friends_contacts, R.drawable.find_friends_google),
            (0 until strip.childCount).map { shadowOf((strip.getChildAt(it) as ImageView).drawable).createdFromResId })
        val contacts = adapter.getItem(3).arguments
        assertEquals(listOf("0", "SUGGESTED_FOLLOWERS_FROM_EMAIL", null), listOf("uid", "listType", "serviceId").map { contacts.getString(it) })
        // waitFor polls until the asynchronously loaded names appear.
        waitFor { shownTexts(pager) == listOf("Ann", "Bob") }
        strip.getChildAt(3).performClick()
        assertEquals(3, pager.currentItem)
        assertTrue(strip.getChildAt(3).isSelected)
        activity.onBackPressed()
        val again = findFriends().view!!.findViewById<ViewPager>(R.id.suggested_users_pager)!!
        waitFor { shownTexts(again) == listOf("Ann", "Bob") }
        // recreate destroys the activity asynchronously, so waitFor blocks until that finishes.
        activity.recreate()
        waitFor { activity.isDestroyed }
    }
}
