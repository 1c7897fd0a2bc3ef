/*
 * Single-method callback that takes any view, used for view tree walks.
 */
package flipboard.util

interface Callback {
    fun accept(view: Any)
}
