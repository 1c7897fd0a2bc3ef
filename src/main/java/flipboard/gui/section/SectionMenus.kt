/*
 * Handles taps in a menu sheet opened for one item view on a section page, choosing an action by
 * menu item id from 0 to 5: opening a JSON explorer for the item, regrouping the current page,
 * logging layout scores, forcing a relayout, opening a sheet of post layouts, or showing a share
 * package view. All actions read the fragment, the pager's current page and the pressed view that
 * the listener captures when it is built. Action 4 opens a second sheet whose listener keeps a
 * reference back to this one to reach the same source view. The ids of that second sheet come from
 * a counter, so their order must match the branches in PostLayoutMenuListener.
 */
package flipboard.gui.section

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.flipboard.bottomsheet.commons.MenuSheetView

import flipboard.activities.JsonExplorerActivity
import flipboard.app.FlipboardApplication
import flipboard.app.R
import flipboard.flip.FlipView
import flipboard.gui.ToastUtil
import flipboard.gui.section.item.FeedItemView
import flipboard.gui.section.item.PostItemPhone
import flipboard.gui.section.item.PostItemView
import flipboard.model.FeedItem
import flipboard.sharepackages.SharePackageView
import flipboard.util.Callback
import flipboard.util.FlipboardUtil

class SectionMenus {
    /**
     * Actions 0, 2 and 5 assume sourceView is a FeedItemView or has a FeedItem tag; any other view
     * makes their cast throw.
     */
    internal class SectionMenuListener(val sectionFragment: SectionFragment, val pager: FlipView, val sourceView: View) : MenuSheetView.OnMenuItemClickListener {

        /**
         * Passed to FlipboardUtil.forEachView in action 3; it casts each view it receives and
         * calls forceLayout on it, which only marks the view for the next layout pass.
         */
        private object ForceLayoutConsumer : Callback {
            override fun accept(view: Any) {
                (view as View).forceLayout()
            }
        }

        /**
         * Returns true for ids 0 to 5 and false for any other id, so callers know whether the tap
         * was handled.
         */
        override fun onMenuItemClick(item: MenuItem): Boolean {
            var didHandle = true
            val pagerIndex = pager.currentItem
            // This lookup runs before the when, so every id, including unhandled ones, needs the
            // pager index to fall within groupedItems.
            val currentGroup = sectionFragment.groupedItems[pagerIndex]
            when (item.itemId) {
                0 -> {
                    val i = Intent(sectionFragment.activity,
                            JsonExplorerActivity::class.java)
                    i.putExtra("feedItemId", (sourceView as FeedItemView).item.id)
                    i.putExtra("sectionId", sectionFragment.section.sectionId)
                    sectionFragment.startActivity(i)
                }
                1 -> {
                    /* update layout with new items */
                    sectionFragment.hostActivity.bottomSheetLayout.c()
                    // Pages before the current one give context, for example pagerIndex 3 gives
                    // groupedItems[0..2], while index 0 gives an empty list.
                    val pre = if (pagerIndex > 0)
                        sectionFragment.groupedItems.subList(0, pagerIndex)
                    else
                        emptyList()
                    // The current group's trailing item, if it has one, is the only item passed as
                    // following context.
                    val post = if (currentGroup.trailingItem !== null)
                        listOf(currentGroup.trailingItem)
                    else
                        emptyList()
                    // The current group's items are copied into a new list, regrouped for the
                    // pager's width and height, and the result replaces the page at pagerIndex.
                    sectionFragment.replacePage(pagerIndex, SectionGrouper.group(sectionFragment.section,
                            ArrayList(currentGroup.items), pre, post, pager.width, pager.height, false))

                }
                2 -> {
                    /* report the item's score in the current layout and in the one-up layout */
                    sectionFragment.hostActivity.bottomSheetLayout.c()
                    val feedItem = sourceView.tag as FeedItem
                    // An item not in the group gives -1 and is skipped, so nothing is logged.
                    val index = currentGroup.items.indexOf(feedItem)
                    if (index >= 0) {
                        // The area at the item's own index is used, which relies on the template's
                        // areas being in the same order as the group's items.
                        val area = currentGroup.template.getAreas(true)[index]
                        var score = Group.score(pager.width, pager.height, area, sectionFragment.section, feedItem, true, null)
                        kotlin.b.a_2.a("current score: " + score)
                        // Same scoring inputs as above except the area, which is the first area of
                        // the one-up template, so the two logged numbers can be compared.
                        score = Group.score(pager.width, pager.height, SectionGrouper.oneUpTemplate().getAreas(true)[0], sectionFragment.section, feedItem, true, null)
                        kotlin.b.a_2.a("1up score: " + score)
                    }
                }
                3 -> {
                    sectionFragment.hostActivity.bottomSheetLayout.c()
                    /* force layout on page */
                    pager.currentView.forceLayout()
                    val currentPage = pager.currentView as ViewGroup
                    // forceLayout on the page alone marks only the page, so each view reached
                    // through forEachView is marked too before requestLayout schedules the pass.
                    FlipboardUtil.forEachView(currentPage, ForceLayoutConsumer)
                    pager.currentView.requestLayout()
                    pager.currentView.invalidate()
                }
                4 -> {
                    /* experiment with different layouts */
                    if (sourceView is PostItemView && FlipboardApplication.instance.isPhone()) {
                        val menuSheetView = MenuSheetView(sectionFragment.context,
                                MenuSheetView.MenuType.LIST,
                                null,
                                PostLayoutMenuListener(this))
                        val menu = menuSheetView.menu
                        // Ids start at 0 and go up in list order, so "Reset" gets id 5, which
                        // PostLayoutMenuListener maps to resetLayout.
                        var i = 0
                        for (layout in listOf("Image top",
                                "Image right",
                                "Image right (full height)",
                                "Full bleed",
                                "No Image",
                                "Reset")) {
                            menu.add(0, i++, 0, layout)
                        }
                        menuSheetView.b()
                        sectionFragment.hostActivity.bottomSheetLayout.setPeekSheetTranslation(0f)
                        sectionFragment.hostActivity.bottomSheetLayout.a(menuSheetView)
                        sectionFragment.hostActivity.onSheetShown()
                    } else {
                        sectionFragment.hostActivity.bottomSheetLayout.c()
                        // Any other view, or a device that is not a phone, gets an error toast
                        // instead of the layout sheet.
                        ToastUtil.showError(sectionFragment.hostActivity,
                                "Sorry, only works for post items and phone")
                    }
                }
                5 -> {
                    // Inflated with no parent, so the view is standalone until it is put in the
                    // bottom sheet layout.
                    val packageView = sectionFragment.hostActivity
                            .layoutInflater
                            .inflate(R.layout.package_article, null) as SharePackageView
                    packageView.setBackgroundResource(R.color.white)
                    val section = sectionFragment.section
                    val feedItem = sourceView.tag as FeedItem
                    packageView.bind(section, feedItem, true)
                    sectionFragment.hostActivity
                            .bottomSheetLayout.setPeekSheetTranslation(0f)
                    sectionFragment.hostActivity.bottomSheetLayout.a(packageView)
                }
                else -> didHandle = false
            }
            return didHandle
        }

        /**
         * Keeps the outer listener so it can use the same sourceView that action 4 checked to be a
         * PostItemView.
         */
        internal class PostLayoutMenuListener(val sectionMenuListener: SectionMenuListener) : MenuSheetView.OnMenuItemClickListener {

            override fun onMenuItemClick(item: MenuItem): Boolean {
                val sourceView = sectionMenuListener.sourceView as PostItemView
                // If the item layout is not a PostItemPhone, it returns false and changes nothing.
                val itemLayout = sourceView.itemLayout
                                as? PostItemPhone
                                ?: return false

                when (item.itemId) {
                    0 -> itemLayout.applyLayout(
                            PostItemView.Layout.IMAGE_TOP)
                    1 -> itemLayout.applyLayout(
                            PostItemView.Layout.IMAGE_RIGHT)
                    2 -> itemLayout.applyLayout(
                            PostItemView.Layout.IMAGE_RIGHT_FULL_HEIGHT)
                    3 -> itemLayout.applyLayout(
                            PostItemView.Layout.FULL_BLEED)
                    4 -> itemLayout.applyLayout(
                            PostItemView.Layout.NO_IMAGE)
                    // Id 5 resets the layout, and any id above 5 returns false.
                    5 -> itemLayout.resetLayout()
                    else -> return false
                }
                return true
            }
        }

    }
}
