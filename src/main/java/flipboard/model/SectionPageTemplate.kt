package flipboard.model

/** One area an item, in fractions of the page. */
class SectionPageTemplate(private val areas: List<Area>) {
    class Area(val x: Float, val y: Float, val width: Float, val height: Float)

    /** In landscape the portrait areas are transposed. */
    fun getAreas(portrait: Boolean) = if (portrait) areas else areas.map { Area(it.y, it.x, it.height, it.width) }
}
