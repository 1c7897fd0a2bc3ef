/*
 * Drives the main activity against the test resources. It covers paging and pull to refresh,
 * attribution text and links, grouping rules, the debug menu and post layouts. Every test starts a
 * fresh activity and waits for its pages. Helpers send touches to the flip view, pick an item view
 * by page, and long press an item before clicking a menu entry by position.
 */
package flipboard.gui.section

import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.flipboard.bottomsheet.commons.MenuSheetView
import flipboard.activities.JsonExplorerActivity
import flipboard.gui.section.item.PostItemView
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.sectionOf
import flipboard.service.Section
import flipboard.sharepackages.SharePackageView
import flipboard.shownTexts
import flipboard.startMain
import flipboard.waitFor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SectionTest {
    private val activity = startMain()
    private val fragment = sectionOf(activity)
    private val flip = fragment.flipView
    /**
     * The sheet is read as the layout's second child, after the content frame.
     */
    private val sheet get() = activity.bottomSheetLayout.getChildAt(1)
    private val pages get() = fragment.groupedItems.map { g -> g.items.map { it.id } }

    /**
     * Events use time 0 and x 0; only y matters to the flip view.
     */
    private fun touch(action: Int, y: Float) = flip.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, y, 0))

    private fun item(page: Int = 0, i: Int = 0) = (flip.getChildAt(page) as ViewGroup).getChildAt(i) as PostItemView

    private fun choose(id: Int, view: View = item()) {
        assertTrue(view.performLongClick())
        (sheet as MenuSheetView).getChildAt(id).performClick()
    }

    @Test
    fun opensTheSectionInPagesThatFlipAndPullToRefresh() {
        // The four test items fall into pages of one, two and one.
        assertEquals(listOf(listOf("a"), listOf("b", "c"), listOf("d")), pages)
        assertEquals("Alpha", item().itemLayout.title.text.toString())
        assertSame(item().item, item().tag)
        touch(MotionEvent.ACTION_DOWN, 300f)
        // A 200 px upward drag passes half the threshold and flips to page 1; the reverse drag
        // flips back to 0.
        touch(MotionEvent.ACTION_UP, 100f)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(0, 1).map { flip.getChildAt(it).visibility })
        touch(MotionEvent.ACTION_DOWN, 100f)
        touch(MotionEvent.ACTION_UP, 300f)
        assertEquals(0, flip.currentItem)

        touch(MotionEvent.ACTION_DOWN, 0f)
        // A 400 px pull on the first page passes the full threshold, so the refresh page is asked
        // to show its release state.
        touch(MotionEvent.ACTION_MOVE, 400f)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("Release to refresh", flip.refreshPage.textView.text.toString())
        assertEquals(180f, flip.refreshPage.arrowView.rotation)
        val page = flip.currentView
        touch(MotionEvent.ACTION_UP, 400f)
        // Release triggers a reload, whose new page views replace the current one.
        waitFor { flip.currentView !== page }
        assertEquals(View.GONE, flip.refreshPage.visibility)
    }

    @Test
    fun attributionLinksTheAuthorElseShowsTheSourceElseIsGone() {
        val view = item().itemLayout.attribution
        val text = view.text as Spanned
        assertEquals("Ann's Blog • Ann", text.toString())
        assertEquals(10, text.getSpanEnd(text.getSpans(0, 16, StyleSpan::class.java).single()))
        text.getSpans(0, 16, ClickableSpan::class.java).single().onClick(view)
        // Clicking the author link starts an activity for the author's section.
        assertEquals("user/ann", shadowOf(activity).nextStartedActivity.getStringExtra("sid"))
        // Inside the author's own section the name is left unlinked.
        assertEquals("Ann", PostItemView(activity, Section("user/ann"), item().item).itemLayout.attribution.text)
        // Page 1's items show the source name, or no attribution at all.
        assertEquals("example.com", item(1).itemLayout.attribution.text)
        assertEquals(View.GONE, item(1, 1).itemLayout.attribution.visibility)
    }

    @Test
    fun timeSpanInPlaceOfTheNameNeedsATitle() {
        val untitled = FeedItem().apply { sectionLinks = listOf(FeedSectionLink().apply { type = "author" }); authorDisplayName = "Ann" }
        val view = PostItemView(activity, fragment.section, untitled).itemLayout.attribution
        view.setTimeSpanVisible(true)
        // Without a link title the text stays the display name, even with the time span on.
        assertEquals("Ann", view.text.toString())
    }

    @Test
    fun groupsEveryItemOnceWithoutRepeatingATemplateAndImagesInLargerAreas() {
        val section = Section("s")
        val items = List(7) { FeedItem().apply { imageUrl = if (it % 3 == 0) "i.jpg" else null } }
        // Images at 0, 3 and 6: one-up scores 1 for item 0. Next, halves and top-plus-quarters tie
        // at 0.5 and halves comes first, giving pages [0], [1,2], [3], [4,5], [6].
        val groups = SectionGrouper.group(section, items, emptyList(), listOf(items[0]), 300, 400, true)
        assertEquals(items, groups.flatMap { it.items })
        groups.zipWithNext().forEach { (a, b) -> assertNotSame(a.template, b.template) }
        // Only the last page carries the trailing item.
        assertEquals(listOf(null, null, null, null, items[0]), groups.map { it.trailingItem })
        assertSame(SectionGrouper.oneUpTemplate(), groups[0].template)
        // With those groups as pre, the first page may not repeat their last template, one-up.
        assertNotSame(groups[0].template, SectionGrouper.group(section, items, groups, emptyList(), 300, 400, true)[0].template)
    }

    @Test
    fun debugMenuJsonRegroupScoresAndLayout() {
        choose(0)
        val menu = (sheet as MenuSheetView).menu
        assertEquals(6, menu.size())
        // The JSON entry started an activity, and its intent is reused to build
        // JsonExplorerActivity here.
        val json = Robolectric.buildActivity(JsonExplorerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertTrue(shownTexts(json.window.decorView as ViewGroup)[0].contains("\"id\": \"a\",\n  \"title\": \"Alpha\""))
        // An id outside the six entries is not handled.
        assertFalse(SectionMenus.SectionMenuListener(fragment, flip, item()).onMenuItemClick(menu.add(0, 9, 0, "")))

        flip.flipTo(1)
        val page = flip.currentView
        // Regroup on page 1 closes the sheet, keeps the same grouping and rebuilds the page views.
        choose(1, item(1))
        assertNull(sheet)
        assertEquals(listOf(listOf("a"), listOf("b", "c"), listOf("d")), pages)
        assertNotSame(page, flip.currentView)

        val out = ByteArrayOutputStream()
        val stdout = System.out
        // Score output goes to standard out, so it is captured here.
        System.setOut(PrintStream(out))
        choose(2, item(0))
        choose(2, item(1))
        System.setOut(stdout)
        assertEquals("current score: 0.5\n1up score: 0.0\n", out.toString())

        // Idling first lets the pending layout finish, so the request seen after Force layout is a
        // new one.
        ShadowLooper.idleMainLooper()
        assertFalse(item(1).itemLayout.title.isLayoutRequested)
        choose(3, item(1))
        assertTrue(item(1).itemLayout.title.isLayoutRequested)
    }

    @Test
    fun postLayoutsOnPhoneToastOnTabletAndShareCard() {
        choose(4)
        val phone = item().itemLayout
        val layouts = sheet as MenuSheetView
        // The third entry gives the full-height image-right arrangement: horizontal, image second,
        // height MATCH_PARENT (-1).
        layouts.getChildAt(2).performClick()
        assertEquals(LinearLayout.HORIZONTAL, phone.orientation)
        assertEquals(listOf(1, -1), listOf(phone.indexOfChild(phone.image), phone.image.layoutParams.height))
        // The fifth entry drops the image; the sixth puts it back as the first child.
        layouts.getChildAt(4).performClick()
        assertNull(phone.image.parent)
        layouts.getChildAt(5).performClick()
        assertEquals(0, phone.indexOfChild(phone.image))
        // Back closes the sheet instead of finishing the activity.
        activity.onBackPressed()
        assertNull(sheet)
        assertFalse(activity.isFinishing)

        choose(5)
        val card = shownTexts(sheet as SharePackageView)
        assertEquals("Alpha", card[0])
        // The card's attribution joins the source name and a formatted date.
        assertTrue(card[1].matches(Regex("Ann's Blog • \\w+ \\d+, 2023")))
        // At sw600dp the app is no longer a phone, so Post layouts only shows a toast.
        RuntimeEnvironment.setQualifiers("sw600dp")
        choose(4)
        assertEquals("Sorry, only works for post items and phone", ShadowToast.getTextOfLatestToast())
    }
}
