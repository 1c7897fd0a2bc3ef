/*
 * Contract for views that expose the feed item they show.
 */
package flipboard.gui.section.item

import flipboard.model.FeedItem

interface FeedItemView {
    val item: FeedItem
}
