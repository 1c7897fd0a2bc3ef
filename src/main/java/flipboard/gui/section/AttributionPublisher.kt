package flipboard.gui.section

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import flipboard.app.R
import flipboard.gui.FLTextView
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.Format
import flipboard.util.ColorUtil
import flipboard.util.FLTextUtil
import flipboard.util.TimeUtil

/**
 * A view displaying the author attribution (or the item's source attribution if there is no author section link) for a [FeedItem].
 */
class AttributionPublisher : FLTextView, Attribution {
    private var feedItem: FeedItem? = null
    private var section: Section? = null
    private var timeSpanVisible = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun bindItem(section: Section, item: FeedItem) {
        this.section = section
        this.feedItem = item
        updateAttribution()
    }

    /**
     * Updates the text from the item's author section link and author display name, falling back to the item's
     * source attribution. When [timeSpanVisible] is set, the time since the item was created is shown instead of
     * the author display name.
     */
    private fun updateAttribution() {
        feedItem?.let { feedItem ->
            val creator = feedItem.authorSectionLink
            if (creator != null) {
                var displayName = creator.title
                // A title containing this host is treated as absent, so the author display name,
                // or else nothing, is shown in its place.
                if (displayName != null && displayName.contains("cdn.media.example")) {
                    displayName = null
                }
                val authorDisplayName = feedItem.authorDisplayName
                val hasDisplayName = !TextUtils.isEmpty(displayName)
                val showAuthorName = ItemDisplayUtil.isAuthorNameEnabled() && !TextUtils.isEmpty(authorDisplayName)
                // The formatted form needs a display name, and then either a differing author display
                // name or the time span.
                val text = if (hasDisplayName && (showAuthorName && displayName != authorDisplayName || timeSpanVisible)) {
                    // dateCreated is scaled by 1000 as a Long, e.g. 1,500,000,000 becomes
                    // 1,500,000,000,000, which is beyond Int range.
                    val timeSpan = if (timeSpanVisible) TimeUtil.timeSince(context, feedItem.dateCreated * 1000L).toString() else authorDisplayName
                    Format.format(resources.getString(R.string.publisher_author_attribution_format), displayName, timeSpan)
                } else if (hasDisplayName) {
                    displayName
                } else if (showAuthorName) {
                    authorDisplayName
                } else {
                    null
                }
                if (text != null) {
                    visibility = View.VISIBLE
                    val currentSection = section
                    // Inside the creator's own section the text has no links, and with author
                    // names enabled only the author display name is shown.
                    if (currentSection != null && currentSection.matchesLink(creator)) {
                        setText(if (showAuthorName) authorDisplayName else text)
                    } else {
                        // The display name's length, or 0 when it is null, sets how much of the
                        // leading text gets the attribution style.
                        val formatted = ItemDisplayUtil.styleAttribution(text, displayName?.length ?: 0)
                        val color = ColorUtil.getColor(resources, R.color.text_link_darker_blue)
                        val authorSectionLinks = feedItem.sectionLinks.filter { it.isAuthor() }
                        setText(FLTextUtil.addSectionLinks(formatted, authorSectionLinks, currentSection, feedItem.flintAd, "sectionLink", color))
                    }
                    return
                }
            } else {
                val feedText = ItemDisplayUtil.sourceAttribution(feedItem)
                if (feedText != null) {
                    text = feedText
                    visibility = View.VISIBLE
                    return
                }
            }
            // Reached when the creator yields no text, or when there is no creator and no source
            // attribution. A null feedItem leaves the view unchanged.
            visibility = View.GONE
        }
    }

    override fun setInverted(inverted: Boolean) {
        // no-op
    }

    /**
     * Sets whether the time since the item was created is shown in the attribution text in place of the author
     * display name.
     */
    fun setTimeSpanVisible(visible: Boolean) {
        // Redraws only when the value actually changes.
        if (timeSpanVisible != visible) {
            timeSpanVisible = visible
            updateAttribution()
        }
    }
}
