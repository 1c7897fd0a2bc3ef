/*
 * Reads a color resource without applying any theme.
 */
package flipboard.util

import android.content.res.Resources

object ColorUtil {
    fun getColor(resources: Resources, id: Int) = resources.getColor(id, null)
}
