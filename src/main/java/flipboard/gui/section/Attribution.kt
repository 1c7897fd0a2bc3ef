/*
 * Contract for views showing an item's attribution, with an inverted look.
 */
package flipboard.gui.section

import flipboard.model.FeedItem
import flipboard.service.Section

interface Attribution {
    fun bindItem(section: Section, item: FeedItem)
    fun setInverted(inverted: Boolean)
}
