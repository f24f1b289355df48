/*
 * Shows ListDialogItem rows in a RecyclerView. Each row inflates the same layout, and bind passes
 * the item together with the current click listener to ListDialogViewHolder. Because the listener
 * is read at bind time, a listener set after rows are bound reaches them only when they rebind.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class ListDialogAdapter : RecyclerView.Adapter<ListDialogViewHolder>() {

    private var items: List<ListDialogItem> = ArrayList()

    private var onItemClickListener: ((item: ListDialogItem) -> Unit)? = null

    fun setOnItemClickListener(onItemClickListener: ((item: ListDialogItem) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setItems(value: List<ListDialogItem>) {
        // The list is kept by reference, and every row is redrawn because no finer change
        // notification is sent.
        this.items = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListDialogViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.shake_sdk_bottom_sheet_dialog_list_item, parent, false)
        return ListDialogViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListDialogViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, onItemClickListener)
    }
}
