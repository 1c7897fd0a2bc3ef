// Stand-in for the bottom sheet library's menu sheet: b() lists the rows of menu; a click on one calls the listener.
package com.flipboard.bottomsheet.commons

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

class MenuSheetView(context: Context, type: MenuType, title: CharSequence?, private val listener: OnMenuItemClickListener) : LinearLayout(context) {
    enum class MenuType { LIST }

    interface OnMenuItemClickListener {
        fun onMenuItemClick(item: MenuItem): Boolean
    }

    val menu: Menu = PopupMenu(context, this).menu

    init {
        orientation = VERTICAL
    }

    fun b() {
        removeAllViews()
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            addView(TextView(context).apply {
                text = item.title
                setOnClickListener { listener.onMenuItemClick(item) }
            })
        }
    }
}
