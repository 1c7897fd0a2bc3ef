/*
 * Adds clickable spans for section links to a piece of text. A tap starts the main activity on the
 * link's section and passes navFrom. Every span is drawn in the given color.
 */
package flipboard.util

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import flipboard.activities.MainActivity
import flipboard.gui.section.SectionViewKeys
import flipboard.model.FeedSectionLink
import flipboard.service.Section

object FLTextUtil {
    /** Each link's title in [text] opens its section when clicked, but in [section] itself; ads are not rebuilt. */
    fun addSectionLinks(text: CharSequence, links: List<FeedSectionLink>, section: Section?, ad: Any?, navFrom: String, color: Int): CharSequence {
        val spannable = SpannableString(text)
        for (link in links) {
            val title = link.title ?: continue
            // Only the first occurrence of a title is linked: in "by Ann" the title Ann spans 3 to
            // 6.
            val start = text.indexOf(title)
            // Links with no title, with a title not in the text, or pointing at the current
            // section stay plain.
            if (start < 0 || section?.matchesLink(link) == true) continue
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = widget.context.startActivity(Intent(widget.context, MainActivity::class.java)
                    .putExtra(SectionViewKeys.sectionIdKey, link.remoteid).putExtra(SectionViewKeys.navFromKey, navFrom))

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                }
            }, start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
