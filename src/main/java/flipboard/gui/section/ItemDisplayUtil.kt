/*
 * Helpers for item attribution: a setting, bolding a prefix, and the source name.
 */
package flipboard.gui.section

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager

object ItemDisplayUtil {
    fun isAuthorNameEnabled() = FlipboardManager.prefs.getBoolean("author_name_enabled", true)

    fun styleAttribution(text: CharSequence, n: Int): CharSequence = SpannableString(text).apply {
        // Bolds the first n chars; n 10 on "Ann's Blog • Ann" bolds "Ann's Blog". An n past the
        // length makes setSpan throw.
        if (n > 0) setSpan(StyleSpan(Typeface.BOLD), 0, n, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun sourceAttribution(item: FeedItem) = item.sourceName
}
