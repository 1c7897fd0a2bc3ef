/*
 * A section id with its latest items; it matches links whose remote id equals it.
 */
package flipboard.service

import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink

class Section(val sectionId: String) {
    var items: List<FeedItem> = emptyList()

    fun matchesLink(link: FeedSectionLink) = link.remoteid == sectionId
}
