// Stand-in for the bottom sheet library's layout: a(view) shows the sheet over the content, c() dismisses it.
package com.flipboard.bottomsheet

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

class BottomSheetLayout(context: Context) : FrameLayout(context) {
    private var sheet: View? = null

    fun a(view: View) {
        c()
        sheet = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    /** The stand-in shows every sheet whole. */
    fun setPeekSheetTranslation(translation: Float) {}

    fun c() {
        removeView(sheet)
        sheet = null
    }
}
