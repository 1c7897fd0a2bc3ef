/*
 * Builds a SectionFragment whose two-entry argument bundle holds the section id and navigation
 * origin under the keys from SectionViewKeys.
 */
package flipboard.gui.section

import android.os.Bundle

object SectionFragmentFactory {
    @JvmStatic
    fun newInstance(sectionId: String, navFrom: String): SectionFragment {
        val args = Bundle(2)

        with (SectionViewKeys) {
            args.putString(sectionIdKey, sectionId)
            args.putString(navFromKey, navFrom)
        }

        return SectionFragment().apply { arguments = args }
    }
}
