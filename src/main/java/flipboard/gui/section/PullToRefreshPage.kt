package flipboard.gui.section

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import butterknife.bindView

import flipboard.app.R
import flipboard.gui.FLTextView

/**
 * The page shown while the user pulls to refresh, with an arrow and a hint text.
 */
class PullToRefreshPage : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    val arrowView by bindView<View>(R.id.pull_to_refresh_arrow)
    val textView by bindView<FLTextView>(R.id.pull_to_refresh_text)
    private var willRefresh = false

    /**
     * Record whether or not the 'pull to refresh' has been dragged far enough to trigger a content refresh, and update
     * the UI accordingly.
     */
    fun setWillRefresh(willRefresh: Boolean) {
        // Only real transitions animate. rotationBy is relative, so repeating true would turn the
        // arrow past its flipped position.
        if (willRefresh != this.willRefresh) {
            this.willRefresh = willRefresh
            if (willRefresh) {
                // +180 here and -180 below keep the arrow in one of two orientations, as long as
                // calls alternate.
                arrowView.animate().rotationBy(180f).setDuration(300).start()
                textView.setText(R.string.release_to_refresh)
            } else {
                arrowView.animate().rotationBy(-180f).setDuration(300).start()
                textView.setText(R.string.flip_down_to_refresh)
            }
        }
    }
}
