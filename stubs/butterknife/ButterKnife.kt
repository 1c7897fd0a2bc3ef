// Stand-in for kotterknife's bindView (not served): a lazy findViewById property delegate.
package butterknife

import android.view.View
import android.view.ViewGroup

fun <V : View> ViewGroup.bindView(id: Int): Lazy<V> = lazy { findViewById<V>(id)!! }
