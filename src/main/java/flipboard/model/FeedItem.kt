package flipboard.model

class FeedItem {
    var id: String? = null
    var title: String? = null
    var imageUrl: String? = null
    var authorDisplayName: String? = null
    var sourceName: String? = null
    /** Seconds since the epoch. */
    var dateCreated = 0L
    var sectionLinks: List<FeedSectionLink> = emptyList()
    var flintAd: Any? = null

    val authorSectionLink get() = sectionLinks.firstOrNull { it.isAuthor() }
}

/** A link to a section: an item's author, or a user to follow. */
class FeedSectionLink {
    var title: String? = null
    var remoteid: String? = null
    var type: String? = null

    fun isAuthor() = type == "author"
}
