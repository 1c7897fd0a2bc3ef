/*
 * Lays out one post as a column of title and attribution plus a colored block for the image. bind
 * fills the texts and picks image-on-top when the item has an image URL, else text only.
 * applyLayout rebuilds the children for any layout, and resetLayout returns to the bound one.
 */
package flipboard.gui.section.item

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import flipboard.app.R
import flipboard.gui.FLTextView
import flipboard.gui.section.AttributionPublisher
import flipboard.gui.section.item.PostItemView.Layout
import flipboard.model.FeedItem
import flipboard.service.Section

class PostItemPhone(context: Context) : LinearLayout(context) {
    val title = FLTextView(context)
    val image = View(context).apply { setBackgroundResource(R.color.text_link_darker_blue) }
    val attribution = AttributionPublisher(context)
    /**
     * The column keeps its own children, so removeAllViews only detaches it and each layout can
     * re-add it.
     */
    private val text = LinearLayout(context).apply {
        orientation = VERTICAL
        addView(title)
        addView(attribution)
    }
    private var initialLayout = Layout.NO_IMAGE

    fun bind(section: Section, item: FeedItem) {
        title.text = item.title
        attribution.bindItem(section, item)
        initialLayout = if (item.imageUrl != null) Layout.IMAGE_TOP else Layout.NO_IMAGE
        applyLayout(initialLayout)
    }

    fun applyLayout(layout: Layout) {
        removeAllViews()
        orientation = if (layout == Layout.IMAGE_RIGHT || layout == Layout.IMAGE_RIGHT_FULL_HEIGHT) HORIZONTAL else VERTICAL
        // Padding is 16 raw pixels on every side except for full bleed.
        val padding = if (layout == Layout.FULL_BLEED) 0 else 16
        setPadding(padding, padding, padding, padding)
        when (layout) {
            Layout.IMAGE_TOP -> {
                addView(image, LayoutParams(MATCH, 0, 1f))
                addView(text, LayoutParams(MATCH, 0, 1f))
            }
            Layout.IMAGE_RIGHT -> {
                // Weights 2 to 1 split the width: 300 px less 32 of padding gives the text about
                // 179 px and the image about 89 px.
                addView(text, LayoutParams(0, WRAP, 2f))
                // Here the image is 160 px high; the full-height variant matches the parent
                // instead.
                addView(image, LayoutParams(0, 160, 1f))
            }
            Layout.IMAGE_RIGHT_FULL_HEIGHT -> {
                addView(text, LayoutParams(0, MATCH, 2f))
                addView(image, LayoutParams(0, MATCH, 1f))
            }
            Layout.FULL_BLEED -> {
                addView(image, LayoutParams(MATCH, 0, 1f))
                addView(text)
            }
            Layout.NO_IMAGE -> addView(text, LayoutParams(MATCH, MATCH))
        }
    }

    fun resetLayout() = applyLayout(initialLayout)

    private companion object {
        const val MATCH = LayoutParams.MATCH_PARENT
        const val WRAP = LayoutParams.WRAP_CONTENT
    }
}
