/*
 * Shows one section as flip pages. The view is returned at once with no pages. load fetches the
 * items in the background; on the main thread it stores them on the shared Section, regroups them
 * all and rebuilds one page view per group. Pull to refresh reruns load, and a long press on an
 * item opens the debug menu in the activity's sheet.
 */
package flipboard.gui.section

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.flipboard.bottomsheet.commons.MenuSheetView
import flipboard.activities.BaseFragment
import flipboard.activities.MainActivity
import flipboard.flip.FlipView
import flipboard.gui.section.item.PostItemView
import flipboard.service.Flap
import flipboard.service.FlipboardManager
import flipboard.service.Section

class SectionFragment : BaseFragment() {
    lateinit var section: Section
    val groupedItems = ArrayList<Group>()
    lateinit var flipView: FlipView
    val hostActivity get() = activity as MainActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing section id argument throws here.
        val sectionId = arguments.getString(SectionViewKeys.sectionIdKey)!!
        SectionViewKeys.sectionViewLog.info("$sectionId from ${arguments.getString(SectionViewKeys.navFromKey)}")
        // The section lives in the shared map, so other screens can find its items by id.
        section = FlipboardManager.sections.getOrPut(sectionId) { Section(sectionId) }
        flipView = FlipView(activity).apply { onRefresh = ::load }
        load()
        return flipView
    }

    fun load() = Flap.getSection(section.sectionId) { items ->
        section.items = items
        groupedItems.clear()
        // Before layout both sizes are 0, which counts as portrait.
        groupedItems += SectionGrouper.group(section, items, emptyList(), emptyList(), flipView.width, flipView.height, flipView.height >= flipView.width)
        showPages()
    }

    fun replacePage(index: Int, pages: List<Group>) {
        groupedItems.removeAt(index)
        groupedItems.addAll(index, pages)
        showPages()
    }

    private fun showPages() = flipView.setPages(groupedItems.map { group ->
        val w = flipView.width
        val h = flipView.height
        FrameLayout(activity).apply {
            // Areas and items pair by index; the grouper takes exactly as many items as the
            // template has areas.
            group.template.getAreas(h >= w).forEachIndexed { i, area ->
                val itemView = PostItemView(activity, section, group.items[i])
                itemView.setOnLongClickListener { showMenu(it) }
                // Fractions scale to pixels: area (.5, .5, .5, .5) on a 1080×1920 page gives
                // 540×960 at left 540, top 960.
                addView(itemView, FrameLayout.LayoutParams((area.width * w).toInt(), (area.height * h).toInt()).apply {
                    leftMargin = (area.x * w).toInt()
                    topMargin = (area.y * h).toInt()
                })
            }
        }
    })

    private fun showMenu(itemView: View): Boolean {
        val menuSheetView = MenuSheetView(context, MenuSheetView.MenuType.LIST, null, SectionMenus.SectionMenuListener(this, flipView, itemView))
        // Each title's position, 0 to 5, becomes its item id.
        listOf("JSON explorer", "Regroup page", "Print score", "Force layout", "Post layouts", "Share card")
            .forEachIndexed { i, title -> menuSheetView.menu.add(0, i, 0, title) }
        menuSheetView.b()
        hostActivity.bottomSheetLayout.a(menuSheetView)
        // Returning true marks the long press as handled.
        return true
    }
}
