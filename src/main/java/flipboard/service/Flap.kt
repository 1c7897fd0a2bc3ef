/*
 * Each request runs on a new thread. It reads the server_url setting at call time and appends the
 * path and .json. The body is parsed with Gson into an array, and the list is posted to the
 * callback on the main thread.
 */
package flipboard.service

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.util.Log
import java.net.URL

/** The client of the content server: JSON files under the base URL that the setting server_url holds. */
object Flap {
    enum class FollowListType { SUGGESTED_FOLLOWERS, SUGGESTED_FOLLOWERS_FROM_EMAIL }

    private val log = Log.getLog("flap")

    fun getSection(sectionId: String, callback: (List<FeedItem>) -> Unit) =
        fetch("section/$sectionId", Array<FeedItem>::class.java) { callback(it.toList()) }

    /**
     * A null serviceId is dropped from the path: uid 7 and type x give users/7/x.json.
     */
    fun getFollowList(uid: String, listType: String, serviceId: String?, callback: (List<FeedSectionLink>) -> Unit) =
        fetch(listOfNotNull("users", uid, listType, serviceId).joinToString("/"), Array<FeedSectionLink>::class.java) { callback(it.toList()) }

    private fun <T> fetch(path: String, type: Class<T>, callback: (T) -> Unit) {
        val url = FlipboardManager.prefs.getString("server_url", "http://127.0.0.1:8000/") + path + ".json"
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                val result = Gson().fromJson(URL(url).readText(), type)
                main.post { callback(result) }
            } catch (e: Exception) {
                log.error("$url: $e")
            }
        }.start()
    }
}
