/*
 * Tab strip for a view pager. setViewPager adds one equal-width icon per adapter page, and tapping
 * an icon selects its page. It also listens for page changes and marks the starting position. mark
 * keeps the selected tab at full opacity and dims the rest to 40 percent.
 */
package flipboard.gui.tabs

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

class SlidingTabLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    fun setViewPager(position: Int, pager: ViewPager, adapter: TabPagerAdapter) {
        for (i in 0 until adapter.count) {
            addView(ImageView(context).apply {
                setImageResource(adapter.getPageIconResId(i))
                setOnClickListener { pager.currentItem = i }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        pager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(selected: Int) = mark(selected)
        })
        pager.currentItem = position
        mark(position)
    }

    private fun mark(selected: Int) {
        for (i in 0 until childCount) getChildAt(i).run {
            isSelected = i == selected
            alpha = if (isSelected) 1f else .4f
        }
    }
}
