/*
 * Splits items into pages using three templates: a full page, two stacked halves, and a top half
 * over two quarters. A template is picked only if the items left fill all its areas. The one-up
 * template fits whenever any items remain, so each round places at least one item.
 */
package flipboard.gui.section

import flipboard.model.FeedItem
import flipboard.model.SectionPageTemplate
import flipboard.model.SectionPageTemplate.Area
import flipboard.service.Section

object SectionGrouper {
    private val oneUp = SectionPageTemplate(listOf(Area(0f, 0f, 1f, 1f)))
    private val templates = listOf(oneUp,
        SectionPageTemplate(listOf(Area(0f, 0f, 1f, .5f), Area(0f, .5f, 1f, .5f))),
        SectionPageTemplate(listOf(Area(0f, 0f, 1f, .5f), Area(0f, .5f, .5f, .5f), Area(.5f, .5f, .5f, .5f))))

    fun oneUpTemplate() = oneUp

    /** Pages of [items] in order, each in the best scoring template but the one of the page before; [post] trails. */
    fun group(section: Section, items: List<FeedItem>, pre: List<Group>, post: List<FeedItem>, width: Int, height: Int, portrait: Boolean): List<Group> {
        val pages = ArrayList<Group>()
        var i = 0
        while (i < items.size) {
            val rest = items.subList(i, items.size)
            val fitting = templates.filter { it.getAreas(portrait).size <= rest.size }
            // The page before is the last one built, else the last of pre.
            val previous = (pages.lastOrNull() ?: pre.lastOrNull())?.template
            // If only the previous template fits, it repeats, and on equal averages maxBy keeps
            // the first. For example, seven items with images at 0, 3 and 6 give one-up, halves,
            // one-up, halves, one-up.
            val template = fitting.filter { it !== previous }.ifEmpty { fitting }.maxBy { t ->
                t.getAreas(portrait).mapIndexed { k, area -> Group.score(width, height, area, section, rest[k], portrait, null) }.average()
            }
            val n = template.getAreas(portrait).size
            pages += Group(template, rest.take(n), if (i + n == items.size) post.firstOrNull() else null)
            i += n
        }
        return pages
    }
}
