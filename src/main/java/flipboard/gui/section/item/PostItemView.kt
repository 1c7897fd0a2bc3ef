/*
 * Frame around a phone post layout that is bound to the item on creation and tagged with it, so
 * the item can be read back from the view.
 */
package flipboard.gui.section.item

import android.content.Context
import android.widget.FrameLayout
import flipboard.model.FeedItem
import flipboard.service.Section

class PostItemView(context: Context, section: Section, override val item: FeedItem) : FrameLayout(context), FeedItemView {
    enum class Layout { IMAGE_TOP, IMAGE_RIGHT, IMAGE_RIGHT_FULL_HEIGHT, FULL_BLEED, NO_IMAGE }

    val itemLayout = PostItemPhone(context).apply { bind(section, item) }

    init {
        tag = item
        addView(itemLayout)
    }
}
