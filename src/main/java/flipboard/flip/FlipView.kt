/*
 * Pages are children of which only the current one is visible, and the refresh page is added last
 * and hidden. Every touch goes to the children first. On release, the vertical distance from the
 * down point decides what happens: on the first page a pull down past the threshold calls
 * onRefresh, and otherwise a drag past half the threshold flips one page.
 */
package flipboard.flip

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import flipboard.app.R
import flipboard.gui.section.PullToRefreshPage

/** One page at a time: a drag flips; on the first page a drag down pulls to refresh. */
class FlipView(context: Context) : FrameLayout(context) {
    private var pages: List<View> = emptyList()
    var currentItem = 0
        private set
    val currentView get() = pages[currentItem]
    var onRefresh: () -> Unit = {}
    val refreshPage = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_page, this, false) as PullToRefreshPage
    /**
     * The threshold is 100 dp in pixels; at density 2 a refresh needs 200 px and a flip 100 px.
     */
    private val threshold = 100 * resources.displayMetrics.density
    private var downY = 0f

    fun setPages(pages: List<View>) {
        removeAllViews()
        this.pages = pages
        pages.forEach { addView(it) }
        addView(refreshPage.apply { visibility = GONE })
        // Keeps the position across new pages but clamps it: on the third page, a new list of two
        // pages leaves the second one shown.
        flipTo(currentItem)
    }

    fun flipTo(index: Int) {
        // With no pages the range is 0..0, so the index becomes 0.
        currentItem = index.coerceIn(0, (pages.size - 1).coerceAtLeast(0))
        pages.forEachIndexed { i, page -> page.visibility = if (i == currentItem) VISIBLE else GONE }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        super.dispatchTouchEvent(ev)
        val dy = ev.y - downY
        val pulling = currentItem == 0 && dy > 0
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> if (pulling) {
                refreshPage.visibility = VISIBLE
                refreshPage.setWillRefresh(dy > threshold)
            }
            MotionEvent.ACTION_UP -> {
                refreshPage.setWillRefresh(false)
                refreshPage.visibility = GONE
                if (pulling) {
                    if (dy > threshold) onRefresh()
                } else if (dy < -threshold / 2) flipTo(currentItem + 1) else if (dy > threshold / 2) flipTo(currentItem - 1)
            }
        }
        // Consuming every event keeps the rest of the gesture coming here.
        return true
    }
}
