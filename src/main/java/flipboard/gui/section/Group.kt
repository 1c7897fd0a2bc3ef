package flipboard.gui.section

import flipboard.model.FeedItem
import flipboard.model.SectionPageTemplate
import flipboard.service.Section

class Group(val template: SectionPageTemplate, val items: List<FeedItem>, val trailingItem: FeedItem? = null) {
    companion object {
        /** An item with an image scores its area's share of the page, one without what the area leaves. */
        fun score(width: Int, height: Int, area: SectionPageTemplate.Area, section: Section, item: FeedItem, portrait: Boolean, hasImage: Boolean?): Float {
            val share = area.width * area.height
            return if (hasImage ?: (item.imageUrl != null)) share else 1 - share
        }
    }
}
