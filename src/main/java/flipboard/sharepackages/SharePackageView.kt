/*
 * Share card showing an item's title and its attribution, with the attribution's time span shown
 * or hidden as asked. Both children are looked up by id in the inflated layout.
 */
package flipboard.sharepackages

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import butterknife.bindView
import flipboard.app.R
import flipboard.gui.FLTextView
import flipboard.gui.section.AttributionPublisher
import flipboard.model.FeedItem
import flipboard.service.Section

class SharePackageView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    val titleView by bindView<FLTextView>(R.id.package_title)
    val attributionView by bindView<AttributionPublisher>(R.id.package_attribution)

    fun bind(section: Section, item: FeedItem, showTimeSpan: Boolean) {
        titleView.text = item.title
        attributionView.setTimeSpanVisible(showTimeSpan)
        attributionView.bindItem(section, item)
    }
}
