package flipboard.service

import android.preference.PreferenceManager
import flipboard.app.FlipboardApplication

object FlipboardManager {
    @JvmField var isChinaBuild = false
    val sections = HashMap<String, Section>()
    val prefs get() = PreferenceManager.getDefaultSharedPreferences(FlipboardApplication.instance)!!
    /** Sign-in is not rebuilt: a setting stands in. */
    val userId get() = prefs.getString("user_id", "0")!!
}
