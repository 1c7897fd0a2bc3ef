/*
 * Formats a string with String.format in the default locale.
 */
package flipboard.toolbox

object Format {
    fun format(format: String, vararg args: Any?) = String.format(format, *args)
}
