/*
 * Lists a user's follow list as plain titles; the uid and listType arguments are required and
 * serviceId is optional. The scroll view is returned at once, and each fetched title is added on
 * the main thread. A failed fetch leaves the list empty.
 */
package flipboard.gui.section

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import flipboard.activities.BaseFragment
import flipboard.service.Flap

class SuggestedUsersListFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        Flap.getFollowList(arguments.getString("uid")!!, arguments.getString("listType")!!, arguments.getString("serviceId")) { users ->
            users.forEach { list.addView(TextView(activity).apply { text = it.title }) }
        }
        return ScrollView(activity).apply { id = android.R.id.list; addView(list) }
    }
}
