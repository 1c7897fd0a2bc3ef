/*
 * Builds a usage event from an action and a category and collects values by key in insertion
 * order. submit logs them on one line, e.g. social show_find_friends {nav_from=section}.
 */
package flipboard.toolbox.usage

import flipboard.util.Log

/** The usage server is not rebuilt: [submit] writes the event to the log. */
class UsageEvent private constructor(private val action: EventAction, private val category: EventCategory) {
    enum class EventAction { show_find_friends }
    enum class EventCategory { social }
    enum class CommonEventData { nav_from }

    private val values = LinkedHashMap<CommonEventData, Any?>()

    /**
     * Setting a key again replaces its value but keeps its first position.
     */
    fun set(key: CommonEventData, value: Any?) = apply { values[key] = value }

    fun submit() = log.info("$category $action $values")

    companion object {
        private val log = Log.getLog("usage")

        @JvmStatic fun create(action: EventAction, category: EventCategory) = UsageEvent(action, category)
    }
}
