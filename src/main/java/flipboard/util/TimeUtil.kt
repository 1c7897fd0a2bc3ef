/*
 * Formats an epoch time in milliseconds relative to now, at minute resolution;
 * FeedItem.dateCreated is in seconds.
 */
package flipboard.util

import android.content.Context
import android.text.format.DateUtils

object TimeUtil {
    fun timeSince(context: Context, millis: Long): CharSequence =
        DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
}
