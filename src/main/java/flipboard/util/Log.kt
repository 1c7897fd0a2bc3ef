/*
 * Thin logger that tags info and error messages with the name it was created with.
 */
package flipboard.util

class Log private constructor(private val tag: String) {
    fun info(message: String) = android.util.Log.i(tag, message)
    fun error(message: String) = android.util.Log.e(tag, message)

    companion object {
        @JvmStatic fun getLog(name: String) = Log(name)
    }
}
