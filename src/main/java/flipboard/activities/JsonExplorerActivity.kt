/*
 * Shows one feed item as pretty-printed JSON in a scroll view. The section comes from the
 * sectionId extra in the shared section map, and the item from the feedItemId extra.
 */
package flipboard.activities

import android.app.Activity
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import com.google.gson.GsonBuilder
import flipboard.service.FlipboardManager

class JsonExplorerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val section = FlipboardManager.sections[intent.getStringExtra("sectionId")]
        val item = section?.items?.find { it.id == intent.getStringExtra("feedItemId") }
        // A missing section or item leaves null, which Gson prints as null.
        val text = TextView(this).apply { text = GsonBuilder().setPrettyPrinting().create().toJson(item) }
        setContentView(ScrollView(this).apply { addView(text) })
    }
}
