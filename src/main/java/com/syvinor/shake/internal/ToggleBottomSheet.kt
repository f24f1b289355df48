/*
 * Bottom sheet that shows a title and a vertical list of toggle items. It passes the selection
 * callback and the items to a ToggleItemsAdapter when the view is built.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

class ToggleBottomSheet(
        @StringRes private val titleRes: Int, private val items: List<ToggleItem>
) : BottomSheetDialogHolder() {

    /**
     * Copied into the adapter only inside createView, so it must be set before show; if it is
     * assigned later, the list never sees it.
     */
    var onItemSelected: ((item: ToggleItem, position: Int) -> Unit)? = null

    override fun createView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_toggle, null)

        // Throws if the layout lacks this title view; the list lookup below works the same way.
        view.findViewById<TextView>(R.id.shake_sdk_dialog_title)!!.setText(titleRes)

        val itemsAdapter = ToggleItemsAdapter()
        itemsAdapter.onItemSelected = onItemSelected
        itemsAdapter.items = items

        val list = view.findViewById<RecyclerView>(R.id.shake_sdk_dialog_items)!!
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = itemsAdapter

        return view
    }
}
