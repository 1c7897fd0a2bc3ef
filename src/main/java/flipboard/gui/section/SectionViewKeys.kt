/*
 * Shared constants for the section view: a log, a request code, argument keys used by
 * SectionFragmentFactory, a page size and a peek ratio.
 */
package flipboard.gui.section

import flipboard.util.Log

object SectionViewKeys {
    @JvmStatic val sectionViewLog = Log.getLog("section_view_fragment")
    @JvmStatic val pageRequestCode = 20034
    @JvmStatic val sectionIdKey = "sid"
    @JvmStatic val navFromKey = "nav_from"
    @JvmStatic val useWhiteIconsKey = "use_white_icons"
    @JvmStatic val pageSize = 600
    @JvmStatic val peekRatio = 0.9
}
