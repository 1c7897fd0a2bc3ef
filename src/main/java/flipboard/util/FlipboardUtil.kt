/*
 * Walks a view tree depth-first, passing each view to the callback before its own children.
 */
package flipboard.util

import android.view.ViewGroup

object FlipboardUtil {
    fun forEachView(group: ViewGroup, callback: Callback) {
        for (i in 0 until group.childCount) {
            val view = group.getChildAt(i)
            callback.accept(view)
            if (view is ViewGroup) forEachView(view, callback)
        }
    }
}
