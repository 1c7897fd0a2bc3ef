/*
 * Shows an error message as a short toast on the activity.
 */
package flipboard.gui

import android.app.Activity
import android.widget.Toast

object ToastUtil {
    fun showError(activity: Activity, text: String) = Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
}
