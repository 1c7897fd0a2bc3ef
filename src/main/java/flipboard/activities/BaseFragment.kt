/*
 * Base fragment whose context property returns its hosting activity.
 */
package flipboard.activities

import android.content.Context
import android.support.v4.app.Fragment

open class BaseFragment : Fragment() {
    val context: Context get() = activity
}
